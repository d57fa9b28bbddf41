/*
 * Receives the three button choices from the quick renewal dialog.
 */
package com.garvatro.citibike.controllers.quickrenew

interface QuickRenewDialogListener {
    fun onQuickRenewDialogPositive()
    fun onQuickRenewDialogNegative()
    fun onQuickRenewDialogNeutral()
}
