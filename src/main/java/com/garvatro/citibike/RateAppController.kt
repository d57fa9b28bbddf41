package com.garvatro.citibike

import android.app.Activity

/**
 * Asks the rider to rate the app after a given number of rides.
 */
interface RateAppController {

    /**
     * Binds the controller to the activity its dialogs are shown on; call once the activity's
     * views exist.
     */
    fun init(activity: Activity)

    /**
     * Starts the rating sequence for the given ride count. Does nothing before init.
     */
    fun showDialog(rideCount: Int)
}
