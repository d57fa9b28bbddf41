/*
 * Keeps per-session analytics counters and timestamps in a companion object shared across the
 * process, and turns them into strings for event parameters; reset puts all four back to zero or
 * false.
 */
package com.garvatro.citibike.helpers.analytics

import com.garvatro.citibike.extensions.toIntString

class AppSessionAnalyticsParameters {
    companion object {
        var numOfRideCodeScreenViews = 0
        var purchaseOccurred = false
        var purchaseCompleteTimestamp = 0L
        var unlockCompleteTimestamp = 0L

        fun reset() {
            numOfRideCodeScreenViews = 0
            purchaseOccurred = false
            purchaseCompleteTimestamp = 0L
            unlockCompleteTimestamp = 0L
        }

        fun getNumberOfRideCodeScreenViews(): String {
            return numOfRideCodeScreenViews.toString()
        }

        fun didPurchaseOccur(): String {
            return purchaseOccurred.toIntString()
        }

        /**
         * Subtracts the purchase timestamp from the unlock timestamp in whatever unit they were
         * stored, so purchase 1000 and unlock 4000 give "3000".
         */
        fun getPurchaseToUnlockTime(): String {
            return (unlockCompleteTimestamp - purchaseCompleteTimestamp).toString()
        }
    }
}
