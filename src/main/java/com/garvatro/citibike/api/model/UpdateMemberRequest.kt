package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the member update. It starts from the stored member, so fields the caller does not
 * change are sent back unchanged.
 */
class UpdateMemberRequest(member: Member) {

    /**
     * These initialisers run once at construction. Later changes to member are not reflected in
     * this request.
     */
    @SerializedName("firstName")
    var firstName: String? = member.firstName

    @SerializedName("lastName")
    var lastName: String? = member.lastName

    @SerializedName("email")
    var email: String? = member.email

    @SerializedName("phoneNumber")
    var phoneNumber: String? = member.phoneNumber

    @SerializedName("shippingAddress")
    var shippingAddress: ShippingAddress? = member.shippingAddress
}
