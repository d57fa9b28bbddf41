/*
 * Holds a member profile parsed from JSON with Gson, with defaults for fields the response leaves
 * out. The getters below read nested subscription, transit card and type data, and turn missing
 * objects into null or false. The with methods return changed copies made by the data class copy,
 * so the receiver keeps its old values.
 */
package com.garvatro.citibike.api.model

import com.garvatro.citibike.extensions.emptyString
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

data class Member(
    @SerializedName("memberSinceMs") val memberSinceMs: Long = 0,
    @SerializedName("termsAndConditionsAcceptanceDateMs") val termsAndConditionsAcceptanceDateMs: Long = 0,
    @SerializedName("notificationConfiguration") val notificationConfiguration: NotificationConfiguration? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("subscriptionRenewalConfiguration") val subscriptionRenewalConfiguration: SubscriptionRenewalConfiguration? = null,
    @SerializedName("shippingAddress") val shippingAddress: ShippingAddress? = null,
    @SerializedName("phoneNumber") val phoneNumber: String? = null,
    @SerializedName("secondaryPhoneNumber") val secondaryPhoneNumber: String? = null,
    @SerializedName("partial") val isPartial: Boolean = false,
    @SerializedName("needsFirstKey") val isNeedsFirstKey: Boolean = false,
    @SerializedName("birthday") val birthday: Birthday? = null,
    @SerializedName("emailCorrespondence") val isEmailCorrespondence: Boolean = false,
    @SerializedName("canPurchaseSubscription") val isCanPurchaseSubscription: Boolean = false,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("hasAcceptedTermsAndConditions") val isHasAcceptedTermsAndConditions: Boolean = false,
    @SerializedName("canActivateBikeKey") val isCanActivateBikeKey: Boolean = false,
    @SerializedName("id") val id: String = emptyString(),
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("currentSubscription") val currentSubscription: CurrentSubscription? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("bikeKey") val bikeKey: BikeKey? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("currentTransitCard") val currentTransitCard: CurrentTransitCard? = null,
    @SerializedName("rideInsightsEnabled") val rideInsightsEnabled: Boolean = false,
    @SerializedName("additionalFields") val additionalFields: List<AdditionalField>? = null,
    @SerializedName("bikeangel") val bikeAngel: BikeAngel = BikeAngel(),
    val hasPassword: Boolean = false,
    @SerializedName("lyftUserId") val lyftUserId: String? = null,
    @SerializedName("discount") val discount: RewardDiscount? = null,
    @SerializedName("username") val username: String? = null
) {

    val isAccountHolder: Boolean
        get() = TYPE_ACCOUNT_HOLDER == type

    val currentSubscriptionId: String?
        get() = currentSubscription?.id

    val currentSubscriptionType: CurrentSubscriptionType?
        get() = currentSubscription?.type

    // Each status getter is an exact string comparison, so with no current subscription all three
    // are false.
    val isCurrentSubscriptionExpired: Boolean
        get() = currentSubscription?.status == "e"

    val isCurrentSubscriptionActiveOrPending: Boolean
        get() = isCurrentSubscriptionActive || isCurrentSubscriptionPending

    val isCurrentSubscriptionPending: Boolean
        get() = currentSubscription?.status == "w"

    val isCurrentSubscriptionActive: Boolean
        get() = currentSubscription?.status == "a"

    val currentTransitCardNumber: String?
        get() = currentTransitCard?.number

    val isRideInsightsEnabled: Boolean
        get() = rideInsightsEnabled

    // A blank id such as "  " counts as not linked, the same as null.
    val isLyftAccountAlreadyLinked: Boolean
        get() = !lyftUserId.isNullOrBlank()

    fun fullName(): String {
        // Null names are written as the text "null", so firstName "Ana" with lastName null gives
        // "Ana null".
        return "$firstName $lastName"
    }

    val minimumDelayBetweenRentals: String?
        get() {
            // Gives null when there is no subscription or it has no type.
            return currentSubscription?.type?.let {
                // The conversion truncates to whole minutes, so 90000 ms becomes "1".
                TimeUnit.MILLISECONDS.toMinutes(it.minimumDelayBetweenRentalsMs).toString()
            }
        }

    fun hasTransitCardNumber(): Boolean {
        // Null and empty numbers give false, but a blank number such as " " gives true.
        return currentTransitCardNumber?.isNotEmpty() ?: false
    }

    fun shouldValidateCorporateEmail(): Boolean {
        // With no subscription, the first check passes but the second fails, so the result is
        // false. It is true only for a pending subscription whose program confirmation code is "m"
        // and whose corporate email code is not "v".
        return (currentSubscription?.corporateEmailConfirmed != "v") && (currentSubscription?.corporateProgram?.confirmationByEmail == "m" && isCurrentSubscriptionPending)
    }

    fun withTermsAndConditionsAcceptanceDateMs(termsAndConditionsAcceptanceDateMs: Long): Member {
        return copy(termsAndConditionsAcceptanceDateMs = termsAndConditionsAcceptanceDateMs)
    }

    fun withRideInsightsConfig(rideInsightsEnabled: Boolean): Member {
        return copy(rideInsightsEnabled = rideInsightsEnabled)
    }

    fun withCurrentTransitCard(currentTransitCard: CurrentTransitCard?): Member {
        return copy(currentTransitCard = currentTransitCard)
    }

    fun withAdditionalField(code: String, value: String?): Member {
        // The capacity is the current count plus one. Existing fields are copied first and the new
        // one goes last.
        val fields = ArrayList<AdditionalField>((this.additionalFields?.size ?: 0) + 1).apply {
            this@Member.additionalFields?.let { addAll(it) }
            // An entry with the same code is not replaced, so two fields can share a code.
            add(AdditionalField(code, value))
        }
        // Builds a new list every time, so the receiver's list is never changed.
        return this.copy(additionalFields = fields)
    }

    companion object {
        const val TYPE_ACCOUNT_HOLDER = "h"
    }
}
