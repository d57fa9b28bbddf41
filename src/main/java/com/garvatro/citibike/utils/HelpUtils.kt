/*
 * Opens support channels from a Context: the dialer with the customer-service number, or an email
 * composer addressed to support. The email body carries device details. The app and Play services
 * versions in it come from DeviceInformationUtils.
 */
package com.garvatro.citibike.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.garvatro.citibike.R

object HelpUtils {
    @JvmStatic
    fun startHelpCall(context: Context) {
        val callCustomerService = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only shows the number in the dialer, so the user still has to place the
        // call.
        callCustomerService.data = Uri.parse(context.getString(R.string.customer_service_telephone))
        context.startActivity(callCustomerService)
    }

    @JvmStatic
    fun startHelpEmail(context: Context) {
        val appLabel = context.getString(R.string.app_label)
        val deviceModel = Build.MODEL
        val appVersion = DeviceInformationUtils.getVersion(context)
        val googleVersion = DeviceInformationUtils.getGooglePlayServiceVersion(context)
        val androidVersion = Build.VERSION.RELEASE

        // trimMargin strips each line up to its '|' and drops the blank first and last lines,
        // leaving four labelled lines. The app version shown is the numeric version code.
        val emailBody: String = """
            |Device Model: $deviceModel
            |$appLabel App Version: $appVersion
            |Android Version: $androidVersion
            |Google Version: $googleVersion
            """.trimMargin()

        val emailAddress = context.getString(R.string.customer_service_email)
        val intentEmail = Intent(Intent.ACTION_SEND)
        intentEmail.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
        // This MIME type asks for apps that handle email messages, and EXTRA_EMAIL takes an array
        // even for a single recipient.
        intentEmail.type = "message/rfc822"
        intentEmail.putExtra(Intent.EXTRA_TEXT, emailBody)
        context.startActivity(intentEmail)
    }
}
