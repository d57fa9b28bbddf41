/*
 * Gathers app-wide constants: preference file and key names, request parameter keys, polling and
 * location intervals, fixed city flavor checks, and two builders of intents that open an app's
 * store listing.
 */
package com.garvatro.citibike.constants

import android.content.Intent
import android.net.Uri

object AppConsts {
    /**
     * Both operands are Long, so multiplying the seconds value by 1000 gives milliseconds without
     * Int overflow.
     */
    const val DEFAULT_START_DATE_MS = 1199142000L * 1000L

    //FLAVOR CITIES
    const val MEXICO_FLAVOR_CITY = "mex"
    const val BIXI_FLAVOR_CITY = "bixi"
    const val TORONTO_FLAVOR_CITY = "toronto"
    const val HUBWAY_FLAVOR_CITY = "hubway"

    const val PAGE_OFFSET = "pageOffset"
    const val PAGE_SIZE = "pageSize"
    const val START_DATE_MS = "startDateMs"

    //PREFERENCES
    const val SIGN_UP_PREFERENCES = "new_user"
    const val RIDE_CODES_PREFERENCES = "ride_codes_preferences"
    const val RIDE_TRACKING_PREFERENCES = "ride_tracking_preferences"
    const val PAYMENT_PREFERENCES = "payment_preferences"
    const val MAP_PREFERENCES = "map_preferences"
    const val IS_BIKE_ANGEL = "isBikeAngel"
    const val MEMBER_ID = "member_id"

    //EMOJIS
    const val THUMBS_UP = "\uD83D\uDC4D"
    const val THUMBS_DOWN = "\uD83D\uDC4E"

    // NOTIFICATION
    const val NOTIFICATION_RIDE_TRACKING_ID = 1000

    //FAQ URL
    const val RIDE_INSIGHTS_FAQ_URL = "https://help.garvatro.com/hc/en-us/articles/115003775551-Ride-Insights"

    //RENT POLLING
    const val RENTAL_TIMEOUT = 30L
    const val OPEN_RENTAL_POLLING_DELAY = 5L
    const val DATA_REFRESH_PERIOD = 20L

    //LOCATION
    const val LOCATION_CHECK_INTERVAL = 5000L
    const val LOCATION_CHECK_FASTEST_INTERVAL = 2000L

    /**
     * The flavor checks are fixed, and only isMexico yields true; it is a function while the
     * others are getters, so callers need parentheses for it alone.
     */
    val isBixi: Boolean get() = false
    val isHubway: Boolean get() = false
    fun isMexico(): Boolean = true
    val isToronto: Boolean get() = false

    /**
     * The market scheme targets an installed store app, while the website variant below builds the
     * same listing as an https link.
     */
    fun goToAppInPlayStoreIntent(appId: String): Intent{
        return Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId"))
    }

    fun goToAppInPlayStoreWebsite(appId: String): Intent{
        return Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appId"))
    }
}
