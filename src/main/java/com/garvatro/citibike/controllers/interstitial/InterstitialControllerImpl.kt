/*
 * Decides which single interstitial screen, if any, to show by combining reactive feature signals
 * with values stored in user preferences. getHighestPriorityInterstitial zips the account-link
 * take-over and banner parameters with the result of a second zip over nine feature sources. It
 * then picks one InterstitialType by fixed priority. Most sources replace errors with a "do not
 * show" default, so one failing feature does not fail the whole chain. Preference values wrapped
 * in Observable.just are read when the chain is built, so later preference changes need a fresh
 * call.
 */
package com.garvatro.citibike.controllers.interstitial

import com.garvatro.citibike.api.model.Alert
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.api.model.QrUnlockZone
import com.garvatro.citibike.controllers.AlertsController
import com.garvatro.citibike.controllers.QrUnlockController
import com.garvatro.citibike.controllers.takeover.TakeOverController
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.models.TakeOver
import com.garvatro.citibike.ui.groupride.GroupRideMVP
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams
import com.garvatro.citibike.ui.main.MainMVP
import com.garvatro.citibike.ui.main.RideDataProvider
import com.garvatro.citibike.ui.map.ResProvider
import rx.Observable

class InterstitialControllerImpl(private val resProvider: ResProvider,
                                 private val userPreferences: MainMVP.MainModel,
                                 private val takeOverController: TakeOverController,
                                 private val alertsController: AlertsController,
                                 private val groupRideController: GroupRideMVP.Presenter,
                                 private val qrUnlockController: QrUnlockController,
                                 private val lyftAccountLinkController: LyftAccountLinkController,
                                 private val rideDataProvider: RideDataProvider
) : InterstitialController {

    /**
     * zip emits only after all three sources have emitted, and it pairs their nth items; the
     * account-link choices outrank every item from observeAdditionalInterstitialTypes.
     */
    override fun getHighestPriorityInterstitial(): Observable<InterstitialType> =
        Observable.zip(lyftAccountLinkController.observeOneTimeTakeOverParams(),
            lyftAccountLinkController.observeBannerParams(),
            observeAdditionalInterstitialTypes(),
        { takeOver, banner, lowTypes ->
            filterForHighestPriority(takeOver, banner, lowTypes)
        })

    /**
     * Two of the nine sources are Observable.just, which emit once and complete, so this zip
     * yields at most one InterstitialType; if any source never emits, nothing is produced.
     */
    private fun observeAdditionalInterstitialTypes() : Observable<InterstitialType> {
        return Observable.zip(qrUnlockOnboardingObservable(),
            observeShowOnBoarding(),
            bikeAngelsSignupConfirmationObservable(),
            corporateProgramObservable(),
            groupRideOnboardingObservable(),
            alertsObservable(),
            takeOverObservable(),
            rateAppObservable(),
            insightsOnboardingObservable(),
            { qrUnlockOnboarding, onboarding, bikeAngelsSignup, corporateProgram, groupRide,
              alerts, takeover, rateApp, insightsOnboarding ->
                filterAdditionalInterstitialTypesForHighestPriorityInterstitial(qrUnlockOnboarding,
                                                                                onboarding,
                                                                                bikeAngelsSignup,
                                                                                corporateProgram,
                                                                                groupRide,
                                                                                alerts,
                                                                                takeover,
                                                                                rateApp,
                                                                                insightsOnboarding)
        })
    }

    // Checks are ordered from highest to lowest priority
    private fun filterAdditionalInterstitialTypesForHighestPriorityInterstitial(
            qrUnlockOnboarding: Pair<Boolean, QrUnlockZone>,
            onboarding: Boolean,
            bikeAngelsSignup: Boolean,
            corporateProgram: Boolean,
            groupRide: Boolean,
            alerts: Pair<Boolean, Alert>,
            takeover: Pair<Boolean, TakeOver>,
            rateApp: Pair<Boolean, Int>,
            insightsOnboarding: Boolean) : InterstitialType {
            // Example: with corporateProgram and bikeAngelsSignup false and alerts = (true, a),
            // the result is AlertInterstitial(a) even when onboarding or takeover is also true.
            if (corporateProgram) return InterstitialType.CorporateProgramInterstitial
            else if (bikeAngelsSignup) return InterstitialType.BikeAngelsSignupConfirmationInterstitial
            else if (alerts.first) return InterstitialType.AlertInterstitial(alerts.second)
            else if (onboarding) return InterstitialType.OnboardingInterstitial
            else if (qrUnlockOnboarding.first) return InterstitialType.QrUnlockInterstitial(
                qrUnlockOnboarding.second
            )
            else if (groupRide)
                return InterstitialType.GroupRideOnboardingInterstitial
            else if (takeover.first)
                return InterstitialType.TakeOverInterstitial(takeover.second)
            else if (rateApp.first)
                return InterstitialType.RateAppInterstitial(rateApp.second)
            else if (insightsOnboarding)
                return InterstitialType.InsightsOnboardingInterstitial
            else return InterstitialType.NoInterstitial
    }

    /**
     * The take-over outranks the banner; each is judged only by its own flag, so banner params
     * with canShowBanner true are ignored whenever takeOver.canShowOneTimeTakeOver is true.
     */
    private fun filterForHighestPriority(takeOver: LyftAccountLinkParams,
                                         banner: LyftAccountLinkParams,
                                         additionalInterstitials: InterstitialType): InterstitialType {
        return when {
            takeOver.canShowOneTimeTakeOver -> InterstitialType.AccountLinkTakeOverInterstitial(takeOver)
            banner.canShowBanner -> InterstitialType.AccountLinkBannerInterstitial(banner)
            else -> additionalInterstitials
        }
    }

    /**
     * The flag is true only when a zone is emitted and its id is not yet marked seen; a null zone
     * gives false, and orElse supplies QrUnlockZone() so the pair carries a non-null zone. Errors
     * become (false, QrUnlockZone()).
     */
    private fun qrUnlockOnboardingObservable(): Observable<Pair<Boolean, QrUnlockZone>> =
        qrUnlockController.observeShowQrUnlockZone()
            .map {zone -> Pair(zone != null && !userPreferences.isQrUnlockZoneSeen(zone.id),
                zone.orElse(QrUnlockZone()))
            }.onErrorReturn { Pair(false, QrUnlockZone()) }


    override fun observeShowOnBoarding(): Observable<Boolean> {
        // Computed once per call, so login, onboarding-completion or subscription changes made
        // after this point are not reflected; a null member or subscription yields false.
        val shouldFlag = (userPreferences.isLoggedIn && !userPreferences.hasCompleteUnlockOnboarding &&
                userPreferences.member?.currentSubscription?.isActiveOrPending == true)
        // combineLatest re-evaluates whenever QR enablement, the current zone or the last rental
        // emits, but only after all four sources have emitted once. The result also requires QR
        // unlock enabled, a non-null current zone and an empty last rental; a failing last-rental
        // lookup falls back to ClosedRental().
        return Observable.combineLatest(Observable.just(shouldFlag),
            qrUnlockController.observeQrUnlockEnabled(),
            qrUnlockController.observeCurrentQrUnlockZone(),
            rideDataProvider.getLastRentalObservable().onErrorReturn { ClosedRental() },
            { flag, qrUnlock, zoneId, lastRental ->
                flag && qrUnlock && lastRental.isEmpty() && zoneId != null
            })
    }

    /**
     * Both flags must be true, and they are read when this method runs, not when the chain is
     * subscribed.
     */
    private fun bikeAngelsSignupConfirmationObservable(): Observable<Boolean> =
        Observable.just(userPreferences.isBikeAngel && userPreferences.bikeAngelSignupFlag)
            .onErrorReturn { false }

    /**
     * A null member counts as false.
     */
    private fun corporateProgramObservable(): Observable<Boolean> =
        Observable.just(userPreferences.member?.shouldValidateCorporateEmail() == true)
            .onErrorReturn { false }

    private fun groupRideOnboardingObservable(): Observable<Boolean> =
        groupRideController.groupRideOnboardingObservable().onErrorReturn { false }

    /**
     * Any emitted alert means it should be shown; an error maps to (false, Alert()) so the alert
     * check is passed over.
     */
    private fun alertsObservable(): Observable<Pair<Boolean, Alert>> =
        alertsController.alertsObservable().map { Pair(true, it) }
            .onErrorReturn { Pair(false, Alert()) }

    /**
     * Follows the same pattern as alerts: an emitted take-over is shown, and errors become (false,
     * TakeOver()).
     */
    private fun takeOverObservable(): Observable<Pair<Boolean, TakeOver>> =
        takeOverController.takeOverObservable().map { Pair(true, it) }
            .onErrorReturn { Pair(false, TakeOver()) }

    /**
     * Null statistics or a null rentalCount count as 0 rides; a logged-out user reaches
     * onErrorReturn through getRentalStatistics and gets (false, 0).
     */
    private fun rateAppObservable(): Observable<Pair<Boolean, Int>> =
        getRentalStatistics().map { it?.rentalCount.orElse(0) }.map { shouldShowRateApp(it) }
            .onErrorReturn { Pair(false, 0) }

    private fun insightsOnboardingObservable(): Observable<Boolean> =
        getRentalStatistics().map { it?.rentalCount.orElse(0) }.map { shouldShowInsightsOnboarding(it) }
            .onErrorReturn { false }

    /**
     * The error for logged-out users routes both rental-count consumers into their onErrorReturn
     * defaults.
     */
    private fun getRentalStatistics(): Observable<ClosedRentalStatistics?> =
        if (userPreferences.isLoggedIn) Observable.just(userPreferences.rentalStatistics) else Observable.error(Exception())

    /**
     * The trigger is an exact match, not a threshold: with rateAppTrigger containing 5 and 10, a
     * count of 5 gives (true, 5) but 6 gives (false, 6), provided the message has not been shown
     * yet.
     */
    private fun shouldShowRateApp(currentRideCount: Int): Pair<Boolean, Int> =
        Pair(!userPreferences.rateAppMessageShown && resProvider.rateAppTrigger.contains(currentRideCount), currentRideCount)

    /**
     * The minimum is inclusive: with a minimum of 3, counts of 3 and above qualify if the feature
     * is enabled and the onboarding has not been shown yet.
     */
    private fun shouldShowInsightsOnboarding(currentRideCount: Int): Boolean =
        resProvider.isRideInsightEnabled &&
            !userPreferences.insightsOnboardingShown &&
                currentRideCount >= resProvider.rideInsightMinimumRentalCount()
}
