/*
 * Dagger module that builds the signup presenter from the API interactor, user preferences, map
 * layer manager and analytics controller. UserPreferences is passed as the presenter's model, so
 * it must implement BikeAngelSignupMVP.Model.
 */
package com.garvatro.citibike.ui.bikeangelsignup

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.map.MapLayerManager
import dagger.Module
import dagger.Provides

@Module
class BikeAngelSignupModule {

    /**
     * The method has no scope annotation, so each request for the presenter creates a new
     * instance.
     */
    @Provides
    fun provideBikeAngelSignupPresenter(interactor: ApiInteractor,
                                        model: UserPreferences,
                                        mapLayerManager: MapLayerManager,
                                        generalAnalyticsController: GeneralAnalyticsController)
            : BikeAngelSignupMVP.Presenter {
        return BikeAngelSignupPresenter(interactor, model, mapLayerManager, generalAnalyticsController)
    }

}
