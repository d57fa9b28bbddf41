/*
 * Defines the contract among the screen's three parts. The View renders card state, progress,
 * errors and messages. The Model reads the stored card number, and the Presenter receives link and
 * unlink requests. A null card number stands for no linked card in both View and Model.
 */
package com.garvatro.citibike.ui.transitcard

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException

interface TransitCardMVP {

    interface View : MVP.View {
        fun setTransitCardNumber(number: String?)

        fun showInvalidTransitCardNumber(invalid: Boolean)

        fun showLinkingProgress(linkingCard: Boolean)

        fun showTransitCardAssignedMessage()

        fun showTransitCardUnlinkedMessage()

        fun showAssignTransitCardError(polarisException: PolarisException)

        fun showUnlinkingProgress(inProgress: Boolean)
    }

    interface Model : MVP.Model {
        fun getTransitCardNumber(): String?
    }

    interface Presenter : MVP.Presenter {
        fun assignTransitCard(number: String)

        fun unlinkTransitCard()
    }

}
