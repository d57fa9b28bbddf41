package com.garvatro.citibike.ui.lyftaccountlink

import com.garvatro.citibike.MVP

interface LyftAccountLinkMVP : MVP {
    interface View : MVP.View {
        /**
         * fallbackLink is the alternative when the deeplink cannot be opened.
         */
        fun handoffAccountLinkingToLyft(deeplink: String, fallbackLink: String)
        fun onError()
    }

    interface Presenter : MVP.Presenter {
        fun initiateAccountLinking(params: LyftAccountLinkParams)
    }
}
