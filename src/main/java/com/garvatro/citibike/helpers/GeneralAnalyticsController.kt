package com.garvatro.citibike.helpers

import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkTakeOverScreen
import com.garvatro.citibike.ui.map.MapLayerManager
import com.garvatro.citibike.ui.unifiedsearch.search.SearchResult

/**
 * Every method here only records an event; none returns a value, so callers can fire and forget.
 */
interface GeneralAnalyticsController {
    fun logECommerceEventsAddPromoCode(promoCode: String)
    fun logECommerceEventsCancelPurchase()
    fun logECommerceEventsChooseAPass(passType: String, passDuration: String)
    fun logECommerceEventsCompletePrePurchaseOnboarding()
    fun logECommerceEventsCompletePurchase(promoSuccess: Boolean)
    fun logECommerceEventsContinueWithPass(
        passDuration: String,
        passPrice: String,
        passCurrency: String
    )

    fun logECommerceEventsCreateAccountEmailPhone(email: String, code: String)
    fun logECommerceEventsCreateAccountPassword(password: String, flowType: String)
    /**
     * Defaults to an empty source so callers without an entry point can omit it.
     */
    fun logECommerceEventsGetAPass(source: String = "")
    fun logECommerceEventsPromoCodeResponse(promoCode: String, success: Boolean)
    fun logECommerceEventsPurchaseSummary()
    fun logECommerceEventsQuitPrePurchaseOnboarding(action: String)
    fun logECommerceEventsRedeemPromoCode(promoCode: String)
    fun logECommerceEventsRentalAgreementAgree()
    fun logECommerceEventsRentalAgreementDisagree()
    fun logECommerceEventsScanCreditCard()
    fun logECommerceEventsWaiverAgree()
    fun logECommerceEventsWaiverDisagree()

    /**
     * All amounts, prices and codes are passed as strings, so callers must format them before
     * logging.
     */
    fun logPurchaseError(
        sessionUuid: String,
        membershipId: String,
        creditCardPublicKey: String,
        salesOrderId: String,
        passId: String?,
        passType: String?,
        message: String?,
        description: String?
    )
    fun logPurchaseSuccess(
        sessionUuid: String,
        membershipId: String,
        creditCardPublicKey: String,
        salesOrderId: String,
        passId: String?,
        passType: String?
    )

    fun logEventLogin()
    fun logEventLogout()

    fun logScreenAddReward()
    fun logScreenRewardsEmpty()
    fun logScreenView(screenName: String)

    fun logScreenViewAddPayment()
    fun logScreenViewAlaskaDetails()
    fun logScreenViewAlaskaEnroll()
    fun logScreenViewChooseAPass()
    fun logScreenViewClipper(viaDeepLink: Boolean)
    fun logScreenViewDocklessDetails()
    fun logScreenViewEbikesDetails()
    fun logScreenViewEmailPhone()
    fun logScreenViewFavorites()
    fun logScreenViewGiftCertificate()
    fun logScreenViewMenu()
    fun logScreenViewMisdockMessage()
    fun logScreenViewMisdockResolvedMessage()
    fun logScreenViewNameDOBGender()
    fun logScreenViewPassDetail()
    fun logScreenViewPassword()
    fun logScreenViewPrePurchaseOnboarding()
    fun logScreenViewPurchaseSummary()
    fun logScreenViewRateApp(ridesSinceLastPrompt: Int)
    fun logScreenViewRideCode(viaDeepLink: Boolean)
    fun logScreenViewSettings()
    fun logScreenViewWelcome()
    fun logAddReward(success: Boolean)


    fun logScreenActiveRewards()
    fun logScreenMapTutorial()
    fun logWelcomeOnboardingClick()

    /**
     * Meant to fire only in the first ever app session; the implementation decides whether this
     * session qualifies.
     */
    fun logUnlockIfFirstEverAppSession()

    /**
     * Meant to fire only for the first purchase; repeat purchases should not log.
     */
    fun logUnlockIfFirstPurchase()
    fun logMapInteractionsDeleteFavorite(id: String)
    fun logMapInteractionsDockUnlock(station: Station)
    fun logMapInteractionsDockUnlockResponse(success: Boolean)
    fun logMapInteractionsFavoriteStation(id: String)
    fun logMapInteractionsInitialLocation()
    fun logMapInteractionsMapSettings()
    fun logMapInteractionsRateAppResponse(success: Boolean)
    fun logMapInteractionsRefreshMap()
    fun logMapInteractionsToggleBikeDock(mapLayer: MapLayerManager.MapLayer)
    fun logMapInteractionsViewStation(station: Station, stationType: String)

    fun logSearchInteractionsAbandonSearch(searchTerm: String)
    fun logSearchInteractionsResult(result: SearchResult, searchTerm: String?)
    fun logSearchInteractionsSearch()

    fun logRideCodeExpired(rideCode: String)
    fun logRideCodeWithZeroRide(rideCode: String)

    fun logMapInteractionsPurchaseGroupRide(totalSpotCount: Int)
    fun logMapInteractionsGroupRideCanBuy()
    fun logMapInteractionsGroupRideTutorial()
    fun logScreenViewGroupRideOnboarding()
    fun logRideShared()
    fun logRideSharedError()
    fun logActionLogout()
    fun logGroupRideCodeTap(buttonTapCount: Int)
    /**
     * Clears stored user data from analytics, so it belongs with logout and not with a screen
     * change.
     */
    fun clearUserData()
    fun logMapInteractionsQrUnlock(station: Station?)
    fun logMapInteractionsDocklessUnlock(unlockMethod: GeneralAnalyticsConstants.UnlockMethod)
    fun logMapInteractionsDocklessUnlockResponse(succeeded: Boolean)
    /**
     * Distance is in meters, as the parameter name says; it records how far the user was when the
     * check failed.
     */
    fun logMapInteractionsGeofencingCheckFailed(unlockType: GeneralAnalyticsConstants.UnlockType, distanceInMeters: Float)
    fun logQrCodeScanned()
    fun logQrUnlockClicked()
    fun logQrUnlockResponse(success: Boolean)
    fun logMenuEventHelp(isLoggedIn: Boolean)
    fun logMenuEventUserGuide()
    fun logMenuEventRideHistory()
    fun logMenuEventLastRideDetails()
    fun logMenuEventPaymentInfo(section: String)
    fun logMenuEventAbandonPaymentInfo()
    fun logMenuEventEditProfile()
    fun logMenuEventEditName()
    fun logMenuEventEditPhone()
    fun logMenuEventEditEmail()
    fun logMenuEventProfilePic(source: String)
    /**
     * Takes Any, so the implementation must cope with whatever number type the caller passes.
     */
    fun logMenuEventRewardPlanEnterNumber(number: Any)
    fun logMenuEventRewardPlanJoin()
    fun logMenuEventRewardPlanStartEarning()
    fun logMenuEventStatsAnimation(animation: String)


    fun logCallCustomerService(memberId: String)

    // Experiments
    fun logABVariantServed(experiment: String, variant: String)


    fun logCustomEventRideInsightState(enabled: Boolean)
    fun logScreenViewRideInsightsPage(pageNumber: Int)
    /**
     * Unlike the purchase methods above, amounts here are numeric and source may be null.
     */
    fun logECommerceEventsEcommerceEvent(
        productId: String,
        purchaseType: GeneralAnalyticsConstants.PurchaseType,
        productName: String,
        totalAmount: Double,
        totalTaxableAmount: Double,
        totalTaxAmount: Double,
        transactionId: String,
        quantity: Int
    )

    /**
     * Sends the member's attributes as user-level properties rather than as a single event.
     */
    fun logUserAttributes(member: Member?)
    fun logCustomEventsUpdatePromptAlways()

    /**
     * The station may be null, so implementations must handle a screen with no sponsored station.
     */
    fun logScreenViewSponsoredStation(sponsoredStation: Station?)

    fun logAccountLinkBannerViewed()
    fun logAccountLinkBannerTap()
    fun logAccountLinkBannerClose()
    fun logAccountLinkWeviewViewed()
    fun logAccountLinkTakeOverViewed(lyftScreen: LyftAccountLinkTakeOverScreen)
    fun logAccountLinkTakeOverPrimaryButtonTap(lyftScreen: LyftAccountLinkTakeOverScreen)
    fun logAccountLinkTakeOverSecondaryButtonTap(lyftScreen: LyftAccountLinkTakeOverScreen)
    /**
     * Source may be null when the link attempt has no known entry point.
     */
    fun logAccountLinkAttempt(openedLyftApp: Boolean, tokenHash: String)
    fun logActionLogin(email: String)

    fun logChainstayUnlockInput()
    fun logChainstayUnlockClicked()
    fun logBikeAngelMenuBlockClick()
    fun logBikeAngelSignupMenuBlockClick()
    fun logBikeAngelSignup(success: Boolean)

    fun logCustomEventHealthSync(hasAccess: Boolean)

    fun logAppInForeground()
}
