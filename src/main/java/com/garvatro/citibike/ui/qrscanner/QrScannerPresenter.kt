/*
 * Turns QR codes scanned in the view into docked-bike unlocks and hands each outcome back to the
 * view. onCreateView builds one Rx chain that debounces scans and lets a scan through only while
 * allowToProcessQr is true. The chain then unlocks the bike and maps the result or error to a
 * QrUnlockResult. The flag is closed by each accepted scan and reopened only by onCreateView or
 * onErrorDismissed. onDestroyView drops the subscription and the view, so onCreateView must run
 * again before scans are handled.
 */
package com.garvatro.citibike.ui.qrscanner

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.controllers.unlock.UnlockController
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams
import com.garvatro.citibike.ui.lyftaccountlink.hasValidTakeOverParams
import com.garvatro.citibike.utils.RxUtils
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription

class QrScannerPresenter(
    private val unlockController: UnlockController,
    private val lyftAccountLinkController: LyftAccountLinkController,
    internal val userPreferences: UserPreferences,
    private val analytics: GeneralAnalyticsController
) : QrScannerMVP.Presenter {

    /**
     * Each subtype maps to exactly one view call in the subscriber of onCreateView.
     */
    sealed class QrUnlockResult {
        object Success : QrUnlockResult()
        data class Error(val exception: PolarisException) : QrUnlockResult()
        data class CannotRentWatson(val params: LyftAccountLinkParams) : QrUnlockResult()
    }

    private var view: QrScannerMVP.View? = null
    private var subscription: Subscription? = null

    /**
     * Read in the chain's filter and written there and in onErrorDismissed, which may run on
     * different threads.
     */
    @Volatile private var allowToProcessQr = true

    override fun onCreateView(view: MVP.View) {
        this.view = view as QrScannerMVP.View
        // Drops any chain from an earlier onCreateView, so two chains never dispatch to the view
        // at once.
        subscription.safeUnsubscribe()
        allowToProcessQr = true
        // A code passes only after 1000 ms with no newer emission. The flag then lets that one
        // scan through, and later scans are dropped until the flag is reset.
        subscription = view.observeQrCode()
            .debounce(QR_DEBOUNCE_TIME_MILLS, TimeUnit.MILLISECONDS)
            .filter { allowToProcessQr }
            .doOnNext { allowToProcessQr = false }
            .compose(RxUtils.applyComputationSchedulers())
            .doOnNext { (view as QrScannerMVP.View).showUnlocking() }
            .doOnNext { analytics.logQrCodeScanned() }
            .flatMap { unlockController.unlockDockedBike(it) }
            .map { QrUnlockResult.Success as QrUnlockResult }
            .onErrorResumeNext { error ->
                val isWatson = PolarisException.asPolarisException(error).violationCode == "ERR_CANNOT_RENT_WATSON_THROUGH_API"
                // Only params passing hasValidTakeOverParams produce the takeover. Otherwise
                // nothing reaches the view and scanning stays blocked.
                if (isWatson) {
                    lyftAccountLinkController.observeQrUnlockTakeOverParams()
                        .filter { it.hasValidTakeOverParams() }
                        .map<QrUnlockResult> { QrUnlockResult.CannotRentWatson(it) }
                } else {
                    val exception = PolarisException.asPolarisException(error)
                        .withTag("QR_RENT")
                        .mutateIf({ it.isViolation("MIN_TIME_BETWEEN_RENTALS") }) {
                            // Adds the member's minimum delay as the message argument, or an empty
                            // string when no member is stored.
                            it.withArgs(userPreferences.member?.minimumDelayBetweenRentals ?: "")
                        }

                    // Errors become values here, so the inner stream ends normally. repeat() then
                    // resubscribes to observeQrCode and scanning continues.
                    Observable.just<QrUnlockResult>(QrUnlockResult.Error(exception))
                }
            }
            .onErrorResumeNext { Observable.empty() }
            .repeat()
            .subscribe {
                when (it) {
                    QrUnlockResult.Success -> (view as QrScannerMVP.View).showSuccess()
                    is QrUnlockResult.Error -> (view as QrScannerMVP.View).onError(it.exception)
                    is QrUnlockResult.CannotRentWatson -> (view as QrScannerMVP.View).showLyftAccountLinkTakeOver(it.params)
                }
            }
    }

    override fun onDestroyView() {
        subscription.safeUnsubscribe()
        subscription = null
        view = null
    }

    override fun onVisible() {
        unlockController.markUnlockMethodViewed()
    }

    override fun onEnterBikeIdClick() {
        analytics.logChainstayUnlockClicked()
    }

    /**
     * Reopens the gate, so the next debounced scan is processed after the user dismisses an error.
     */
    override fun onErrorDismissed() {
        allowToProcessQr = true
    }

    companion object {
        // Quiet period a scanned QR code must hold before it is processed
        const val QR_DEBOUNCE_TIME_MILLS = 1000L
    }
}
