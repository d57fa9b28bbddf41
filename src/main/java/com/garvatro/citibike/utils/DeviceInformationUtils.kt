/*
 * Reads the app's own version name and version code from the package manager, and the version name
 * of the installed Google Play services. Each lookup catches a missing package, logs it through
 * ErrorHelper and prints the stack trace. It then returns its starting value, an empty string or
 * zero, so the caller gets a result instead of the exception.
 */
package com.garvatro.citibike.utils

import android.content.Context
import android.content.pm.PackageManager
import com.garvatro.citibike.helpers.ErrorHelper

object DeviceInformationUtils {
    private val TAG = DeviceInformationUtils::class.java.simpleName

    fun getVersionName(context: Context): String {
        var versionName = ""

        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = pInfo.versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            ErrorHelper.logError(TAG, "Error getting application version")
            e.printStackTrace()
        }

        return versionName
    }

    fun getVersion(context: Context): Int {
        var versionCode = 0

        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionCode = pInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            ErrorHelper.logError(TAG, "Error getting application version")
            e.printStackTrace()
        }

        return versionCode
    }

    fun getGooglePlayServiceVersion(context: Context): String {
        val googlePlayServicePackage = "com.google.android.gms"

        var versionName = ""

        try {
            // Looks up Play services by its package name. On a device without it, the catch leaves
            // the result as an empty string.
            val pInfo = context.packageManager.getPackageInfo(googlePlayServicePackage, 0)
            versionName = pInfo.versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            ErrorHelper.logError(TAG, "Error getting Google Play Services version")
            e.printStackTrace()
        }

        return versionName
    }
}
