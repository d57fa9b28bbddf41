/*
 * Activity-scoped dependency graph interface for the settings activity, extending
 * BaseActivityComponent. Its provision methods hand out map preferences, analytics, API access,
 * logout, map, map-layer and location helpers and the settings presenter to whoever holds the
 * component. The inject method fills the dependencies of a SettingsActivity instance. Under the
 * ActivityScope annotation, scoped bindings give one shared instance per component.
 */
package com.garvatro.citibike.ui.map.settings.dagger

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.prefs.MapPreferences
import com.garvatro.citibike.ui.logout.LogoutController
import com.garvatro.citibike.ui.main.MapController
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.MapLayerManager
import com.garvatro.citibike.ui.map.settings.SettingsActivity
import com.garvatro.citibike.ui.map.settings.mvp.SettingsMVP

@ActivityScope
interface SettingsComponent : BaseActivityComponent {
    fun mapPreferences(): MapPreferences
    fun getGeneralAnalyticsController(): GeneralAnalyticsController
    fun getApiInteractor(): ApiInteractor
    fun getLogoutController(): LogoutController
    fun mapController(): MapController
    fun getSettingsPresenter(): SettingsMVP.Presenter
    fun getMapLayerManager(): MapLayerManager
    fun locationController(): LocationController
    fun inject(settingsActivity: SettingsActivity)
    fun locationHelper(): LocationHelper
}
