/*
 * Builds the directions-results pair. The model wraps the favorites model and the search
 * controller, and the presenter takes that model together with the user controller and the
 * resource provider. Both methods carry ActivityScope.
 */
package com.garvatro.citibike.ui.planride.dagger

import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.planride.mvp.DirectionsResultsMVP
import com.garvatro.citibike.ui.planride.mvp.DirectionsResultsModel
import com.garvatro.citibike.ui.planride.mvp.DirectionsResultsPresenter
import com.garvatro.citibike.ui.unifiedsearch.search.SearchController

class DirectionsResultsModule {
    @ActivityScope
    fun provideDirectionsResultsPresenter(model: DirectionsResultsMVP.Model,
            userController: UserController,
            resProvider: ResProvider)
    : DirectionsResultsMVP.Presenter {
        // Returns the concrete DirectionsResultsPresenter behind the interface, so callers depend
        // only on DirectionsResultsMVP.Presenter.
        return DirectionsResultsPresenter(model, userController, resProvider)
    }

    @ActivityScope
    fun provideDirectionsResultsModel(favoritesModel: FavoritesFragmentMVP.Model,
                                      searchController: SearchController):
            DirectionsResultsMVP.Model {
        return DirectionsResultsModel(favoritesModel, searchController);
    }
}
