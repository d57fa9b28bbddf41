/*
 * Its show method takes an activity and has an empty body, so calling it does nothing.
 */
package com.garvatro.citibike

import android.app.Activity

@Suppress("UNUSED_PARAMETER")
class DeveloperMenuEntryPoint {

    fun show(activity: Activity) {
    }

}
