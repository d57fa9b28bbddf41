/*
 * A closed set of interstitials the app can show, so a when over them can cover every case.
 * Variants that need data carry it, such as a QR unlock zone, account-link params, an alert, a
 * takeover or a rental count, while the rest are singleton objects.
 */
package com.garvatro.citibike.controllers.interstitial

import com.garvatro.citibike.api.model.Alert
import com.garvatro.citibike.api.model.QrUnlockZone
import com.garvatro.citibike.models.TakeOver
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams

sealed class InterstitialType {
    class QrUnlockInterstitial(val qrUnlockZone: QrUnlockZone) : InterstitialType()
    object OnboardingInterstitial : InterstitialType()
    class AccountLinkTakeOverInterstitial(val params: LyftAccountLinkParams) : InterstitialType()
    class AccountLinkBannerInterstitial(val params: LyftAccountLinkParams) : InterstitialType()
    object BikeAngelsSignupConfirmationInterstitial : InterstitialType()
    object CorporateProgramInterstitial : InterstitialType()
    object GroupRideOnboardingInterstitial : InterstitialType()
    class AlertInterstitial(val alert: Alert) : InterstitialType()
    class TakeOverInterstitial(val takeOver: TakeOver) : InterstitialType()
    class RateAppInterstitial(val rentalCount: Int) : InterstitialType()
    object InsightsOnboardingInterstitial : InterstitialType()
    /**
     * The value for the case where nothing is to be shown.
     */
    object NoInterstitial : InterstitialType()
}
