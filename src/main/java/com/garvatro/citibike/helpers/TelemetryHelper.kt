/*
 * Builds request metadata: a user-agent string, and a telemetry value reporting app version,
 * location and notification permission state and two map-layer toggles as comma-joined key:value
 * pairs.
 */
package com.garvatro.citibike.helpers

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.garvatro.citibike.dagger.ForApplication
import com.garvatro.citibike.prefs.MapPreferences
import com.garvatro.citibike.utils.DeviceInformationUtils
import com.garvatro.citibike.utils.LocationUtils

open class TelemetryHelper(
        @ForApplication
        private var context: Context,
        private val mapPreferences: MapPreferences
) {

    companion object {
        /**
         * Name of the header that pairs with the value built by newTelemetryValue.
         */
        const val HEADER = "X-Mtvl-Telemetry"

        @JvmStatic
        fun getUserAgent(): String = "mex/13.0.3.416(416) ${System.getProperty("http.agent")}"
    }

    /**
     * Reads every input fresh on each call, so the result follows current permission and
     * preference state, e.g. app_version:1.2,is_location_services_enabled:true,... with no spaces.
     */
    fun newTelemetryValue(): String {

        val appVersion = DeviceInformationUtils.getVersionName(context)
        val isLocationServicesEnabledAndGranted = LocationUtils.isLocationServicesEnabledAndGranted(context)
        val areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        val bikeLaneLayerEnabled = mapPreferences.bikeLaneLayerEnabled
        val bikeAngelLayerEnabled = mapPreferences.bikeAngelLayerEnabled

        return "app_version:$appVersion," +
                "is_location_services_enabled:${isLocationServicesEnabledAndGranted}," +
                "is_push_notifications_enabled:${areNotificationsEnabled}," +
                "is_bike_lanes_layer_enabled:${bikeLaneLayerEnabled}," +
                "is_bike_angels_layer_enabled:${bikeAngelLayerEnabled}"
    }

}
