/*
 * Dagger module that builds the unlock presenter from shared app services: API access, ride, map
 * and location data, remote config, preferences, unlock and account-link controllers, analytics
 * and resources. Dagger supplies every parameter from the surrounding graph, and the method just
 * passes them to BikeIdUnlockPresenter.
 */
package com.garvatro.citibike.ui.bikeidunlock

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.unlock.UnlockController
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController
import com.garvatro.citibike.ui.main.RideDataProvider
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.ResProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.Module
import dagger.Provides

@Module
class BikeIdUnlockModule {

  /**
   * The constructor is called positionally, and the call passes resProvider before
   * generalAnalyticsController, which is not the order of the parameters here, so arguments must
   * follow the presenter's constructor when either list changes. The method has no scope
   * annotation, so Dagger calls it once for each presenter it must supply.
   */
  @Provides
  fun presenter(apiInteractor: ApiInteractor,
                rideDataProvider: RideDataProvider,
                locationController: LocationController,
                locationHelper: LocationHelper,
                mapDataProvider: MapDataProvider,
                firebaseRemoteConfig: FirebaseRemoteConfig,
                userPreferences: UserPreferences,
                configDataProvider: ConfigDataProvider,
                unlockController: UnlockController,
                lyftAccountLinkController: LyftAccountLinkController,
                generalAnalyticsController: GeneralAnalyticsController,
                resProvider: ResProvider): BikeIdUnlockMVP.Presenter =
      BikeIdUnlockPresenter(apiInteractor, rideDataProvider, locationController,
          locationHelper, mapDataProvider, firebaseRemoteConfig, userPreferences,
          configDataProvider, unlockController, lyftAccountLinkController, resProvider,
          generalAnalyticsController)
}
