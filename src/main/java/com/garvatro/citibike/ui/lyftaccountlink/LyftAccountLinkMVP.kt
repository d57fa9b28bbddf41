package com.garvatro.citibike.ui.lyftaccountlink

import com.garvatro.citibike.MVP

interface LyftAccountLinkMVP : MVP {
    interface View : MVP.View {
        /**
         * appDownloadLink is the alternative when the handoffLink cannot be opened.
         */
        fun handoffAccountLinkingToLyft(handoffLink: String, appDownloadLink: String)
        fun onError()
    }

    interface Presenter : MVP.Presenter {
        fun initiateAccountLinking(params: LyftAccountLinkParams)
    }
}
