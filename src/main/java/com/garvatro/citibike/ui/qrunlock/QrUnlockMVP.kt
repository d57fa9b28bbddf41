/*
 * Contract for the QR unlock screen: the view forwards lifecycle, taps and onboarding events, and
 * the presenter drives progress, button state, scanner and errors.
 */
package com.garvatro.citibike.ui.qrunlock

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import rx.Observable

interface QrUnlockMVP : MVP {

    interface Presenter: MVP.Presenter {
        fun onOnBoardingShown()
    }

    interface View: MVP.View {
        fun onCreateView(view: android.view.View)
        fun onDestroyView()
        /**
         * Raw button taps, which the presenter debounces before unlocking.
         */
        fun observeClick(): Observable<Unit>
        fun showProgress(show: Boolean)
        fun showQrScanner()
        fun showError(exception: PolarisException)
        fun onQrUnlockClick()
        fun setState(state: QrUnlockState)
        fun onOnBoardingShown()
    }
}
