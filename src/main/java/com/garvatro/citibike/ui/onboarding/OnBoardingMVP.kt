/*
 * Pairs the onboarding view and presenter, each adding one dismiss call to its base contract.
 */
package com.garvatro.citibike.ui.onboarding

import com.garvatro.citibike.MVP

interface OnBoardingMVP {

    interface View : MVP.View {
        fun dismiss()
    }

    interface Presenter : MVP.Presenter {
        fun onDismiss()
    }

}
