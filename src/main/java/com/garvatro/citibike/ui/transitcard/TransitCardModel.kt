/*
 * Reads the linked transit card number from the current member held by MemberData.
 */
package com.garvatro.citibike.ui.transitcard

import com.garvatro.citibike.data.providers.member.MemberData

class TransitCardModel(
        val memberData: MemberData
) : TransitCardMVP.Model {

    override fun getTransitCardNumber(): String? {
        // Returns null when there is no member or the member has no card number.
        return memberData.getMember()?.currentTransitCardNumber
    }

}
