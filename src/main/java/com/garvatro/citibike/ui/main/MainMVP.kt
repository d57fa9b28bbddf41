/*
 * Defines the contract for the main map screen as three nested interfaces. The View renders menus,
 * the ride timer, detail sheets, map layers, dialogs and onboarding. The Presenter takes menu,
 * map, deep link, location and push events. The MainModel holds member, rental, billing and
 * seen-flag state. Results that come later, such as renewal, open rentals and the end-ride dialog,
 * arrive as RxJava 1 Observables.
 */
package com.garvatro.citibike.ui.main

import android.content.Intent
import com.garvatro.citibike.MVP
import com.garvatro.citibike.animations.MapLoaderManager
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.AccountBillingResponse
import com.garvatro.citibike.api.model.Alert
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.api.model.GroupRide
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.api.model.OpenRental
import com.garvatro.citibike.api.model.TaxRegion
import com.garvatro.citibike.controllers.ProfileImage
import com.garvatro.citibike.helpers.MapBoxMediator
import com.garvatro.citibike.models.MapLocation
import com.garvatro.citibike.models.Place
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.models.TakeOver
import com.garvatro.citibike.push.PushNotification
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams
import com.garvatro.citibike.ui.map.MapDataBundle
import com.garvatro.citibike.ui.map.MapLayerManager
import com.garvatro.citibike.ui.map.docklessunlock.DocklessUnlockMVP
import com.garvatro.citibike.ui.nfc.NfcMVP
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import rx.Observable

/**
 * MainMVP adds no members of its own; it only groups the View, Presenter and MainModel contracts
 * under MVP.
 */
interface MainMVP : MVP {
    /**
     * View also extends MapLoaderManager, so every implementation must provide those map loading
     * members too.
     */
    interface View : MVP.View, MapLoaderManager {
        fun setMenuIcon(profileImage: ProfileImage)
        fun showMenuLoggedIn()
        fun showMenuLoggedOut()
        /**
         * The Observable emits Unit, so it carries only the signal that the dialog has finished,
         * with no data.
         */
        fun showHowToEndRideDialog(): Observable<Unit>
        fun showDeveloperMenu()

        /**
         * Takes a list, so several open rentals can be shown at once, and an empty list is allowed
         * by the type.
         */
        fun setCurrentRides(rentals: List<OpenRental>)
        /**
         * The time arrives as a ready String, so the view does not format it.
         */
        fun setCurrentRideTime(time: String)
        fun showRideTimer()
        fun hideRideTimer()

        // Detail sheet functions
        fun showStationDetail(stationId: String, source: String)
        /**
         * A deep link asked to unlock at a station while nobody is signed in.
         */
        fun showStationDeepLinkError()
        /**
         * place defaults to null, so callers may show the place sheet with no argument.
         */
        fun showPlaceDetail(place: Place? = null)
        fun hideDetailSheet()

        fun checkMinimumVersion(version: Long)

        fun updateStationData(dataBundle: MapDataBundle)

        fun showDirections(model: PlanRideMVP.Model)
        fun hideDirections()
        fun showLocationFab()
        fun hideLocationFab()

        fun toggleLayerOn(layerKey: MapLayerManager.MapLayer)

        fun hideOnboarding()
        /**
         * firstName is nullable, so implementations must cope with a missing name.
         */
        fun showOnboarding(firstName: String?)

        /**
         * Asks the tracking service to resend the member's stored ride paths.
         */
        fun checkForPendingRideTrackingRequests(memberId: String)

        fun updateGroupRideState()

        fun rentalDenied()

        /**
         * mapLocation is nullable here, while Presenter.unlock requires a non-null MapLocation.
         */
        fun onUnlockInitiated(mapLocation: MapLocation?)
        fun onUnlockFinished()

        fun showError(error: PolarisException)

        fun showSystemAlertDialog(alert: Alert)

        fun showInsightsOnboarding()

        fun showGroupRideOnboarding()

        /**
         * message may be null, so the view needs a fallback text.
         */
        fun showBikeReturnFailureResolved(message: String?)

        fun showBikeAngelsSignupConfirmation()

        fun showQrScanner()
        fun showQrUnlockAlert(title: String, message: String)

        fun showTakeOver(takeOver: TakeOver)

        fun showValidateCorporateEmail()

        /**
         * The member's rental count is passed in, so the view can decide whether the prompt is
         * worth showing.
         */
        fun showRateApp(rentalCount: Int)

        fun showLyftAccountLinkTakeOver(params: LyftAccountLinkParams)
        fun showAccountLinkBanner(params: LyftAccountLinkParams)

        fun showDocklessAlert(messageId: Int, price: String)

        fun showPushNotificationAlert(notification: PushNotification)

        fun setDocklessUnlockEnabled(isEnabled: Boolean)

        fun showDocklessUnlockButton()
        fun hideDocklessUnlockButton()
    }

    /**
     * The presenter also carries the NFC and dockless unlock presenter contracts, so one object
     * answers all three sets of calls.
     */
    interface Presenter : NfcMVP.Presenter, DocklessUnlockMVP.Presenter {
        fun onMenuClick()
        fun onLogoClick()
        /**
         * The flag tells the presenter whether this first load follows a configuration change.
         */
        fun onFirstLoad(isConfigChanged: Boolean)
        /**
         * Renewal returns the Member as an Observable, so the caller must subscribe to get it.
         */
        fun renew(): Observable<Member>

        fun onMapCreated(mediator: MapBoxMediator)
        fun onDetailSheetHeightChanged(height: Int)

        /**
         * Takes a non-null MapLocation, unlike the nullable one passed to View.onUnlockInitiated.
         */
        fun unlock(mapLocation: MapLocation)
        fun manualRefresh()
        fun onLocationPermissionChanged()

        fun moveToCurrentLocation()

        fun toggleBikesAndDocksLayers()

        /**
         * A station link from a QR scan also unlocks a bike there, and the map view is passed for
         * any map work the link calls for.
         */
        fun onDeepLink(stationId: String, unlock: Boolean, map: MapView)
        fun onMapClick(point: Point)
        fun onMapLocationRequest(intent: Intent)

        fun onOnBoardingShown()

        fun logSponsorStationEvent(station: Station)

        fun onPushNotification(pushNotification: PushNotification)

        fun onDismissAccountLinkBanner()

        fun isMapHowToUseTutorialEnabled(): Boolean
    }

    /**
     * Most members are var properties, so the presenter both reads and sets these flags through
     * the model.
     */
    interface MainModel : MVP.Model {
        val accessToken: String?
        val memberId: String
        /**
         * member is nullable and writable; null is allowed by the type.
         */
        var member: Member?
        val isLoggedIn: Boolean
        /**
         * openRentals gives the current list once, while observeOpenRentals below gives the
         * changes as a stream.
         */
        val openRentals: List<OpenRental>
        fun hasOpenRental(): Boolean
        fun observeOpenRentals(): Observable<List<OpenRental>>
        /**
         * rentalStatistics is nullable, so callers must handle it being absent.
         */
        val rentalStatistics: ClosedRentalStatistics?
        var hasCompleteUnlockOnboarding: Boolean
        val deviceId: String
        val isBikeAngel: Boolean
        var bikeAngelMapLayerEnabledFirstTime: Boolean
        var bikeAngelSignupFlag: Boolean
        var rateAppMessageShown: Boolean
        /**
         * An empty ClosedRental when no closed rental has been kept.
         */
        var lastClosedRental: ClosedRental
        var isHiddenFeaturesEnabled: Boolean
        var isHowToEndRideDialogSeen : Boolean

        var docklessBikeTutorialShown: Boolean
        var docklessBikeAlertShown: Boolean

        var taxRegion: TaxRegion?

        val lastNotTrackedClosedRental: Observable<ClosedRental>

        var isRideInsightEnabled: Boolean
        var isSyncWithHealthConnectEnabled: Boolean
        var groupRideOnboardingShown: Boolean
        var insightsOnboardingShown: Boolean
        var profileImageLastUpdate : Long
        var isMetric: Boolean
        var userBillingInfo: AccountBillingResponse?
        var userViewedUnlockMethod : Boolean
        var isFirstEverAppSession: Boolean

        /**
         * groupRide is non-null, so a value must always be returned.
         */
        val groupRide: GroupRide

        var skipCheckLogin: Boolean

        var accountLinkingBannerHasBeenDismissed: Boolean
        var accountLinkOneTimeTakeOverSeen: Boolean

        /**
         * The seen checks for takeovers, QR unlock zones and system alerts are each keyed by a
         * String id, and each has a matching add call.
         */
        fun isOrganicTakeOverSeen(id: String): Boolean
        fun addOrganicTakeOverSeen(id: String)

        fun isQrUnlockZoneSeen(id: String): Boolean
        fun addQrUnlockZoneSeen(id: String)

        /**
         * Returns a Set, so adding the same alert id twice leaves one entry.
         */
        fun getSystemAlertSeen(): Set<String>
        fun addSystemAlertSeen(id: String)
    }
}
