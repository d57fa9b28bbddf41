/*
 * Callbacks the quick renewal flow uses to show its confirmation dialogs, open the passes screen
 * and report errors.
 */
package com.garvatro.citibike.controllers.quickrenew

import com.garvatro.citibike.api.errors.PolarisException

interface QuickRenewAction {

    fun showQuickRenewDialog(listener: QuickRenewDialogListener, expiringPlan: String, nowAmount: Int, currencyCode: String)

    /**
     * Used instead of the single-bike dialog when the quotation covers more than one concurrent
     * bike.
     */
    fun showQuickRenewDialogMultipleBikes(listener: QuickRenewDialogListener, expiringPlan: String, nowAmount: Int, currencyCode: String, numberOfConcurrentBikes: Int)

    fun viewPasses(source: String)

    fun showError(polarisException: PolarisException)
}
