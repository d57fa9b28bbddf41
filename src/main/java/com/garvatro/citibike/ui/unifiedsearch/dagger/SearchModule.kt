/*
 * Dagger module that builds the unified search objects from the bottom up: the local and remote
 * searchers feed SearchControllerImpl, the controller feeds SearchModel, and that model feeds
 * SearchPresenter. None of the providers has a scope annotation, so Dagger builds a new instance
 * for each injection that asks for one. Shared collaborators such as LocationController,
 * ResProvider, UserController and MapDataProvider come from elsewhere in the graph. Several of
 * them are passed into more than one of these objects.
 */
package com.garvatro.citibike.ui.unifiedsearch.dagger

import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.FavoritesDataProvider
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.unifiedsearch.mvp.SearchMVP
import com.garvatro.citibike.ui.unifiedsearch.search.LocalDataSearcher
import com.garvatro.citibike.ui.unifiedsearch.search.LocalDataSearcherImpl
import com.garvatro.citibike.ui.unifiedsearch.search.RemoteDataSearcher
import com.garvatro.citibike.ui.unifiedsearch.search.RemoteDataSearcherImpl
import com.garvatro.citibike.ui.unifiedsearch.search.SearchController
import com.garvatro.citibike.ui.unifiedsearch.search.SearchControllerImpl
import com.garvatro.citibike.ui.unifiedsearch.search.SearchModel
import com.garvatro.citibike.ui.unifiedsearch.search.SearchPresenter
import dagger.Module
import dagger.Provides

@Module
class SearchModule {

    @Provides
    fun provideSearchModel(mapDataProvider: MapDataProvider,
                           userController: UserController,
                           favoriteDataProvider: FavoritesDataProvider,
                           searchController: SearchController): SearchMVP.Model {
        // The order changes here because SearchModel takes the favorites provider before the user
        // controller, unlike this method's parameter list, so keep the two in step when editing
        // either.
        return SearchModel(mapDataProvider, favoriteDataProvider, userController, searchController)
    }

    @Provides
    fun provideSearchPresenter(model: SearchMVP.Model,
                               locationController: LocationController,
                               userController : UserController,
                               resProvider: ResProvider,
                               generalAnalyticsController: GeneralAnalyticsController): SearchMVP.Presenter {
        return SearchPresenter(model, locationController, userController, resProvider, generalAnalyticsController)
    }

    /**
     * The controller exposes localDataObservable and mergedDataSourcesObservable, and
     * BaseSearchModel chooses between them by query length.
     */
    @Provides
    fun provideSearchController(localDataSearcher: LocalDataSearcher,
                                remoteDataSearcher: RemoteDataSearcher,
                                resProvider: ResProvider,
                                locationController: LocationController): SearchController =
            SearchControllerImpl(localDataSearcher, remoteDataSearcher, resProvider, locationController)

    /**
     * The local searcher is built only from map data and the user controller, with no location or
     * resource dependency, unlike the remote searcher below.
     */
    @Provides
    fun provideLocalDataSearcher(mapDataProvider: MapDataProvider, userController: UserController):
            LocalDataSearcher = LocalDataSearcherImpl(mapDataProvider, userController)

    /**
     * The remote searcher depends on location and resources rather than on map data or the user.
     */
    @Provides
    fun provideRemoteDataSearcher(locationController: LocationController,
                                  resProvider: ResProvider): RemoteDataSearcher =
            RemoteDataSearcherImpl(locationController, resProvider)
}
