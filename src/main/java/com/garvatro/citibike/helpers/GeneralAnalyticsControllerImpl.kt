/*
 * Turns app analytics calls into named events sent to FirebaseEventHelper. Most methods build a
 * HashMap of string parameters and convert it with hashMapToBundle before calling logGeneralEvent.
 * The parameters come from the arguments, sign-up and user preferences, map preferences, the
 * location controller or config. Some methods instead send user-property changes through
 * logUserPreferenceEvent or call a dedicated helper method. Preference and location values are
 * read when each method runs, so an event reflects what those sources hold at that moment. The
 * companion object maps renewal configurations and membership flags to constant labels.
 */
package com.garvatro.citibike.helpers

import android.os.Bundle
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.api.model.SubscriptionRenewalConfiguration
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.extensions.toInt
import com.garvatro.citibike.extensions.toIntString
import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.helpers.analytics.AppSessionAnalyticsParameters
import com.garvatro.citibike.helpers.analytics.FirebaseEventHelper
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.prefs.MapPreferences
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkTakeOverScreen
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.MapLayerManager
import com.garvatro.citibike.ui.unifiedsearch.search.SearchResult

/**
 * Apart from firebaseEventHelper, which receives each event this class emits, the constructor
 * dependencies are only read from. The class holds no mutable state of its own.
 */
class GeneralAnalyticsControllerImpl(
    private val firebaseEventHelper: FirebaseEventHelper,
    private val locationController: LocationController,
    private val signUpPreferences: SignUpPreferences,
    private val userPreferences: UserPreferences,
    private val configDataProvider: ConfigDataProvider,
    private val mapPreferences: MapPreferences,
    private val userController: UserController
) : GeneralAnalyticsController {

    override fun logUserAttributes(member: Member?) {
        // A null member is ignored, and no user attributes are sent.
        if (member == null) return

        firebaseEventHelper.logUserAttributes(member)
    }

    override fun logEventLogin() {

    }

    override fun logEventLogout() {

    }

    override fun clearUserData() {
        // Clearing stored analytics user data is left entirely to the helper, because this class
        // keeps no user data of its own.
        firebaseEventHelper.clearUserData()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Screen Views
    ///////////////////////////////////////////////////////////////////////////
    override fun logScreenViewWelcome() {
        // Screen-view methods in this block send a fixed event name with no parameters. Editing a
        // name string changes which event the views are counted under.
        firebaseEventHelper.logGeneralEvent("screen_view_welcome")
    }

    override fun logScreenViewChooseAPass() {
        firebaseEventHelper.logGeneralEvent("screen_view_choose_a_pass")
    }

    override fun logScreenViewPassDetail() {
        firebaseEventHelper.logGeneralEvent("screen_view_pass_detail")
    }

    override fun logScreenViewEmailPhone() {
        firebaseEventHelper.logGeneralEvent("screen_view_email_phone")
    }

    override fun logScreenViewPassword() {
        firebaseEventHelper.logGeneralEvent("screen_view_password")
    }

    override fun logScreenViewNameDOBGender() {
        // Event names are case-sensitive, so this mixed-case name counts as a different event from
        // an all-lowercase spelling.
        firebaseEventHelper.logGeneralEvent("screen_view_Name_DOB_Gender")
    }

    override fun logScreenViewPurchaseSummary() {
        firebaseEventHelper.logGeneralEvent("screen_view_purchase_summary")
    }

    override fun logScreenViewGiftCertificate() {
        firebaseEventHelper.logGeneralEvent("screen_view_gift_certificate")
    }

    override fun logScreenView(screenId: String) {
        // The caller's screenId is used verbatim as the event name, so the caller must supply a
        // name in the form the analytics backend accepts.
        firebaseEventHelper.logGeneralEvent(screenId)
    }

    override fun logScreenViewAddPayment() {
        firebaseEventHelper.logGeneralEvent("screen_view_add_payment")
    }

    override fun logScreenViewPrePurchaseOnboarding() {
        firebaseEventHelper.logGeneralEvent("screen_view_pre_purchase_onboarding")
    }

    override fun logBikeAngelMenuBlockClick() {
        firebaseEventHelper.logGeneralEvent("action_bike_angel_block")
    }

    override fun logBikeAngelSignupMenuBlockClick() {
        firebaseEventHelper.logGeneralEvent("action_bike_angel_signup_block")
    }

    override fun logBikeAngelSignup(success: Boolean) {
        // Success is converted with toIntString because the bundle built by hashMapToBundle only
        // carries string values.
        val eventInfo = hashMapOf(
                "Success" to success.toIntString()
        )
        firebaseEventHelper.logGeneralEvent(
                "trigger_bike_angel_signup",
                eventInfo.hashMapToBundle())
    }

    override fun logScreenViewMisdockMessage() {
        firebaseEventHelper.logGeneralEvent("screen_view_misdock_message")
    }

    override fun logScreenViewMisdockResolvedMessage() {
        firebaseEventHelper.logGeneralEvent("screen_view_now_docked_alert")
    }

    override fun logScreenViewMenu() {
        firebaseEventHelper.logGeneralEvent("screen_view_menu")
    }

    override fun logScreenViewRateApp(numberOfRides: Int) {
        // The ride count is sent as decimal text, so 12 becomes "12". After hashMapToBundle the
        // key is Number_of_rides.
        val eventInfo = hashMapOf(
                "Number of rides" to numberOfRides.toString()
        )

        firebaseEventHelper.logGeneralEvent(
                "screen_view_rate_the_app",
                eventInfo.hashMapToBundle())
    }


    override fun logScreenViewFavorites() {
        firebaseEventHelper.logGeneralEvent("screen_view_favorites")
    }

    override fun logScreenViewSettings() {
        firebaseEventHelper.logGeneralEvent("screen_view_settings")
    }

    override fun logScreenMapTutorial() {
        firebaseEventHelper.logGeneralEvent("screen_view_map_tutorial")
    }

    override fun logScreenViewClipper(linked: Boolean) {
        // Linked goes through toInt().toString(), the same conversion that the ride-code and help
        // events use for their flags.
        val eventInfo = hashMapOf(
                "Linked" to linked.toInt().toString())

        firebaseEventHelper.logGeneralEvent(
                "screen_view_clipper",
                eventInfo.hashMapToBundle())
    }

    override fun logScreenViewAlaskaDetails() {
        firebaseEventHelper.logGeneralEvent("screen_view_alaska_details")
    }

    override fun logScreenViewAlaskaEnroll() {
        firebaseEventHelper.logGeneralEvent("screen_view_alaska_enroll")
    }

    override fun logScreenViewDocklessDetails() {
        firebaseEventHelper.logGeneralEvent("screen_view_dockless_details")
    }

    override fun logScreenViewEbikesDetails() {
        firebaseEventHelper.logGeneralEvent("screen_view_ebikes_details")
    }

    override fun logScreenViewSponsoredStation(station: Station?) {
        // A null station logs nothing at all.
        if (station == null) return
        // The sponsor name is built by string interpolation, so a station without a sponsor sends
        // the text "null" instead of omitting the key.
        val analyticsMap = hashMapOf(
            "Station ID" to station.stationId,
            "Sponsor Name" to "${station.sponsor?.name}"
        )

        firebaseEventHelper.logGeneralEvent("screen_view_sponsored_station", analyticsMap.hashMapToBundle())
    }

    override fun logScreenViewRideInsightsPage(page: Int) {
        // Only page 1 maps to the first event. Every other value, for example 0 or 3, logs the
        // page2 event.
        if (page == 1) {
            firebaseEventHelper.logGeneralEvent("screen_view_ride_insights_page1")
        } else {
            firebaseEventHelper.logGeneralEvent("screen_view_ride_insights_page2")
        }
    }

    override fun logScreenViewGroupRideOnboarding() {
        firebaseEventHelper.logGeneralEvent("screen_view_group_ride_onboarding")
    }

    override fun logScreenViewRideCode(groupRidePresent: Boolean) {
        val eventInfo = hashMapOf(
            "Group Ride Present" to groupRidePresent.toInt().toString()
        )

        firebaseEventHelper.logGeneralEvent(
            "screen_view_ride_code",
            eventInfo.hashMapToBundle()
        )
    }

    ///////////////////////////////////////////////////////////////////////////
    // ECommerce Events
    ///////////////////////////////////////////////////////////////////////////
    override fun logECommerceEventsGetAPass(source: String) {
        // Login state is read from userPreferences when this method runs, not passed by the
        // caller.
        val eventInfo = hashMapOf(
                "Source" to source,
                "Is Logged In" to userPreferences.isLoggedIn.toIntString()
        )
        firebaseEventHelper.logGeneralEvent(
                "action_get_a_pass",
                eventInfo.hashMapToBundle())
    }

    override fun logECommerceEventsChooseAPass(passType: String, passId: String) {
        val eventInfo = hashMapOf(
                "Pass Type" to passType,
                "Pass ID" to passId
        )
        firebaseEventHelper.logGeneralEvent(
                "action_choose_a_pass",
                eventInfo.hashMapToBundle())
    }

    override fun logECommerceEventsContinueWithPass(paymentMethod: String, passId: String, passType: String) {
        val eventInfo = hashMapOf(
                "Payment Method" to paymentMethod,
                "Pass ID" to passId,
                "Pass Type" to passType
        )
        firebaseEventHelper.logGeneralEvent(
                "action_continue_with_pass",
                eventInfo.hashMapToBundle())
    }

    override fun logECommerceEventsCreateAccountEmailPhone(passId: String, passType: String) {
        // This event is built by the helper's own method rather than from a bundle here, so its
        // name and keys are defined there.
        firebaseEventHelper.logCreateAccountEvent(passId, passType)
    }

    override fun logECommerceEventsCreateAccountPassword(passId: String, passType: String) {
        val eventInfo = hashMapOf(
                "Pass ID" to passId,
                "Pass Type" to passType
        )
        firebaseEventHelper.logGeneralEvent(
                "action_create_account_password",
                eventInfo.hashMapToBundle())
    }

    override fun logECommerceEventsPurchaseSummary() {
        // Pass ID, Pass Type and Discount Code are read from signUpPreferences instead of being
        // passed in. The sign-up flow must store the chosen membership before this runs, or the
        // event carries whatever those getters return for an unset value.
        val eventInfo = hashMapOf(
                "Pass ID" to signUpPreferences.getMembershipId(),
                "Pass Type" to signUpPreferences.getMembershipName(),
                "Discount Code" to signUpPreferences.getGiftCode()
        )
        firebaseEventHelper.logGeneralEvent(
                "action_purchase_summary",
                eventInfo.hashMapToBundle())
    }

    override fun logECommerceEventsWaiverAgree() {
        // This method sends the same two pass fields as the purchase summary, without the discount
        // code. The waiver, rental agreement and cancel methods below differ from it only in event
        // name.
        val eventInfo = hashMapOf(
                "Pass ID" to signUpPreferences.getMembershipId(),
                "Pass Type" to signUpPreferences.getMembershipName()
        )
        firebaseEventHelper.logGeneralEvent(
                "action_liability_waiver_agree",
                eventInfo.hashMapToBundle())
    }

    override fun logECommerceEventsWaiverDisagree() {
        val eventInfo = hashMapOf(
                "Pass ID" to signUpPreferences.getMembershipId(),
                "Pass Type" to signUpPreferences.getMembershipName()
        )
        firebaseEventHelper.logGeneralEvent(
                "action_liability_waiver_disagree",
                eventInfo.hashMapToBundle())
    }

    override fun logECommerceEventsRentalAgreementAgree() {
        val eventInfo = hashMapOf(
                "Pass ID" to signUpPreferences.getMembershipId(),
                "Pass Type" to signUpPreferences.getMembershipName()
        )
        firebaseEventHelper.logGeneralEvent(
                "action_rental_agreement_agree",
                eventInfo.hashMapToBundle())
    }

    override fun logECommerceEventsRentalAgreementDisagree() {
        val eventInfo = hashMapOf(
                "Pass ID" to signUpPreferences.getMembershipId(),
                "Pass Type" to signUpPreferences.getMembershipName()
        )
        firebaseEventHelper.logGeneralEvent(
                "action_rental_agreement_disagree",
                eventInfo.hashMapToBundle())
    }

    override fun logECommerceEventsCancelPurchase() {
        val eventInfo = hashMapOf(
                "Pass ID" to signUpPreferences.getMembershipId(),
                "Pass Type" to signUpPreferences.getMembershipName()
        )
        firebaseEventHelper.logGeneralEvent(
                "action_cancel_purchase",
                eventInfo.hashMapToBundle())
    }

    override fun logECommerceEventsAddPromoCode(passType: String) {
        val eventInfo = hashMapOf(
                "Pass Type" to passType
        )
        firebaseEventHelper.logGeneralEvent("action_add_promo_code", eventInfo.hashMapToBundle())
    }

    /**
     * The add and redeem promo events carry only the pass type. Whether a code worked is logged
     * separately by the response method below.
     */
    override fun logECommerceEventsRedeemPromoCode(passType: String) {
        val eventInfo = hashMapOf(
                "Pass Type" to passType
        )
        firebaseEventHelper.logGeneralEvent("action_redeem_promo_code", eventInfo.hashMapToBundle())
    }

    override fun logECommerceEventsPromoCodeResponse(passType: String, success: Boolean) {
        val eventInfo = hashMapOf(
                "Pass Type" to passType,
                "Success" to success.toIntString()
        )
        firebaseEventHelper.logGeneralEvent(
                "trigger_promo_code_response",
                eventInfo.hashMapToBundle())
    }

    override fun logECommerceEventsCompletePurchase(isRegister: Boolean) {

        // isRegister true picks the Register label and false picks Renew. Both label texts come
        // from GeneralAnalyticsConstants.
        val purchaseType = if (isRegister) {
            GeneralAnalyticsConstants.PurchaseType.Register.value
        } else {
            GeneralAnalyticsConstants.PurchaseType.Renew.value
        }

        val eventInfo = hashMapOf(
                "Pass ID" to signUpPreferences.getMembershipId(),
                "Pass Type" to signUpPreferences.getMembershipName(),
                "Purchase Type" to purchaseType
        )

        firebaseEventHelper.logGeneralEvent(
                "action_complete_purchase",
                eventInfo.hashMapToBundle())
    }

    override fun logWelcomeOnboardingClick() {
        // An empty map becomes an empty Bundle, so this event is sent with a bundle that holds no
        // parameters.
        val eventInfo = hashMapOf<String, String>()

        firebaseEventHelper.logGeneralEvent("action_how_it_works", eventInfo.hashMapToBundle())
    }

    override fun logScreenRewardsEmpty() {
        firebaseEventHelper.logGeneralEvent("screen_view_rewards_empty")
    }

    override fun logScreenActiveRewards() {
        firebaseEventHelper.logGeneralEvent("screen_view_rewards_active")
    }

    override fun logScreenAddReward() {
        firebaseEventHelper.logGeneralEvent("screen_view_rewards_add")
    }

    override fun logAddReward(success: Boolean) {
        val eventInfo = hashMapOf(
                "Success" to success.toIntString()
        )
        firebaseEventHelper.logGeneralEvent(
                "action_add_reward",
                eventInfo.hashMapToBundle())
    }

    override fun logECommerceEventsCompletePrePurchaseOnboarding() {
        val eventInfo = hashMapOf<String, String>()
        firebaseEventHelper.logGeneralEvent(
                "action_complete_pre_purchase_onboarding",
                eventInfo.hashMapToBundle())
    }

    override fun logECommerceEventsQuitPrePurchaseOnboarding(currentScreen: String) {
        val eventInfo = hashMapOf(
                "Current screen" to currentScreen
        )

        firebaseEventHelper.logGeneralEvent(
                "action_quit_pre_purchase_onboarding",
                eventInfo.hashMapToBundle())
    }

    override fun logECommerceEventsScanCreditCard() {
        firebaseEventHelper.logGeneralEvent("action_scan_credit_card")
    }

    override fun logECommerceEventsEcommerceEvent(
        productId: String,
        purchaseType: GeneralAnalyticsConstants.PurchaseType,
        productName: String,
        totalAmount: Double,
        totalTaxableAmount: Double,
        totalTaxAmount: Double,
        transactionId: String,
        quantity: Int
    ) {
        // Unlike the other e-commerce methods, this one forwards typed values straight to the
        // helper. The first-session flag, current location and currency code are all captured at
        // the moment of the call.
        val firstEverAppSession = userPreferences.isFirstEverAppSession
        firebaseEventHelper.logECommerceEvent(
                productId,
                purchaseType,
                productName,
                totalAmount,
                totalTaxAmount,
                transactionId,
                quantity,
                locationController.currentLocation,
                firstEverAppSession,
                configDataProvider.getCurrencyCode())
    }

    ///////////////////////////////////////////////////////////////////////////
    // Map Interactions
    ///////////////////////////////////////////////////////////////////////////
    override fun logMapInteractionsInitialLocation() {
        // currentLocation is turned into text by string interpolation. If it is null, the
        // parameter holds the literal text "null".
        val eventInfo = hashMapOf(
            "Last Known Location" to "${locationController.currentLocation}"
        )

        firebaseEventHelper.logGeneralEvent("action_initial_location", eventInfo.hashMapToBundle())
    }

    override fun logMapInteractionsViewStation(station: Station, source: String) {
        // This starts from the unlock parameter set (station id, bike and dock counts, location)
        // and adds Source. eventInfoUnlockStation builds a new HashMap on each call, so the added
        // key does not leak into other events.
        val eventInfo = eventInfoUnlockStation(station)
        eventInfo["Source"] = source

        firebaseEventHelper.logGeneralEvent("action_view_station", eventInfo.hashMapToBundle())
    }

    override fun logMapInteractionsFavoriteStation(stationId: String) {
        val eventInfo = hashMapOf(
            "Station ID" to stationId
        )

        // The favorites list is read when this runs, so it contains the newly added station only
        // if userPreferences was updated before this call.
        val userFavoriteStations = hashMapOf<String, List<String>>(
            "Favorite Stations" to userPreferences.favoritesIds
        )

        // The list is passed beside the bundle because hashMapToBundle only stores string values.
        firebaseEventHelper.logUserPreferenceFavoriteListEvent(
            "action_favorite_station",
            eventInfo.hashMapToBundle(),
            userFavoriteStations
        )
    }

    override fun logMapInteractionsDeleteFavorite(stationId: String) {
        val eventInfo = hashMapOf(
            "Station ID" to stationId
        )

        // As with adding a favorite, the list is read at call time. It leaves out the removed
        // station only if preferences were updated first.
        val userFavoriteStations = hashMapOf<String, List<String>>(
            "Favorite Stations" to userPreferences.favoritesIds
        )

        firebaseEventHelper.logUserPreferenceFavoriteListEvent(
            "action_delete_favorite",
            eventInfo.hashMapToBundle(),
            userFavoriteStations
        )
    }


    override fun logMapInteractionsQrUnlock(station: Station?) {
        // A null station still logs the unlock, using an empty Bundle instead of station details.
        val bundle = if (station != null) {
            val eventInfo = eventInfoUnlockStation(station)
            eventInfo.hashMapToBundle()
        } else {
            Bundle()
        }

        firebaseEventHelper.logGeneralEvent("action_bike_unlock", bundle)
    }

    /**
     * A fresh mutable map is built on each call so that callers can add keys to it. Counts are
     * sent as decimal text: 3 bikes and 12 docks become "3" and "12".
     */
    private fun eventInfoUnlockStation(station: Station): HashMap<String, String> {
        return hashMapOf(
                "Station ID" to station.id,
                "Bikes" to station.bikesAvailable.toString(),
                "Docks" to station.docksAvailable.toString(),
                "Last Known Location" to "${locationController.currentLocation}"
        )
    }

    override fun logMapInteractionsDockUnlock(station: Station) {
        val eventInfo = eventInfoUnlockStation(station)

        firebaseEventHelper.logGeneralEvent("action_dock_unlock", eventInfo.hashMapToBundle())
    }

    override fun logMapInteractionsDocklessUnlock(method: GeneralAnalyticsConstants.UnlockMethod) {
        val eventInfo = hashMapOf(
            "Last Known Location" to "${locationController.currentLocation}"
        )

        // Method is added after the map is built. The resulting keys are the same as if it had
        // been put into hashMapOf.
        eventInfo["Method"] = method.value

        firebaseEventHelper.logGeneralEvent("action_dockless_unlock", eventInfo.hashMapToBundle())
    }

    override fun logMapInteractionsDockUnlockResponse(success: Boolean) {
        // Dock, dockless and QR unlock responses use different event names but share the Unlock
        // Success key.
        val eventInfo = hashMapOf(
                "Unlock Success" to success.toIntString()
        )
        firebaseEventHelper.logGeneralEvent(
                "trigger_unlock_response",
                eventInfo.hashMapToBundle())
    }

    override fun logMapInteractionsDocklessUnlockResponse(success: Boolean) {
        val eventInfo = hashMapOf(
                "Unlock Success" to success.toIntString()
        )
        firebaseEventHelper.logGeneralEvent(
                "trigger_dockless_unlock_response",
                eventInfo.hashMapToBundle())
    }

    override fun logMapInteractionsGeofencingCheckFailed(unlockType: GeneralAnalyticsConstants.UnlockType, distance: Float) {
        val eventInfo = hashMapOf<String, String>()
        // Distance is formatted with Float.toString, so 12.5f becomes "12.5". Very large or very
        // small distances come out in exponent form, for example "1.0E7".
        eventInfo["Unlock Type"] = unlockType.value
        eventInfo["Distance"] = distance.toString()

        firebaseEventHelper.logGeneralEvent(
                "trigger_geofencing_check_failed",
                eventInfo.hashMapToBundle())
    }

    override fun logMapInteractionsToggleBikeDock(layer: MapLayerManager.MapLayer) {
        // View Mode is recorded as a user-property change held in an Any-valued map. The event
        // bundle itself is empty.
        val userPropChanges = hashMapOf<String, Any>()
        // whenTrue picks between the two labels according to whether the layer is DOCK, so every
        // non-DOCK layer is reported as Bikes.
        userPropChanges["View Mode"] = (layer == MapLayerManager.MapLayer.DOCK).whenTrue(
                { "Docks" },
                { "Bikes" }
        )
        firebaseEventHelper.logUserPreferenceEvent(
                "action_toggle_bike_dock",
                analyticsBundle = Bundle(),
                userPropChanges = userPropChanges
        )
    }

    override fun logMapInteractionsMapSettings() {
        val userPropChanges = hashMapOf<String, Any>()
        // Both settings are read from their stored values when this runs. The new settings must be
        // saved before this call for the event to reflect them.
        val bikeLanes = mapPreferences.bikeLaneLayerEnabled
        userPropChanges["Bike Lanes"] = bikeLanes.toIntString()
        userPropChanges["Health App"] =
                userController.hasTurnedOnHealthConnect().toIntString()

        firebaseEventHelper.logUserPreferenceEvent(
                "action_update_map_settings",
                analyticsBundle = Bundle(),
                userPropChanges = userPropChanges
        )
    }

    override fun logMapInteractionsRefreshMap() {
        val eventInfo = hashMapOf(
                "Last Known Location" to "${locationController.currentLocation}"
        )
        firebaseEventHelper.logGeneralEvent(
                "action_refresh_map",
                eventInfo.hashMapToBundle())
    }

    override fun logMapInteractionsRateAppResponse(accepted: Boolean) {
        val eventInfo = hashMapOf(
                "Accepted" to accepted.toIntString()
        )
        firebaseEventHelper.logGeneralEvent(
                "action_rate_the_app_response",
                eventInfo.hashMapToBundle())
    }

    override fun logMapInteractionsGroupRideCanBuy() {
        firebaseEventHelper.logGeneralEvent("action_group_ride_can_buy")
    }

    override fun logMapInteractionsPurchaseGroupRide(numberOfGuests: Int) {
        // The guest count is sent as decimal text, so 4 guests become "4".
        val eventInfo = hashMapOf(
                "Number of Guests" to numberOfGuests.toString()
        )

        firebaseEventHelper.logGeneralEvent(
                "action_purchase_group_ride",
                eventInfo.hashMapToBundle())
    }

    override fun logMapInteractionsGroupRideTutorial() {
        firebaseEventHelper.logGeneralEvent("action_group_ride_tutorial")
    }

    override fun logGroupRideCodeTap(numberOfGuests: Int){
        // After hashMapToBundle this long key becomes
        // Total_Number_of_Guests_Group_Ride_was_purchased_for.
        val eventInfo = hashMapOf(
            "Total Number of Guests Group Ride was purchased for" to numberOfGuests.toString()
        )

        firebaseEventHelper.logGeneralEvent("action_group_ride_code_tap",
            eventInfo.hashMapToBundle())
    }

    override fun logQrUnlockResponse(success: Boolean) {
        val eventInfo = hashMapOf(
                "Unlock Success" to success.toIntString()
        )

        firebaseEventHelper.logGeneralEvent(
                "trigger_qr_unlock_response",
                eventInfo.hashMapToBundle())
    }

    override fun logQrUnlockClicked() {
        firebaseEventHelper.logGeneralEvent("action_qr_unlock")
    }

    override fun logQrCodeScanned() {
        firebaseEventHelper.logGeneralEvent("trigger_qr_unlock")
    }

    override fun logChainstayUnlockClicked() {
        firebaseEventHelper.logGeneralEvent("action_chainstay_unlock")
    }

    override fun logChainstayUnlockInput() {
        firebaseEventHelper.logGeneralEvent("trigger_chainstay_unlock")
    }

    override fun logSearchInteractionsSearch() {
        firebaseEventHelper.logGeneralEvent("action_tap_search")
    }

    override fun logSearchInteractionsResult(result: SearchResult, searchTerm: String?) {
        // Only station and place results supply an id and a distance. Any other SearchResult
        // subtype yields an empty map, and the tap is still logged with no parameters.
        val eventInfo: HashMap<String, String> = if (result is SearchResult.StationsResult) {
            // A null search term is sent as an empty string, which makes Number of Characters "0".
            eventInfoSearch(
                    searchTerm = searchTerm ?: "",
                    placeId = result.station.id,
                    resultType = "Station",
                    distance = result.station.distanceFromCurrentLocationInMeters.toFloat()
            )
        } else if (result is SearchResult.PlacesResult) {
            eventInfoSearch(
                    searchTerm = searchTerm ?: "",
                    placeId = result.place.id,
                    resultType = "Place",
                    distance = result.place.distanceFromCurrentLocationInMeters.toFloat()
            )
        } else {
            hashMapOf()
        }

        firebaseEventHelper.logGeneralEvent("action_tap_result", eventInfo.hashMapToBundle())
    }

    override fun logSearchInteractionsAbandonSearch(searchTerm: String) {
        // Number of Characters uses String.length. For example, "bike lane" gives "9", with the
        // space counted.
        val eventInfo = hashMapOf(
                "Search Term" to searchTerm,
                "Number of Characters" to searchTerm.length.toString()
        )

        eventInfo["Last Known Location"] = "${locationController.currentLocation}"

        firebaseEventHelper.logGeneralEvent("action_abandon_search", eventInfo.hashMapToBundle())
    }

    private fun eventInfoSearch(searchTerm: String, placeId: String, resultType: String, distance: Float): HashMap<String, String> {
        // This is the shared parameter set for tapped search results. The term length is computed
        // here, so callers pass only the raw term.
        val eventInfo = hashMapOf(
                "Search Term" to searchTerm,
                "Number of Characters" to searchTerm.length.toString(),
                "Place ID" to placeId,
                "Result Type" to resultType,
                "Distance" to distance.toString()
        )

        eventInfo["Last Known Location"] = "${locationController.currentLocation}"

        return eventInfo
    }

    override fun logMenuEventHelp(isLoggedIn: Boolean) {
        // Login state comes from the caller here, whereas the get-a-pass event reads it from
        // userPreferences.
        val eventInfo = hashMapOf(
                "Logged in" to isLoggedIn.toInt().toString()
        )

        firebaseEventHelper.logGeneralEvent("action_tap_help", eventInfo.hashMapToBundle())
    }

    override fun logActionLogin(source: String) {
        val eventInfo = hashMapOf(
                "Source" to source
        )

        firebaseEventHelper.logGeneralEvent("action_login", eventInfo.hashMapToBundle())
    }

    override fun logActionLogout() {
        firebaseEventHelper.logGeneralEvent("action_logout")
    }

    override fun logMenuEventPaymentInfo(paymentMethod: String) {
        val userPropChanges = hashMapOf<String, Any>()
        // The payment method is sent as a user-property change rather than as an event parameter,
        // so the event bundle is empty.
        userPropChanges["Payment Method"] = paymentMethod

        firebaseEventHelper.logUserPreferenceEvent(
                "action_update_payment_info",
                analyticsBundle = Bundle(),
                userPropChanges = userPropChanges
        )
    }

    override fun logMenuEventAbandonPaymentInfo() {
        firebaseEventHelper.logGeneralEvent("action_abandon_payment_update")
    }

    override fun logMenuEventRewardPlanEnterNumber(result: Any) {
        // A Boolean result is treated as the outcome and goes straight into Success. Any other
        // value is sent as FailureCode using its toString, with Success built from false; for
        // example, an Int 404 sends FailureCode "404".
        val eventInfo = if (result is Boolean) {
            hashMapOf(
                "Success" to result.toIntString()
            )
        } else {
            hashMapOf(
                "FailureCode" to result.toString(),
                "Success" to false.toIntString()
            )
        }

        // This goes through the user-preference path with only a bundle and no property changes.
        firebaseEventHelper.logUserPreferenceEvent(
            "trigger_reward_plan_enter_number",
            analyticsBundle = eventInfo.hashMapToBundle()
        )
    }

    override fun logMenuEventRewardPlanJoin() {
        firebaseEventHelper.logGeneralEvent("action_reward_plan_join")
    }

    override fun logMenuEventRewardPlanStartEarning() {
        firebaseEventHelper.logGeneralEvent("action_reward_plan_start_earning")
    }

    override fun logMenuEventProfilePic(source: String) {
        val eventInfo = hashMapOf(
                "Source" to source
        )

        // The photo source goes in the event bundle; no user-property changes are passed.
        firebaseEventHelper.logUserPreferenceEvent("action_add_profile_pic", analyticsBundle = eventInfo.hashMapToBundle())
    }

    override fun logMenuEventStatsAnimation(statistics: String) {
        val eventInfo = hashMapOf(
                "Statistic" to statistics
        )

        firebaseEventHelper.logGeneralEvent("action_tap_stats_animation", eventInfo.hashMapToBundle())
    }

    override fun logMenuEventLastRideDetails() {
        firebaseEventHelper.logGeneralEvent("action_last_ride_details")
    }

    override fun logMenuEventRideHistory() {
        firebaseEventHelper.logGeneralEvent("action_ride_history")
    }

    override fun logMenuEventEditProfile() {
        firebaseEventHelper.logGeneralEvent("action_edit_profile")
    }

    override fun logMenuEventEditName() {
        firebaseEventHelper.logGeneralEvent("action_edit_name")
    }

    override fun logMenuEventEditEmail() {
        firebaseEventHelper.logGeneralEvent("action_edit_email")
    }

    override fun logMenuEventEditPhone() {
        firebaseEventHelper.logGeneralEvent("action_edit_phone")
    }

    override fun logMenuEventUserGuide() {
        firebaseEventHelper.logGeneralEvent("action_view_user_guide")
    }

    ///////////////////////////////////////////////////////////////////////////
    // Custom Events
    ///////////////////////////////////////////////////////////////////////////
    override fun logCustomEventsUpdatePromptAlways() {
        firebaseEventHelper.logUserPreferenceEvent("action_location_update_prompt_always")
    }

    override fun logCustomEventHealthSync(enabled: Boolean) {
        // Rather than sending a parameter, this picks one of two event names, so turning the
        // setting on and off are counted as separate events.
        val event = if (enabled) "action_turn_on_health_sync" else "action_turn_off_health_sync"
        firebaseEventHelper.logUserPreferenceEvent(event)
    }

    override fun logCustomEventRideInsightState(enabled: Boolean) {
        val event = if(enabled) "action_turn_on_ride_insights" else "action_turn_off_ride_insights"
        // The ride insights toggle also uses two event names, but it is sent through
        // logGeneralEvent rather than logUserPreferenceEvent.
        firebaseEventHelper.logGeneralEvent(event)
    }

    override fun logPurchaseSuccess(
        sessionUuid: String,
        membershipId: String,
        creditCardPublicKey: String,
        salesOrderId: String,
        passId: String?,
        passType: String?
    ) {
        // Keys pass through formatAttribute, so "Sales Order Id" becomes "sales_order_id";
        // session_uuid is already in that form. The public key is shortened by
        // abbreviatePublicKey, and a null pass id or pass type becomes an empty string.
        val eventInfo = hashMapOf(
            "session_uuid" to sessionUuid,
            "Membership ID".formatAttribute() to membershipId,
            "Public Key".formatAttribute() to creditCardPublicKey.abbreviatePublicKey(),
            "Sales Order Id".formatAttribute() to salesOrderId,
            "Pass ID".formatAttribute() to (passId ?: ""),
            "Pass Type".formatAttribute() to (passType ?: "")
        )

        firebaseEventHelper.logGeneralEvent("track_cc_complete_purchase_success", eventInfo.hashMapToBundle())
    }

    override fun logPurchaseError(
        sessionUuid: String,
        membershipId: String,
        creditCardPublicKey: String,
        salesOrderId: String,
        passId: String?,
        passType: String?,
        message: String?,
        description: String?
    ) {
        // This uses the same keys as the success event plus message and description.
        // trimToAnalyticsLength cuts each of those two to at most 99 characters and turns null
        // into an empty string.
        val eventInfo = hashMapOf(
            "session_uuid" to sessionUuid,
            "Membership ID".formatAttribute() to membershipId,
            "Public Key".formatAttribute() to creditCardPublicKey,
            "Sales Order Id".formatAttribute() to salesOrderId,
            "Pass ID".formatAttribute() to (passId ?: ""),
            "Pass Type".formatAttribute() to (passType ?: ""),
            "message".formatAttribute() to message.trimToAnalyticsLength(),
            "description".formatAttribute() to description.trimToAnalyticsLength()
        )

        firebaseEventHelper.logGeneralEvent("track_cc_complete_purchase_error", eventInfo.hashMapToBundle())
    }

    override fun logUnlockIfFirstEverAppSession() {
        // The first-session flag is read from userPreferences, and nothing is logged in later
        // sessions.
        if (userPreferences.isFirstEverAppSession) {
            firebaseEventHelper.logUnlockInFirstEverAppSession()
        }
    }

    override fun logUnlockIfFirstPurchase() {
        // purchaseOccurred is shared state read from AppSessionAnalyticsParameters rather than
        // from a constructor dependency, so the outcome depends on whatever other code set it
        // earlier.
        if (AppSessionAnalyticsParameters.purchaseOccurred) {
            firebaseEventHelper.logUnlockInFirstPurchaseSession()
        }
    }

    override fun logRideCodeWithZeroRide(stationId: String) {
        // Both ride-code trigger events carry only the station id, passed in by the caller.
        val eventInfo = hashMapOf(
            "Station ID" to stationId
        )
        firebaseEventHelper.logGeneralEvent("trigger_ride_code_with_zero_ride", eventInfo.hashMapToBundle())
    }

    override fun logRideCodeExpired(stationId: String) {
        val eventInfo = hashMapOf(
                "Station ID" to stationId
        )
        firebaseEventHelper.logGeneralEvent("trigger_ride_code_expired", eventInfo.hashMapToBundle())
    }

    override fun logABVariantServed(variableName: String, variableValue: String) {
        // The variable name and served value are sent unchanged, so one event name covers every
        // experiment.
        val eventInfo = hashMapOf(
            "Variable Name" to variableName,
            "Variable Value" to variableValue
        )

        firebaseEventHelper.logGeneralEvent("trigger_ab_variant_served", eventInfo.hashMapToBundle())
    }

    override fun logAppInForeground() {
        val eventInfo = hashMapOf(
            "Last Known Location" to "${locationController.currentLocation}"
        )

        firebaseEventHelper.logGeneralEvent("trigger_app_foreground", eventInfo.hashMapToBundle())
    }

    override fun logCallCustomerService(errorMessage: String) {
        // Only the first 99 characters of the error text are kept.
        val eventInfo = hashMapOf(
            "message" to errorMessage.trimToAnalyticsLength()
        )

        firebaseEventHelper.logGeneralEvent("action_call_cs", eventInfo.hashMapToBundle())
    }

    // Account Link
    override fun logAccountLinkTakeOverViewed(screen: LyftAccountLinkTakeOverScreen) {
        // The when lists all four screens without an else. Adding a constant to the screen enum
        // stops this from compiling until it gets an event name, and the same holds for the two
        // button methods below.
        val eventName = when (screen) {
            LyftAccountLinkTakeOverScreen.ONE_TIME -> "screen_view_fal_main_takeover"
            LyftAccountLinkTakeOverScreen.QR_UNLOCK -> "screen_view_fal_scan_bike_takeover"
            LyftAccountLinkTakeOverScreen.LOGGED_OUT -> "screen_view_fal_logged_out_takeover"
            LyftAccountLinkTakeOverScreen.PROFILE -> "screen_view_fal_profile_takeover"
        }
        firebaseEventHelper.logGeneralEvent(eventName)
    }

    override fun logAccountLinkTakeOverPrimaryButtonTap(screen: LyftAccountLinkTakeOverScreen) {
        val eventName = when (screen) {
            LyftAccountLinkTakeOverScreen.ONE_TIME -> "action_fal_main_primary_button"
            LyftAccountLinkTakeOverScreen.QR_UNLOCK -> "action_fal_scan_bike_primary_button"
            LyftAccountLinkTakeOverScreen.LOGGED_OUT -> "action_fal_logged_out_primary_button"
            LyftAccountLinkTakeOverScreen.PROFILE -> "action_fal_profile_primary_button"
        }
        firebaseEventHelper.logGeneralEvent(eventName)
    }

    override fun logAccountLinkTakeOverSecondaryButtonTap(screen: LyftAccountLinkTakeOverScreen) {
        val eventName = when (screen) {
            LyftAccountLinkTakeOverScreen.ONE_TIME -> "action_fal_main_secondary_button"
            LyftAccountLinkTakeOverScreen.QR_UNLOCK -> "action_fal_scan_bike_secondary_button"
            LyftAccountLinkTakeOverScreen.LOGGED_OUT -> "action_fal_logged_out_secondary_button"
            LyftAccountLinkTakeOverScreen.PROFILE -> "action_fal_profile_secondary_button"
        }
        firebaseEventHelper.logGeneralEvent(eventName)
    }

    override fun logAccountLinkBannerViewed() {
        firebaseEventHelper.logGeneralEvent("action_fal_map_banner_appearance")
    }

    override fun logAccountLinkBannerTap() {
        firebaseEventHelper.logGeneralEvent("action_fal_map_banner_content_tap")
    }

    override fun logAccountLinkBannerClose() {
        firebaseEventHelper.logGeneralEvent("action_fal_map_banner_close_button_tap")
    }

    override fun logAccountLinkWeviewViewed() {
        firebaseEventHelper.logGeneralEvent("screen_view_fal_learn_more_web_view")
    }

    override fun logAccountLinkAttempt(openedLyftApp: Boolean, tokenHash: String) {
        // The opened-app flag is always included. The hashed token is added only if it contains a
        // non-whitespace character, so an empty or all-space hash leaves the key out.
        val eventInfo = hashMapOf(
            "Opened Lyft App" to openedLyftApp.toInt().toString(),
        )
        if (tokenHash.isNotBlank()) {
            eventInfo["Hashed JWT"] = tokenHash
        }
        firebaseEventHelper.logGeneralEvent("action_fal_lyft_link_open", eventInfo.hashMapToBundle())
    }

    override fun logRideShared() {
        // Success here is the literal text "true" or "false", not the toIntString form that other
        // Success parameters use.
        val eventInfo = hashMapOf(
            "Success" to "true"
        )
        firebaseEventHelper.logGeneralEvent(
            "action_ride_share",
            eventInfo.hashMapToBundle())
    }

    override fun logRideSharedError() {
        val eventInfo = hashMapOf(
            "Success" to "false"
        )

        firebaseEventHelper.logGeneralEvent(
            "action_ride_share",
            eventInfo.hashMapToBundle())
    }

    // Analytics keys may not contain spaces, so they are replaced with underscores
    private fun HashMap<String, String>.hashMapToBundle(): Bundle {
        // Each entry is copied as a string, so "Pass ID" becomes Pass_ID, and keys that already
        // use underscores pass through unchanged. Two keys that differ only by a space versus an
        // underscore land on the same Bundle key, and whichever is visited later in HashMap order
        // wins.
        val bundle = Bundle()

        for ((key, value) in this) {
            val key = key.replace(" ", "_")
            bundle.putString(key, value)
        }

        return bundle
    }

    private fun String.formatAttribute(): String {
        // Spaces are replaced first and the result is then lowercased, so "Membership ID" becomes
        // "membership_id". hashMapToBundle then finds no spaces left to change.
        return this.replace(" ", "_").lowercase()
    }

    private fun String?.trimToAnalyticsLength(): String {
        // Null becomes an empty string. Text longer than 99 characters keeps only its first 99,
        // and shorter text is returned whole.
        return (this ?: "").take(99)
    }

    private fun String?.abbreviatePublicKey(): String {
        // The first and last 14 characters are kept around an ellipsis, so a 40-character key
        // becomes 31 characters. Keys of 28 characters or fewer are not shortened: a 20-character
        // key repeats its middle 8 characters, and null or empty input gives "...".
        return (this ?: "").take(14) + "..." + (this ?: "").takeLast(14)
    }

    /**
     * These functions are callable through the class name, without an instance or any of its
     * dependencies.
     */
    companion object {
        const val isFirebaseLoggingEnabled = true

        /**
         * A null or disabled configuration gives None. Otherwise renewal "s" maps to OnExpiry and
         * "r" to OnNextRental, and any other value falls through to None. The comparison is
         * case-sensitive, so "S" also yields None.
         */
        fun getRenewalAttribute(configuration: SubscriptionRenewalConfiguration?): String {
            if (configuration != null && configuration.isEnabled) {
                when {
                    configuration.renewal.equals("s") -> {
                        return GeneralAnalyticsConstants.RenewType.OnExpiry.value
                    }
                    configuration.renewal.equals("r") -> {
                        return GeneralAnalyticsConstants.RenewType.OnNextRental.value
                    }
                }
            }
            return GeneralAnalyticsConstants.RenewType.None.value
        }

        fun getMembershipStatus(membershipFlag: String?): String {
            // The flag must match exactly, so "a", "e" and "w" map to Active, Expired and Pending.
            // Null, uppercase letters or any other text give Unknown.
            return when (membershipFlag) {
                "a" -> GeneralAnalyticsConstants.MembershipStatus.Active.value
                "e" -> GeneralAnalyticsConstants.MembershipStatus.Expired.value
                "w" -> GeneralAnalyticsConstants.MembershipStatus.Pending.value
                else -> GeneralAnalyticsConstants.MembershipStatus.Unknown.value
            }
        }
    }
}
