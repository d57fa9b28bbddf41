/*
 * Assembles the plan-ride presenter from three sub-screen presenters (search, results and map
 * preview) and the services it shares. These include Gson for JSON, the API interactor, location,
 * user preferences, map data, resources, push, NFC, and the unlock, QR unlock, quick-renew and A/B
 * test controllers. The single method carries ActivityScope, and its results presenter is the
 * DirectionsResultsMVP.Presenter type that DirectionsResultsModule builds.
 */
package com.garvatro.citibike.ui.planride.dagger

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.ABTestsController
import com.garvatro.citibike.controllers.QrUnlockController
import com.garvatro.citibike.controllers.quickrenew.QuickRenewController
import com.garvatro.citibike.controllers.unlock.UnlockController
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.push.PushManager
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.planride.mvp.DirectionsMapPreviewPresenter
import com.garvatro.citibike.ui.planride.mvp.DirectionsResultsMVP
import com.garvatro.citibike.ui.planride.mvp.DirectionsSearchPresenter
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP
import com.garvatro.citibike.ui.planride.mvp.PlanRidePresenter
import com.garvatro.citibike.utils.NfcUtils
import com.google.gson.Gson

class PlanRideModule {
    /**
     * Search and map-preview presenters are requested as concrete classes, while the results
     * presenter and the model are requested through their MVP interfaces.
     */
    @ActivityScope
    fun providePlanRidePresenter(
            directionsSearchPresenter: DirectionsSearchPresenter,
            directionsResultsPresenter: DirectionsResultsMVP.Presenter,
            directionsMapPreviewPresenter: DirectionsMapPreviewPresenter,
            gson: Gson,
            apiInteractor: ApiInteractor,
            locationController: LocationController,
            model: PlanRideMVP.Model,
            userPreferences: UserPreferences,
            unlockController: UnlockController,
            mapDataProvider: MapDataProvider,
            quickRenewController: QuickRenewController,
            resProvider: ResProvider,
            pushManager: PushManager,
            nfcUtils: NfcUtils,
            abTestsController: ABTestsController,
            qrUnlockController: QrUnlockController)
            : PlanRideMVP.Presenter {
        // All sixteen arguments are passed by position, so their order must match
        // PlanRidePresenter's constructor. Adding a dependency means extending both this parameter
        // list and this call in the same place.
        return PlanRidePresenter(directionsSearchPresenter, directionsResultsPresenter, directionsMapPreviewPresenter, gson, apiInteractor, locationController, model, userPreferences, unlockController, mapDataProvider, quickRenewController, resProvider, pushManager, nfcUtils, abTestsController, qrUnlockController)
    }
}
