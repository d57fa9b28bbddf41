/*
 * Declares the analytics calls the app makes, one method per tracked event or screen view. The
 * methods are grouped loosely by area: purchase flow, screens, map and search interactions, menu
 * actions, account linking and unlock flows. Every member returns Unit, so callers get nothing
 * back on whether an event was recorded. Several methods take app model types such as Station,
 * Member, SearchResult or MapLayer rather than strings. Turning those into event fields is left to
 * the implementation.
 */
package com.garvatro.citibike.helpers

import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkTakeOverScreen
import com.garvatro.citibike.ui.map.MapLayerManager
import com.garvatro.citibike.ui.unifiedsearch.search.SearchResult

interface GeneralAnalyticsController {
    fun logECommerceEventsAddPromoCode(passType: String)
    fun logECommerceEventsCancelPurchase()
    fun logECommerceEventsChooseAPass(passType: String, passId: String)
    fun logECommerceEventsCompletePrePurchaseOnboarding()
    fun logECommerceEventsCompletePurchase(isRegister: Boolean)
    /**
     * The parameter order here is paymentMethod, passId, passType, while the account-creation
     * methods below take passId before passType; since all are Strings, the compiler will not
     * catch a swap, so named arguments are safer.
     */
    fun logECommerceEventsContinueWithPass(
        paymentMethod: String,
        passId: String,
        passType: String
    )

    fun logECommerceEventsCreateAccountEmailPhone(passId: String, passType: String)
    fun logECommerceEventsCreateAccountPassword(passId: String, passType: String)
    /**
     * Kotlin overrides cannot redeclare a default value, so every implementation inherits this
     * default and callers may omit source.
     */
    fun logECommerceEventsGetAPass(source: String = "")
    fun logECommerceEventsPromoCodeResponse(passType: String, success: Boolean)
    fun logECommerceEventsPurchaseSummary()
    fun logECommerceEventsQuitPrePurchaseOnboarding(currentScreen: String)
    fun logECommerceEventsRedeemPromoCode(passType: String)
    fun logECommerceEventsRentalAgreementAgree()
    fun logECommerceEventsRentalAgreementDisagree()
    fun logECommerceEventsScanCreditCard()
    fun logECommerceEventsWaiverAgree()
    fun logECommerceEventsWaiverDisagree()

    /**
     * Shares its four non-null identifiers with logPurchaseSuccess. The pass fields and the error
     * message and description are nullable, so it can be called when a failure happens before a
     * pass is known.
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
    /**
     * This generic entry takes any screen identifier, while each logScreenView method below is
     * tied to one screen, some with a single extra value.
     */
    fun logScreenView(screenId: String)

    fun logScreenViewAddPayment()
    fun logScreenViewAlaskaDetails()
    fun logScreenViewAlaskaEnroll()
    fun logScreenViewChooseAPass()
    fun logScreenViewClipper(linked: Boolean)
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
    fun logScreenViewRateApp(numberOfRides: Int)
    fun logScreenViewRideCode(groupRidePresent: Boolean)
    fun logScreenViewSettings()
    fun logScreenViewWelcome()
    fun logAddReward(success: Boolean)


    fun logScreenActiveRewards()
    fun logScreenMapTutorial()
    fun logWelcomeOnboardingClick()

    fun logUnlockIfFirstEverAppSession()

    fun logUnlockIfFirstPurchase()
    fun logMapInteractionsDeleteFavorite(stationId: String)
    fun logMapInteractionsDockUnlock(station: Station)
    fun logMapInteractionsDockUnlockResponse(success: Boolean)
    fun logMapInteractionsFavoriteStation(stationId: String)
    fun logMapInteractionsInitialLocation()
    fun logMapInteractionsMapSettings()
    fun logMapInteractionsRateAppResponse(accepted: Boolean)
    fun logMapInteractionsRefreshMap()
    fun logMapInteractionsToggleBikeDock(layer: MapLayerManager.MapLayer)
    fun logMapInteractionsViewStation(station: Station, source: String)

    fun logSearchInteractionsAbandonSearch(searchTerm: String)
    /**
     * searchTerm is nullable here but required in logSearchInteractionsAbandonSearch, so a result
     * can be logged without a typed term.
     */
    fun logSearchInteractionsResult(result: SearchResult, searchTerm: String?)
    fun logSearchInteractionsSearch()

    fun logRideCodeExpired(stationId: String)
    fun logRideCodeWithZeroRide(stationId: String)

    fun logMapInteractionsPurchaseGroupRide(numberOfGuests: Int)
    fun logMapInteractionsGroupRideCanBuy()
    fun logMapInteractionsGroupRideTutorial()
    fun logScreenViewGroupRideOnboarding()
    fun logRideShared()
    fun logRideSharedError()
    fun logActionLogout()
    fun logGroupRideCodeTap(numberOfGuests: Int)
    fun clearUserData()
    /**
     * Station is nullable here, unlike logMapInteractionsDockUnlock, so a QR unlock can be logged
     * without a resolved station.
     */
    fun logMapInteractionsQrUnlock(station: Station?)
    fun logMapInteractionsDocklessUnlock(method: GeneralAnalyticsConstants.UnlockMethod)
    fun logMapInteractionsDocklessUnlockResponse(success: Boolean)
    /**
     * No unit is given for distance, so callers and implementations must agree on one.
     */
    fun logMapInteractionsGeofencingCheckFailed(unlockType: GeneralAnalyticsConstants.UnlockType, distance: Float)
    fun logQrCodeScanned()
    fun logQrUnlockClicked()
    fun logQrUnlockResponse(success: Boolean)
    fun logMenuEventHelp(isLoggedIn: Boolean)
    fun logMenuEventUserGuide()
    fun logMenuEventRideHistory()
    fun logMenuEventLastRideDetails()
    fun logMenuEventPaymentInfo(paymentMethod: String)
    fun logMenuEventAbandonPaymentInfo()
    fun logMenuEventEditProfile()
    fun logMenuEventEditName()
    fun logMenuEventEditPhone()
    fun logMenuEventEditEmail()
    fun logMenuEventProfilePic(source: String)
    /**
     * Typed as Any, so any value compiles; the implementation decides how to handle each type.
     */
    fun logMenuEventRewardPlanEnterNumber(result: Any)
    fun logMenuEventRewardPlanJoin()
    fun logMenuEventRewardPlanStartEarning()
    fun logMenuEventStatsAnimation(statistics: String)


    fun logCallCustomerService(errorMessage: String)

    // Experiments
    fun logABVariantServed(variableName: String, variableValue: String)


    fun logCustomEventRideInsightState(enabled: Boolean)
    fun logScreenViewRideInsightsPage(page: Int)
    /**
     * Total, taxable and tax amounts are passed as separate Doubles, and nothing here enforces any
     * relation between them.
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
     * Member is nullable, so this may be called when no member is loaded.
     */
    fun logUserAttributes(member: Member?)
    fun logCustomEventsUpdatePromptAlways()

    fun logScreenViewSponsoredStation(station: Station?)

    fun logAccountLinkBannerViewed()
    fun logAccountLinkBannerTap()
    fun logAccountLinkBannerClose()
    fun logAccountLinkWeviewViewed()
    fun logAccountLinkTakeOverViewed(screen: LyftAccountLinkTakeOverScreen)
    fun logAccountLinkTakeOverPrimaryButtonTap(screen: LyftAccountLinkTakeOverScreen)
    fun logAccountLinkTakeOverSecondaryButtonTap(screen: LyftAccountLinkTakeOverScreen)
    fun logAccountLinkAttempt(openedLyftApp: Boolean, tokenHash: String)
    fun logActionLogin(source: String)

    fun logChainstayUnlockInput()
    fun logChainstayUnlockClicked()
    fun logBikeAngelMenuBlockClick()
    fun logBikeAngelSignupMenuBlockClick()
    fun logBikeAngelSignup(success: Boolean)

    fun logCustomEventHealthSync(enabled: Boolean)

    fun logAppInForeground()
}
