/*
 * Contract between the scanner screen and its presenter. The view supplies scanned codes and shows
 * unlocking, success, account-link hand-off or errors. The presenter reacts to lifecycle and user
 * actions.
 */
package com.garvatro.citibike.ui.qrscanner

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams

import rx.Observable

interface QrScannerMVP : MVP {
    interface View : MVP.View {
        /**
         * A stream of decoded QR text, one item per detection.
         */
        fun observeQrCode(): Observable<String>
        fun showUnlocking()
        fun showSuccess()
        fun showLyftAccountLinkTakeOver(params: LyftAccountLinkParams)
        /**
         * Reports a failure; the activity both hides the unlocking state and shows the error.
         */
        fun onError(error: PolarisException)
    }

    interface Presenter : MVP.Presenter {
        fun onVisible()
        fun onEnterBikeIdClick()
        fun onErrorDismissed()
    }
}
