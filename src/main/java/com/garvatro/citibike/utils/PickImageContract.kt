package com.garvatro.citibike.utils

import androidx.activity.result.ActivityResultCaller

/**
 * What PickImageUtils needs from the screen it runs in: a place to register its result launchers
 * (a Fragment already is one) and whether the user has turned a permission down before.
 */
interface PickImageContract : ActivityResultCaller {

    /**
     * True when the user already denied the permission once, so the app should not ask again.
     */
    fun isPermissionDeniedByUser(permission: String): Boolean
}
