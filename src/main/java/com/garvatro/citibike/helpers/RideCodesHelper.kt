/*
 * Declares the checks that decide whether the ride-code unlock and get-pass buttons appear.
 */
package com.garvatro.citibike.helpers

import com.garvatro.citibike.api.model.Member

interface RideCodesHelper {
    fun setMobileUnlockEntitlement()
    fun canShowUnlockButton(): Boolean
    fun showGetPassButton(member: Member?): Boolean
}
