/*
 * Models a subscription that Gson reads from JSON: a status code, a type, a validity window in
 * epoch milliseconds and an optional corporate program. Derived properties check the status
 * against the single-letter codes in the companion object and measure the window in whole days.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

data class CurrentSubscription(
    @SerializedName("status")
    var status: String? = null,

    @SerializedName("activationStrategy")
    var activationStrategy: String? = null,

    @SerializedName("type")
    var type: CurrentSubscriptionType? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("numberOfConcurrentBikes")
    var numberOfConcurrentBikes: Int = 1,

    @SerializedName("startDateMs")
    var startDateMs: Long = 0,

    @SerializedName("endDateMs")
    var endDateMs: Long = 0,

    @SerializedName("corporateProgram")
    var corporateProgram: CorporateProgram? = null,

    @SerializedName("corporateEmailConfirmed")
    var corporateEmailConfirmed: String? = null
) {
    val isActiveOrPending: Boolean
        get() = status == ACTIVE_SUBSCRIPTION || status == PENDING_SUBSCRIPTION

    val isMonthlyOrYearly: Boolean
        get() {
            // TimeUnit.DAYS.convert truncates, so 29 days and 23 hours counts as 29, which is not
            // over ONE_MONTH. Only 30 or more days qualify.
            val days = TimeUnit.DAYS.convert(endDateMs - startDateMs, TimeUnit.MILLISECONDS)
            return days > ONE_MONTH
        }

    val numberOfDays: Int
        get() = TimeUnit.DAYS.convert(endDateMs - startDateMs, TimeUnit.MILLISECONDS).toInt()

    val isBikeAngelsEligible: Boolean
        get() = TimeUnit.DAYS.convert(endDateMs - startDateMs, TimeUnit.MILLISECONDS) >= 27

    val numberOfConcurrentRentals: Int
        get() = if (isActiveOrPending) numberOfConcurrentBikes else 0

    data class CorporateProgram(
        @SerializedName("name")
        var name: String? = null,

        @SerializedName("corporateAccountName")
        var corporateAccountName: String? = null,

        @SerializedName("confirmationByEmail")
        var confirmationByEmail: String? = null
    ) {
        companion object {
            const val MANDATORY = "m"
            const val OPTIONAL = "o"
            const val NOT_REQUIRED = "n"
        }
    }

    companion object {
        const val ACTIVE_SUBSCRIPTION = "a"
        const val PENDING_SUBSCRIPTION = "w"
        const val EXPIRED_SUBSCRIPTION = "e"

        const val CORPORATE_PROGRAM_EMAIL_NOT_REQUIRED = "n"
        const val CORPORATE_PROGRAM_EMAIL_PENDING = "p"
        const val CORPORATE_PROGRAM_EMAIL_VALIDATED = "v"

        private const val ONE_MONTH = 29
    }
}
