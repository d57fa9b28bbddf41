/*
 * Callback pair: success carries an entitlement flag, and failure carries no detail.
 */
package com.garvatro.citibike.interfaces

interface MobileUnlockEntitlementListener {

    fun onSuccess(isEntitled: Boolean)
    fun onFailure()
}
