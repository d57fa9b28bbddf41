/*
 * Callback that an implementer uses to learn that the user chose to cancel a purchase.
 */
package com.garvatro.citibike.ui.registration.payment

interface CancelPurchaseDialogListener {

    fun onCancelPurchase()

}
