/*
 * Decides which QR unlock button state to show and runs the unlock when the button is tapped.
 * onCreateView stores the view and subscribes to its click stream. It then combines member
 * changes, QR availability, the unlock method and two onboarding signals into one QrUnlockState,
 * which it pushes to setState. Taps are debounced, logged and switched into unlockBikeWithQrCode,
 * and the scanner opens on success. Both subscriptions live in one CompositeSubscription, which
 * onDestroyView clears before dropping the view, so onCreateView can run again afterwards.
 */
package com.garvatro.citibike.ui.qrunlock

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.controllers.QrUnlockController
import com.garvatro.citibike.controllers.interstitial.InterstitialController
import com.garvatro.citibike.controllers.unlock.UnlockController
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.UnlockBikeMethodHelper
import com.garvatro.citibike.models.UnlockBikeMethod
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.utils.RxUtils
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit

class QrUnlockPresenter(
    private val qrUnlockController: QrUnlockController,
    private val userPreferences: UserPreferences,
    private val unlockController: UnlockController,
    private val analytics: GeneralAnalyticsController,
    private val interstitialController: InterstitialController,
    private val unlockBikeMethodHelper: UnlockBikeMethodHelper
) : QrUnlockMVP.Presenter {

    private var view: QrUnlockMVP.View? = null
    private var subscriptions: CompositeSubscription = CompositeSubscription()
    /**
     * Seeded with false so combineLatest gets a value from this source at once; onOnBoardingShown
     * flips it to true.
     */
    private val onboardingShown = BehaviorSubject.create(false)

    override fun onOnBoardingShown() {
        onboardingShown.onNext(true)
    }

    /**
     * The view is assigned before addOnClick because addOnClick dereferences it with !!.
     */
    override fun onCreateView(view: MVP.View) {
        this.view = view as QrUnlockMVP.View
        addOnClick()
        // combineLatest waits until each of the four sources has emitted, then recomputes on every
        // later emission; each member change subscribes to observeShowQrUnlock again through
        // flatMap.
        val subscription = Observable.combineLatest(
                userPreferences.memberChange
                    .flatMap { qrUnlockController.observeShowQrUnlock() },
                unlockBikeMethodHelper.observeUnlockBikeMethod(),
                interstitialController.observeShowOnBoarding().map { !it },
                onboardingShown
            ) { show, unlockBikeMethod, onBoardingDone, onBoardingShown ->

                val onBoarded = onBoardingShown or onBoardingDone
                // onBoarded is true if onboarding was shown here or the interstitial no longer
                // needs it; for example show=true, onBoardingDone=false and onBoardingShown=false
                // give onBoarded=false, so the else branch runs.
                return@combineLatest if (show && onBoarded) {
                    when (unlockBikeMethod) {
                        is UnlockBikeMethod.Default -> QrUnlockState.Default
                        UnlockBikeMethod.Disabled -> QrUnlockState.Disabled
                        is UnlockBikeMethod.MultipleBikes -> QrUnlockState.MultiBikes(unlockBikeMethod.bikeCount)
                        is UnlockBikeMethod.GroupRide -> QrUnlockState.GroupRide(unlockBikeMethod.bikeCount)
                        is UnlockBikeMethod.Renew -> QrUnlockState.Renew(unlockBikeMethod.bikeCount)
                        is UnlockBikeMethod.BuyAPass -> QrUnlockState.BuyAPass
                    }
                } else {
                    // Without QR visibility or onboarding, Renew and BuyAPass still pass through
                    // with their data, and every other method becomes Disabled.
                    when(unlockBikeMethod) {
                        is UnlockBikeMethod.Renew -> QrUnlockState.Renew(unlockBikeMethod.bikeCount)
                        is UnlockBikeMethod.BuyAPass -> QrUnlockState.BuyAPass
                        else -> QrUnlockState.Disabled
                    }
                }
            }.startWith(QrUnlockState.Disabled)
            .retry()
            .subscribe({
                // startWith makes the view receive Disabled before the combined sources are ready,
                // and retry resubscribes after an upstream error.
                this.view?.setState(it)
            }, {
                this.view?.setState(QrUnlockState.Disabled)
            })
        subscriptions.add(subscription)
    }

    private fun addOnClick() {
        // The 300 ms main-thread debounce keeps only the last of rapid taps, and switchMap drops a
        // pending unlock when a newer tap arrives.
        val subscription = view!!.observeClick()
            .debounce(CLICKS_DEBOUNCE_TIME, TimeUnit.MILLISECONDS, RxUtils.mainThread())
            .doOnNext {
                view?.showProgress(true)
            }.doOnNext {
                analytics.logQrUnlockClicked()
            }
            .switchMap {
                unlockController.unlockBikeWithQrCode()
            }.subscribe({
                view?.showProgress(false)
                view?.showQrScanner()
            }, { e ->
                view?.showProgress(false)
                // Tagged exceptions for a declined renewal, inaccessible quick renewal or terms
                // and conditions are swallowed silently; anything else, including non-Polaris
                // errors, is converted and shown.
                if (e !is PolarisException ||
                    !e.isTaggedAnyOf(
                        "USER_DECLINED_RENEW",
                        "QUICK_RENEWAL_NOT_ACCESSIBLE",
                        "TERMS_AND_CONDITIONS"
                    )
                ) {
                    view?.showError(PolarisException.asPolarisException(e))
                }
                // An error ends this click subscription, so a fresh one is made to keep the button
                // responsive.
                addOnClick()
            })
        subscriptions.add(subscription)
    }

    override fun onDestroyView() {
        // clear unsubscribes everything but keeps the composite usable for a later onCreateView.
        subscriptions.clear()
        view?.showProgress(false)
        view = null
    }

    companion object {
        const val CLICKS_DEBOUNCE_TIME: Long = 300L
    }
}
