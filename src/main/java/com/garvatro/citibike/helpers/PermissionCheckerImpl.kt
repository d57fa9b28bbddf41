/*
 * Answers permission checks against the given context. It returns true only when ContextCompat
 * reports PERMISSION_GRANTED, and any other result gives false.
 */
package com.garvatro.citibike.helpers

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionCheckerImpl(private var context: Context) : PermissionChecker {
    override fun checkPermission(permission: String): Boolean {
        val permissionCheck = ContextCompat.checkSelfPermission(context, permission)
        return permissionCheck == PackageManager.PERMISSION_GRANTED
    }
}
