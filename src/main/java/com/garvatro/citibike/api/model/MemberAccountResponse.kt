/*
 * Models a member account reply that Gson fills from JSON, keyed by each property's annotated
 * name.
 */
package com.garvatro.citibike.api.model

import com.garvatro.citibike.api.firebase.Entitlements
import com.google.gson.annotations.SerializedName

/**
 * The singular suspensionReason property reads the plural "suspensionReasons" key, and
 * entitlements and groupRide default to fresh empty instances rather than null.
 */
data class MemberAccountResponse(
        @SerializedName("status")
        var status: AccountStatus? = null,

        @SerializedName("suspensionReasons")
        val suspensionReason: List<SuspensionReason> = listOf(),

        @SerializedName("taxRegion")
        var taxRegion: TaxRegion? = null,

        @SerializedName("member")
        var member: Member? = null,

        @SerializedName("billing")
        var billing: AccountBillingResponse? = null,

        @SerializedName("entitlements")
        var entitlements: Entitlements = Entitlements(),

        @SerializedName("groupRide")
        var groupRide: GroupRide = GroupRide()
)
