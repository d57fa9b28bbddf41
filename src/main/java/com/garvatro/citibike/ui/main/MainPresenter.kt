/*
 * Coordinates the main map screen: it wires the map, location, ride, unlock, push and interstitial
 * sources to a `MainMVP.View` and tears them down again. `onCreateView` sets up the loader
 * triggers, user refresh, map data, scroll and location streams. `onMapCreated` emits on
 * `mapReadyPublishSubject`, which gates the map data and directions streams until a map exists.
 * The private `subscribe()`/`unsubscribe()` pair builds and cancels the ride-related streams, and
 * ride start/finish pushes rebuild them. `onDestroyView` cancels everything tied to the view and
 * drops the view reference, so any later callback reaches a null view and does nothing.
 */
package com.garvatro.citibike.ui.main

import android.content.Intent
import android.util.Log
import com.garvatro.citibike.MVP
import com.garvatro.citibike.R
import com.garvatro.citibike.animations.LoaderAnimationTrigger
import com.garvatro.citibike.animations.LoaderAnimationTriggerImpl
import com.garvatro.citibike.api.errors.LocationError
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.model.Alert
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.api.model.OpenRental
import com.garvatro.citibike.api.model.QrUnlockZone
import com.garvatro.citibike.controllers.ABTestsController
import com.garvatro.citibike.controllers.QrUnlockController
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.controllers.interstitial.InterstitialController
import com.garvatro.citibike.controllers.interstitial.InterstitialType
import com.garvatro.citibike.controllers.quickrenew.QuickRenewAction
import com.garvatro.citibike.controllers.quickrenew.QuickRenewController
import com.garvatro.citibike.controllers.unlock.UnlockAction
import com.garvatro.citibike.controllers.unlock.UnlockController
import com.garvatro.citibike.data.DataManager
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.extensions.mapStyleUrl
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.extensions.tag
import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.helpers.GeneralAnalyticsConstants
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.HealthTrackController
import com.garvatro.citibike.helpers.MapBoxMediator
import com.garvatro.citibike.helpers.RideCodesHelper
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.interfaces.FirebaseTokenProvider
import com.garvatro.citibike.models.MapLocation
import com.garvatro.citibike.models.Place
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.models.TakeOver
import com.garvatro.citibike.push.PushManager
import com.garvatro.citibike.push.PushNotification
import com.garvatro.citibike.push.RidePush
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.MapClick
import com.garvatro.citibike.ui.map.MapLayerManager
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP
import com.garvatro.citibike.ui.planride.mvp.getDirections
import com.garvatro.citibike.utils.DateUtils
import com.garvatro.citibike.utils.LocationUtils
import com.garvatro.citibike.utils.PriceUtils
import com.garvatro.citibike.utils.RxUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lyft.kronos.KronosClock
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.observable.eventdata.StyleLoadedEventData
import com.mapbox.maps.plugin.delegates.listeners.OnStyleLoadedListener
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.ReplaySubject
import rx.subscriptions.CompositeSubscription

class MainPresenter(
        internal val mainModel: MainMVP.MainModel,
        private val mapController: MapController,
        private val userController: UserController,
        private val mapDataProvider: MapDataProvider,
        private val dataManager: DataManager,
        private val mapLayerManager: MapLayerManager,
        private val rideCodeHelper: RideCodesHelper,
        private val locationController: LocationController,
        private val unlockController: UnlockController,
        private val analytics: GeneralAnalyticsController,
        private val quickRenewController: QuickRenewController,
        private val rideDataProvider: RideDataProvider,
        private val planRideModel: PlanRideMVP.Model,
        private val healthTrackController: HealthTrackController,
        private val interstitialController: InterstitialController,
        private val firebaseInteractor: FirebaseInteractor,
        private val pushManager: PushManager,
        private val configDataProvider: ConfigDataProvider,
        private val abTestsController: ABTestsController,
        private val qrUnlockController: QrUnlockController,
        private val lyftAccountLinkController: LyftAccountLinkController,
        private val resProvider: ResProvider,
        private val firebaseRemoteConfig: FirebaseRemoteConfig,
        private val firebaseTokenProvider: FirebaseTokenProvider,
        private val kronosClock: KronosClock
) : MainMVP.Presenter {

    /**
     * Set in `onCreateView` and nulled in `onDestroyView`; every call on it goes through `?.`, so
     * async results that arrive while no view is attached are dropped.
     */
    internal var view: MainMVP.View? = null
    /**
     * Loader triggers are recreated for each attached view and handed to `dataManager` so its map
     * and ride refreshes can drive the view's loading animation; both are null between
     * `onDestroyView` and the next `onCreateView`.
     */
    private var mapRefreshTrigger: LoaderAnimationTrigger? = null
    private var ridesRefreshTrigger: LoaderAnimationTrigger? = null
    /**
     * Of these handles, the ride, timer, interstitial, dialog, map click and user-update ones are
     * cancelled by `unsubscribe()`; the session, logout, map data, scroll, alert and location ones
     * are cancelled only in `onDestroyView`.
     */
    private var mapClickSubscription: Subscription? = null
    private var openRideSubscription: Subscription? = null
    private var directionsSubscription: Subscription? = null
    private var timerSubscription: Subscription? = null
    private var logoutSubscription: Subscription? = null
    private var userUpdateSubscription: Subscription? = null
    private var openRentalChangeSubscription: Subscription? = null
    private var lastClosedRentalChange: Subscription? = null
    private var lastRentalAndStatsSubscription: Subscription? = null
    private var sessionValidationSubscription: Subscription? = null
    private var mapDataSubscription: Subscription? = null
    private var onScrollSubscription: Subscription? = null
    private var alertSubscription: Subscription? = null
    private var dialogSubscription: Subscription? = null
    private var locationSubscription: Subscription? = null
    private var interstitialSubscription: Subscription? = null
    /**
     * Replays only the latest signal, so a stream subscribed before the map exists waits for
     * `onMapCreated`, and one subscribed afterwards gets the signal at once.
     */
    private val mapReadyPublishSubject = ReplaySubject.create<Unit>(1)
    /**
     * Counts consecutive logo taps; any map click or a new view resets it.
     */
    private var logoClickedCount = 0
    /**
     * Holds the push-driven streams started per view; `clear()` in `onDestroyView` unsubscribes
     * them while leaving the composite usable for the next `onCreateView`.
     */
    private val pushSubscription = CompositeSubscription()
    /**
     * Collects one-off streams such as deep links and QR takeover lookups; cleared in
     * `onDestroyView`.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * A ride start or finish push cancels the ride-related streams and rebuilds them, so the
     * open-ride, timer and stats streams restart from fresh data; `subscribe()` itself does
     * nothing while no member id is stored.
     */
    init {
        pushManager.getRideStartedObservable().subscribe { unsubscribe().also { subscribe() } }
        pushManager.getRideFinishedObservable().subscribe { unsubscribe().also { subscribe() } }
    }

    /**
     * Order matters: the triggers must exist before `scheduleDataUpdates()` passes
     * `mapRefreshTrigger` to `dataManager`, and `initControllers()` needs `view` already set. The
     * old triggers are removed from the new view before fresh ones are added, so the view does not
     * hold stale triggers.
     */
    override fun onCreateView(view: MVP.View) {
        this.view = view as MainMVP.View
        mapRefreshTrigger?.let { view.removeTrigger(it) }
        ridesRefreshTrigger?.let { view.removeTrigger(it) }
        mapRefreshTrigger = LoaderAnimationTriggerImpl().also { view.addTrigger(it) }
        ridesRefreshTrigger = LoaderAnimationTriggerImpl().also { view.addTrigger(it) }
        logoClickedCount = 0
        checkForceUpdate()
        refreshUserData()
        scheduleDataUpdates()
        subscribeOnMapScroll()
        locationController.startLocationUpdates()
        initControllers()

        // `startWith(false)` gives the view an initial disabled state before any location arrives.
        // Hidden features force the result to true, and `distinctUntilChanged` only calls the view
        // when the value flips, e.g. false, true, true, false gives three calls.
        locationSubscription = locationController.isInsideDocklessServiceAreaObservable
            .startWith(false)
            .map { isInside ->
                isInside || mainModel.isHiddenFeaturesEnabled
            }
            .distinctUntilChanged()
            .subscribe(
                { isInside: Boolean -> this.view?.setDocklessUnlockEnabled(isInside) },
                {})

        // Outside-service-area pushes go straight to the alert shown by `onPushNotification`.
        pushSubscription.add(
            pushManager.getBikeOutsideServiceAreaObservable().subscribe {
                onPushNotification(it)
            }
        )

        // Return-failed pushes are checked against the current open rides before anything is
        // shown.
        pushSubscription.add(
            pushManager.getBikeReturnFailedObservable().subscribe {
                processBikeRentalFailedNotification(it)
            }
        )
    }

    private fun checkForceUpdate() {
        // The minimum build number is read from remote config; the view decides whether the app
        // must be updated.
        firebaseRemoteConfig.getLong("AppMinBuildAndroid").let {
            view?.checkMinimumVersion(it)
        }
    }

    private fun initControllers() {
        // The attached view must also implement `UnlockAction` and `QuickRenewAction`; otherwise
        // these casts throw `ClassCastException`.
        unlockController.init(view as UnlockAction)
        quickRenewController.init(view as QuickRenewAction)
    }

    override fun onFirstLoad(firstLoad: Boolean) {
        mapController.onFirstLoad(firstLoad)
    }

    /**
     * The triggers are used here before they are nulled, and the view is told to drop them before
     * its reference is cleared.
     */
    override fun onDestroyView() {
        dataManager.unscheduleMapDataUpdates(mapRefreshTrigger)
        dataManager.stopManualRideDataUpdate(ridesRefreshTrigger)
        view?.clearTriggers()
        mapRefreshTrigger = null
        ridesRefreshTrigger = null
        logoClickedCount = 0
        view = null

        mapController.removeMap()
        locationController.stopLocationUpdates()
        subscriptions.clear()
        sessionValidationSubscription.safeUnsubscribe()
        logoutSubscription.safeUnsubscribe()
        mapDataSubscription.safeUnsubscribe()
        onScrollSubscription.safeUnsubscribe()
        alertSubscription.safeUnsubscribe()
        pushSubscription.clear()
        locationSubscription.safeUnsubscribe()
        unsubscribe()
    }

    /**
     * Cancels only the streams that depend on the member and the current rides, so it can run
     * repeatedly from the push handlers without touching the map, scroll or location streams.
     */
    private fun unsubscribe() {
        mapClickSubscription.safeUnsubscribe()
        lastClosedRentalChange.safeUnsubscribe()
        openRideSubscription.safeUnsubscribe()
        directionsSubscription.safeUnsubscribe()
        lastRentalAndStatsSubscription.safeUnsubscribe()
        openRentalChangeSubscription.safeUnsubscribe()
        timerSubscription.safeUnsubscribe()
        interstitialSubscription.safeUnsubscribe()
        userUpdateSubscription.safeUnsubscribe()
        dialogSubscription.safeUnsubscribe()
    }

    /**
     * The map is handed to `mapController` and layers are rendered before the ready signal, so
     * streams gated on `mapReadyPublishSubject` find a configured map.
     */
    override fun onMapCreated(mapMediator: MapBoxMediator) {
        mapController.setMap(mapMediator)
        mapLayerManager.renderMapLayers()
        mapReadyPublishSubject.onNext(Unit)
    }

    override fun onLocationPermissionChanged() {
        analytics.logMapInteractionsInitialLocation()
        mapController.onLocationPermissionChanged()
    }

    override fun moveToCurrentLocation() {
        mapController.moveToCurrentLocation()
    }

    override fun isMapHowToUseTutorialEnabled(): Boolean {
        return resProvider.isMapHowToUseTutorialEnabled
    }

    /**
     * Refreshes map and ride data at once, each with its own trigger so both loader animations
     * run.
     */
    override fun manualRefresh() {
        view?.onManualRefresh()
        dataManager.manualMapDataUpdate(mapRefreshTrigger)
        dataManager.manualRideDataUpdate(ridesRefreshTrigger)
        analytics.logMapInteractionsRefreshMap()
    }

    override fun onDismissAccountLinkBanner() {
        // Read back in `showAccountLinkBanner`, so a dismissed banner is not shown again.
        mainModel.accountLinkingBannerHasBeenDismissed = true
    }

    override fun onOnBoardingShown() {
        mainModel.hasCompleteUnlockOnboarding = true
    }

    /**
     * Each map-ready signal subscribes to the provider's map data, and every emission reaches the
     * view on the scheduler set by `RxUtils.applyNetworkSchedulers()`.
     */
    private fun subscribeToMapData() {
        mapDataSubscription = mapReadyPublishSubject.asObservable()
            .flatMap { mapDataProvider.mapDataObservable() }
            .compose(RxUtils.applyNetworkSchedulers())
            .subscribe({ mapData ->
                view?.updateStationData(mapData)
            }, {})
    }

    override fun toggleBikesAndDocksLayers() {
        // The manager picks which of its layers to switch on; the same layer is then logged and
        // mirrored in the view.
        val layer = mapLayerManager.getLayerToToggleOn()
        mapLayerManager.toggleLayerOn(layer)
        analytics.logMapInteractionsToggleBikeDock(layer)
        view?.toggleLayerOn(layer)
    }

    override fun onMenuClick() {
        // Any value other than true, including false, shows the logged-out menu.
        when (userController.isLoggedIn()) {
            true -> {
                view?.showMenuLoggedIn()
            }
            else -> view?.showMenuLoggedOut()
        }
    }

    /**
     * Station extras win over a place extra when both are present. A station needs both its id and
     * its point, the source defaults to the map value, and a missing id or point silently does
     * nothing.
     */
    override fun onMapLocationRequest(intent: Intent) {
        val hasStationExtras = intent.hasExtra("station_id_extra") &&
                intent.hasExtra("station_lat_lng_extra")
        val hasPlaceExtra = intent.hasExtra("place_extra")

        if (hasStationExtras) {
            // in case of provided extras, only showing the station details if it's found
            var source = GeneralAnalyticsConstants.Source.MAP.value
            if (intent.hasExtra("source_extra")) {
                source = intent.getStringExtra("source_extra").orEmpty()
            }
            val stationId = intent.getStringExtra("station_id_extra")
            // The extra is cast to a nullable `Point`, so an absent value gives null, but a value
            // of another type throws `ClassCastException`.
            val stationLatLng = intent.extras?.get("station_lat_lng_extra") as Point?
            if (stationId != null && stationLatLng != null) {
                mapController.moveCameraTo(stationLatLng) {
                    view?.showStationDetail(stationId, source)
                }
            }
        } else if (hasPlaceExtra) {
            val place = intent.extras?.get("place_extra") as Place?
            place?.let {
                // The detail sheet opens only after the camera move finishes, so it appears over
                // the selected place.
                mapController.moveCameraTo(it.point) {
                    view?.showPlaceDetail(it)
                }
            }
        }
    }

    /**
     * Cancelling the previous click stream means that only the latest tap acts, even if an earlier
     * lookup completes later. Each hit moves the camera first and reacts in its completion
     * callback; a miss hides the detail sheet.
     */
    override fun onMapClick(point: Point) {
        logoClickedCount = 0
        mapClickSubscription.safeUnsubscribe()
        mapClickSubscription = mapController.onMapClick(point).subscribe({
            when (it) {
                is MapClick.StationMapClick -> mapController.moveCameraTo(it.point) {
                    view?.showStationDetail(it.id, GeneralAnalyticsConstants.Source.MAP.value)
                }
                is MapClick.LyftBikeMapClick -> mapController.moveCameraTo(it.point) {
                    useLyftToQrUnlock()
                }
                is MapClick.BikeMapClick -> mapController.moveCameraTo(it.point) {
                    view?.showDocklessUnlockButton()
                }
                is MapClick.PlaceMapClick -> mapController.moveCameraTo(it.point) {
                    view?.showPlaceDetail()
                }
                is MapClick.None -> view?.hideDetailSheet()
            }
        }, {})
    }

    /**
     * Only non-null takeover params reach the view. The stream is kept in `subscriptions`, so it
     * lives until `onDestroyView`, and each call adds another one.
     */
    internal fun useLyftToQrUnlock() {
        subscriptions.add(
            lyftAccountLinkController.observeQrUnlockTakeOverParams()
                .filter { it != null }
                .subscribe(
                    { params ->
                        view?.showLyftAccountLinkTakeOver(params)
                    },
                    {}
                )
        )
    }

    /**
     * A deep link can arrive before the map style is ready. When the current style URI differs
     * from `mapStyleUrl()`, handling waits for the next style-loaded event.
     */
    override fun onDeepLink(stationId: String, unlock: Boolean, map: MapView) {
        val mapboxMap = map.getMapboxMap()
        val style = mapboxMap.style
        val styleLoaded = style?.styleURI == mapStyleUrl()
        if (styleLoaded) {
            handleStationDeepLink(stationId, unlock)
        } else {
            Log.i(tag(), "Style not loaded yet... URI: ${style?.styleURI}")
            mapboxMap.addOnStyleLoadedListener(object : OnStyleLoadedListener {
                override fun onStyleLoaded(eventData: StyleLoadedEventData) {
                    // The listener removes itself on its first event, so one deep link is handled
                    // once even if the style loads again.
                    mapboxMap.removeOnStyleLoadedListener(this)
                    Log.i(this@MainPresenter.tag(), "Style finally loaded!")
                    handleStationDeepLink(stationId, unlock)
                }
            })
        }
    }

    /**
     * Retry trace: each error is paired with the next value of 1..4. Errors 1 to 3 wait 1, 2 and 3
     * seconds before resubscribing; the fourth error pairs with 4, which is over 3, and is passed
     * on to the error handler. Results move to the main thread for the camera and view calls.
     */
    internal fun handleStationDeepLink(stationId: String, unlock: Boolean) {
        mapDataProvider.getStationById(stationId)
            // retry loading the station up to three times
            .retryWhen { errors ->
                errors.zipWith(Observable.range(1, 4)) { error, retryCount ->
                    error to retryCount
                }.flatMap { (error, retryCount) ->
                    if (retryCount > 3) {
                        Observable.error<Long>(error)
                    } else {
                        Log.i(tag(), "Retrying deep link to the station $stationId, attempt $retryCount")
                        Observable.timer(retryCount.toLong(), TimeUnit.SECONDS)
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { station ->
                    mapController.moveCameraTo(station.point, MapCameraController.DEFAULT_DEEP_LINK_ZOOM) {
                        // The unlock flag decides the analytics source: unlock links count as QR,
                        // all others as deep links.
                        val source = when (unlock) {
                            true -> GeneralAnalyticsConstants.Source.QR
                            else -> GeneralAnalyticsConstants.Source.DEEP_LINK
                        }
                        view?.showStationDetail(station.id, source.value)
                        if (unlock) {
                            // Only a logged-in member unlocks; a logged-out user gets a deep-link
                            // error instead.
                            if (mainModel.isLoggedIn) {
                                unlock(station)
                            } else {
                                view?.showStationDeepLinkError()
                            }
                        }
                    }
                },
                {
                    // A failed unlock link for a logged-in member still ends the unlock state in
                    // the view; otherwise the failure is only logged.
                    if (unlock && mainModel.isLoggedIn) view?.onUnlockFinished()
                    Log.e(tag(), "Failed to handle deep link to the station $stationId. ${it.message}")
                }
            ).let(subscriptions::add)
    }

    override fun onPushNotification(ridePush: PushNotification) {
        view?.showPushNotificationAlert(ridePush)
    }

    override fun onLogoClick() {
        // The counter is incremented before the check, so the third tap opens the menu and the
        // fourth starts counting again from one.
        if (++logoClickedCount >= LOGO_CLICK_FOR_DEV_MENU) {
            logoClickedCount = 0
            view?.showDeveloperMenu()
        }
    }

    override fun onDetailSheetHeightChanged(height: Int) {
        mapController.setDetailHeight(height)
    }

    /**
     * Each open-rides emission reruns the check, so the outcome follows the latest open rides
     * while the stream is alive.
     */
    private fun processBikeRentalFailedNotification(push: RidePush) {
        pushSubscription.add(rideDataProvider.getOpenRideObservable().subscribe(
            { openRides ->
                showBikeReturnFailedNotification(push, openRides)
            },
            {}
        ))
    }

    /**
     * Four cases. Consumed with no open ride: the misdock is resolved. Consumed with a ride still
     * open: the stored pending notification is shown again, or an empty `RidePush` if none is
     * stored. Not consumed: it is shown only when the bike number matches the first open ride. Not
     * consumed with no open rides: nothing.
     */
    private fun showBikeReturnFailedNotification(push: RidePush, openRides: List<OpenRental>) {
        if (push.consumedByUser && openRides.isEmpty()) {
            // Resetting the pending notification's consumed flag lets a later return-failed push
            // be handled afresh.
            pushManager.getPendingBikeReturnFailedNotification()?.consumedByUser = false
            analytics.logScreenViewMisdockResolvedMessage()
            view?.showBikeReturnFailureResolved(push.bikeNumber)
        } else if (push.consumedByUser && openRides.isNotEmpty()) {
            val pendingNotification = pushManager.getPendingBikeReturnFailedNotification()
            pendingNotification?.consumedByUser = false
            analytics.logScreenViewMisdockMessage()
            view?.showPushNotificationAlert(pendingNotification ?: RidePush())
        } else if (!push.consumedByUser && openRides.isNotEmpty()
            && push.bikeNumber == openRides[0].bike?.displayNumber
        ) {
            analytics.logScreenViewMisdockMessage()
            view?.showPushNotificationAlert(push)
        } else if (!push.consumedByUser && openRides.isEmpty()) {
            //nothing to do
        }
    }

    private fun refreshUserData() {
        // The push token is forwarded asynchronously once the token task succeeds; a failure is
        // not handled here.
        firebaseTokenProvider.tokenTask().addOnSuccessListener { token ->
            firebaseInteractor.setFirebaseInstanceIdToken(token)
        }
        rideCodeHelper.setMobileUnlockEntitlement()
        // The chain runs in order: member update side effects, user attribute logging, statistics,
        // then the highest-priority interstitial, which `onInterstitialLoaded` shows.
        userUpdateSubscription = userController.updateUserData()
                .doOnNext { onMemberUpdated() }
                .doOnNext { analytics.logUserAttributes(it) }
                .flatMap { updateUserStatistics() }
                .flatMap { interstitialController.getHighestPriorityInterstitial() }
                .compose(RxUtils.applyNetworkSchedulers())
                .subscribe({ onInterstitialLoaded(it) }, {})
        // Ride streams are started here without waiting for the user update, using whatever member
        // id `mainModel` already holds.
        subscribe()
    }

    /**
     * Logged-out users get a single null instead of an empty stream, so the `flatMap` chain in
     * `refreshUserData` still goes on to the interstitial lookup.
     */
    private fun updateUserStatistics(): Observable<out ClosedRentalStatistics?> {
        val statisticsObservable: Observable<out ClosedRentalStatistics?>
        if (userController.isLoggedIn()) {
            statisticsObservable = rideDataProvider.getStatisticsObservable(userController.memberId())
        } else {
            statisticsObservable = Observable.just(null)
        }
        return statisticsObservable
    }

    private fun scheduleDataUpdates() {
        dataManager.scheduleMapDataUpdates(
                0,
                mapRefreshTrigger
        )
        // Favorites are loaded into the cache before map data is subscribed.
        dataManager.loadFavoritesToCache()
        subscribeToMapData()
    }

    private fun subscribeOnMapScroll() {
        // The emitted boolean says whether the user's location is visible on screen; the location
        // button is shown or hidden to match it.
        onScrollSubscription = mapController.onMapScrollObservable()
            .compose(RxUtils.applyNetworkSchedulers())
            .subscribe({ isUserLocationVisible ->
                when (isUserLocationVisible) {
                    true -> view?.showLocationFab()
                    false -> view?.hideLocationFab()
                }
            }, {})
    }

    override fun logSponsorStationEvent(station: Station) {
        analytics.logScreenViewSponsoredStation(station)
    }

    /**
     * With Lyft bikes enabled the how-to-end-ride A/B test is skipped; otherwise the test decides
     * whether the dialog may come first.
     */
    override fun unlock(location: MapLocation) {
        if (resProvider.isLyftBikesEnabled()) {
            continueUnlock(location)
        } else if (abTestsController.isPostPurchaseHowToEndRideEnabled()) {
            unlockThroughABTest(location)
        } else {
            continueUnlock(location)
        }
    }

    private fun unlockThroughABTest(location: MapLocation) {
        mainModel.isHowToEndRideDialogSeen.whenTrue(
            { continueUnlock(location) },
            { showHowToEndRideDialog(location) }
        )
    }

    private fun showHowToEndRideDialog(location: MapLocation) {
        // The seen flag is set as soon as the dialog stream is subscribed. Both dismissal and
        // error continue the unlock, so the dialog never blocks it, and `unsubscribe()` can cancel
        // it before either happens.
        dialogSubscription = view?.showHowToEndRideDialog()
            ?.doOnSubscribe { mainModel.isHowToEndRideDialogSeen = true }
            ?.subscribe(
                { continueUnlock(location) },
                { continueUnlock(location) }
            )
    }

    /**
     * The location check must pass before the QR flag is read. `take(1)` keeps only the first flag
     * value, so a later change cannot start a second unlock.
     */
    private fun continueUnlock(location: MapLocation) {
        unlockController.checkLocation(null)
            .switchMap {
                qrUnlockController.observeShowQrUnlock()
            }
            .take(1)
            .switchMap { showQrCodeUnlock ->
                when (showQrCodeUnlock) {
                    true -> unlockBikeWithQrCode(location)
                    false -> unlockBikeWithCode(location)
                }
            }
            .subscribe({}, {
                // Any failure in the chain, including one that `unlockBikeWithQrCode` already
                // handled, reaches this handler, so the view always gets the denied and finished
                // calls.
                view?.rentalDenied()
                view?.onUnlockFinished()

                if (it is PolarisException) {
                    withUserRenewDeclinedExceptionIgnore(it) { polarisException ->
                        view?.showError(polarisException)
                    }
                    val error = it.locationError
                    // Only a too-far-from-station error is logged, with its distance; other
                    // location errors are ignored.
                    when (error) {
                        is LocationError.TooFarFromStation -> {
                            analytics.logMapInteractionsGeofencingCheckFailed(
                                GeneralAnalyticsConstants.UnlockType.RideCode,
                                error.distance
                            )
                        }
                        else -> {
                            /* no op */
                        }
                    }
                }
            })
    }

    /**
     * Converts the error to a `PolarisException` and runs the block unless it carries one of the
     * two renewal tags, so a renewal the user declined or could not reach shows no error.
     */
    private fun withUserRenewDeclinedExceptionIgnore(
        source: Throwable,
        block: (PolarisException) -> Unit
    ) {
        val e = PolarisException.asPolarisException(source)
        if (!e.isTaggedAnyOf(
                "QUICK_RENEWAL_NOT_ACCESSIBLE",
                "USER_DECLINED_RENEW"
            )
        ) {
            block(e)
        }
    }

    private fun unlockBikeWithQrCode(location: MapLocation): Observable<Unit?> {
        // A non-station location is logged as null.
        analytics.logMapInteractionsQrUnlock(location as? Station)
        return unlockController.unlockBikeWithQrCode()
            .doOnNext {
                view?.showQrScanner()
                view?.onUnlockFinished()
            }.doOnError {
                view?.onUnlockFinished()
                // Unless renewal was declined, a failed QR unlock falls back to the account-link
                // takeover; the error still propagates to the caller.
                withUserRenewDeclinedExceptionIgnore(it) {
                    useLyftToQrUnlock()
                }
            }
    }

    /**
     * Emits only for a `Station` when the unlock button may be shown; otherwise the stream
     * completes empty and `onUnlockFinished` is not called here.
     */
    private fun unlockBikeWithCode(location: MapLocation): Observable<Unit> {
        return Observable.just(location)
            .filter { it is Station }
            .map { it as Station }
            .filter { rideCodeHelper.canShowUnlockButton() }
            .map {
                analytics.logMapInteractionsDockUnlock(it)
                unlockController.unlockBikeWithCode(it)
                view?.onUnlockFinished()
            }
    }

    override fun renew(): Observable<Member> {
        return quickRenewController.renew()
    }

    override fun rentSmartBikeWithNfc() {
        // The flag is set before the request, so the fee alert is attempted at most once, even if
        // that request fails.
        if (!mainModel.docklessBikeAlertShown) {
            mainModel.docklessBikeAlertShown = true

            val configRequest = configDataProvider.getConfig(true)
            val hasVirtualStations = mapDataProvider.hasVirtualStations()

            // Both sources are zipped so the alert can choose its text: with virtual stations it
            // uses the virtual-station warning, otherwise the service-area one.
            Observable.zip(configRequest, hasVirtualStations) { config, hasStations ->
                config to hasStations
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        val price = it.first.keyValues.outsideServiceAreaFee

                        // A fee of 0 shows no alert.
                        if (price != 0) {
                            val currency = it.first.keyValues.currency.toString()
                            val priceString = PriceUtils.getPriceStringWithMaybeDecimal(price, currency)
                            view?.showDocklessAlert(if (it.second) R.string.virtual_station_fee_warning else R.string.smartbike_service_area_fee_warning, priceString)
                        }
                    },
                    {}
                )
        }
        // The NFC unlock and its analytics run on every call without waiting for the fee alert.
        unlockController.unlockSmartBikeWithNfc()
        analytics.logMapInteractionsDocklessUnlock(GeneralAnalyticsConstants.UnlockMethod.NFC)
    }

    override fun rentSmartBikeWithNumber() {
        unlockController.unlockSmartBikeWithNumber()
        analytics.logMapInteractionsDocklessUnlock(GeneralAnalyticsConstants.UnlockMethod.Keypad)
    }

    override fun shouldShowDocklessBikeTutorial(): Boolean {
        return !mainModel.docklessBikeTutorialShown
    }

    override fun onDocklessTutorialShown() {
        mainModel.docklessBikeTutorialShown = true
    }

    override fun onSmartBikeScanned(nfcTagNumber: String) {
        unlockController.unlockDocklessBike(nfcTagNumber)
    }

    /**
     * Directions are cleared when the last closed rental ended more than 10 minutes ago, or when
     * the current location is within 100 units of the last waypoint. For example, a rental that
     * ended 11 minutes ago clears them whatever the location.
     */
    private fun checkDirections() {
        val directions = planRideModel.getDirections()
        if (directions != null) {
            if (System.currentTimeMillis() - mainModel.lastClosedRental.endDate > TimeUnit.MINUTES.toMillis(10)) {
                planRideModel.clear()
                view?.hideDirections()
            }

            val currentLocation = locationController.currentLocation
            if (currentLocation != null) {
                // The last waypoint is taken as the destination.
                val destination = directions.waypoints.last().coordinates.asPoint()
                if (LocationUtils.distanceBetweenTwoLocations(destination, currentLocation) < 100) {
                    planRideModel.clear()
                    view?.hideDirections()
                }
            }
        }
    }

    private fun subscribe() {
        val memberId = mainModel.memberId
        // Without a member id no ride stream is started.
        if (memberId.isBlank()) return

        if (mainModel.userViewedUnlockMethod) {
            view?.hideOnboarding()
        }

        // `distinctUntilChanged` drops repeated lists. During a ride the dock layer is shown and
        // the dockless unlock button is hidden inside the service area; with no ride the bike
        // layer comes back.
        openRentalChangeSubscription = mainModel.observeOpenRentals()
                .distinctUntilChanged()
                .subscribe({
                    onOpenRide(it)
                    if (it.isNotEmpty()) {
                        toggleDocks()
                        if (locationController.isInsideDocklessServiceArea) {
                            view?.hideDocklessUnlockButton()
                        }
                    } else if (it.isEmpty()) {
                        toggleBikes()
                    }
                    // Bike Angels members get a map data refresh on each open-rental change.
                    if (mainModel.isBikeAngel) {
                        dataManager.manualMapDataUpdate(mapRefreshTrigger)
                    }
                }, {  })

        // Only rentals with an id reach the health tracker, and only while Health Connect sync is
        // enabled.
        lastClosedRentalChange = mainModel.lastNotTrackedClosedRental
            .filter { rental -> !rental.rentalId.isNullOrBlank() && mainModel.isSyncWithHealthConnectEnabled }
            .subscribe({
                healthTrackController.logRide(it)
            }, {})

        // Like `openRentalChangeSubscription`, this stream calls `onOpenRide`, so the ride timer
        // is started or stopped from either source.
        openRideSubscription = rideDataProvider.getOpenRideObservable()
                .subscribe(
                        { onOpenRide(it) },
                        {}
                )

        // Each open-ride emission is paired with one map-ready signal, so directions are only
        // drawn on a map that exists. This subscription is kept, so unsubscribe() cancels it.
        directionsSubscription = Observable.zip(
                rideDataProvider.getOpenRideObservable(),
                mapReadyPublishSubject.asObservable(),
                { openRides: List<OpenRental?>, _: Unit -> openRides })
                .subscribe({ rentals: List<OpenRental?> ->
                    if (rentals.isNotEmpty()) {
                        // While a ride is open, planned directions are fetched and drawn; with no
                        // ride, `checkDirections` may clear them.
                        planRideModel.fetch()
                        view?.showDirections(planRideModel)
                    } else {
                        checkDirections()
                    }
                }, {})

        // The zipped value is discarded; this subscription only keeps the last rental, open rides
        // and statistics sources subscribed until `unsubscribe()`.
        lastRentalAndStatsSubscription = Observable.zip(
                rideDataProvider.getLastEndedRentalObservable(),
                rideDataProvider.getOpenRideObservable(),
                rideDataProvider.getStatisticsObservable(memberId),
                { _: ClosedRental, _: List<OpenRental>, _: ClosedRentalStatistics -> }
        ).compose(RxUtils.applyNetworkSchedulers())
                .subscribe({}, {})
    }

    /**
     * The exhaustive `when` maps each interstitial type to one show method; several of them set a
     * seen or shown flag before showing.
     */
    private fun onInterstitialLoaded(interstitialType: InterstitialType) {
        when (interstitialType) {
            is InterstitialType.AccountLinkTakeOverInterstitial -> showAccountLinkTakeOver(interstitialType.params)
            is InterstitialType.AccountLinkBannerInterstitial -> showAccountLinkBanner(interstitialType.params)
            is InterstitialType.QrUnlockInterstitial -> showQrUnlockAlert(interstitialType.qrUnlockZone)
            is InterstitialType.OnboardingInterstitial -> showOnboarding()
            is InterstitialType.BikeAngelsSignupConfirmationInterstitial -> {
                showBikeAngelsSignupConfirmation()
            }
            is InterstitialType.CorporateProgramInterstitial -> showValidateCorporateEmail()
            is InterstitialType.GroupRideOnboardingInterstitial -> showGroupRideOnboarding()
            is InterstitialType.AlertInterstitial -> showSystemAlerts(interstitialType.alert)
            is InterstitialType.TakeOverInterstitial -> showTakeOver(interstitialType.takeOver)
            is InterstitialType.RateAppInterstitial -> showRateAppDialog(interstitialType.rentalCount)
            is InterstitialType.InsightsOnboardingInterstitial -> showInsightsOnboarding()
            InterstitialType.NoInterstitial -> {
                // Intentionally skipping
            }
        }
    }

    private fun showAccountLinkTakeOver(params: LyftAccountLinkParams) {
        // Marked seen before showing, so this one-time takeover is not offered again even if the
        // view is gone.
        mainModel.accountLinkOneTimeTakeOverSeen = true
        view?.showLyftAccountLinkTakeOver(params)
    }

    private fun showAccountLinkBanner(params: LyftAccountLinkParams) {
        if (!mainModel.accountLinkingBannerHasBeenDismissed) {
            view?.showAccountLinkBanner(params)
        }
    }

    private fun showQrUnlockAlert(qrUnlockZone: QrUnlockZone) {
        // A zone with no id is recorded as seen under `orEmpty()`.
        userController.addQrUnlockZoneSeen(qrUnlockZone.id.orEmpty())
        view?.showQrUnlockAlert(
            qrUnlockZone.introductionTitle.string,
            qrUnlockZone.introductionBody.string
        )
    }

    private fun showOnboarding() {
        view?.showOnboarding(userController.getUser()?.firstName)
    }

    private fun showBikeAngelsSignupConfirmation() {
        // The signup flag is cleared so the confirmation is shown once.
        mainModel.bikeAngelSignupFlag = false
        view?.showBikeAngelsSignupConfirmation()
    }

    private fun showValidateCorporateEmail() {
        view?.showValidateCorporateEmail()
    }

    private fun showGroupRideOnboarding() {
        mainModel.groupRideOnboardingShown = true
        view?.showGroupRideOnboarding()
        analytics.logScreenViewGroupRideOnboarding()
    }

    private fun showSystemAlerts(alert: Alert) {
        userController.addAlertSeen(alert)
        view?.showSystemAlertDialog(alert)
    }

    private fun showTakeOver(takeOver: TakeOver) {
        // The takeover is recorded by name as seen.
        mainModel.addOrganicTakeOverSeen(takeOver.name)
        view?.showTakeOver(takeOver)
    }

    private fun showRateAppDialog(rentalCount: Int) {
        mainModel.rateAppMessageShown = true
        view?.showRateApp(rentalCount)
    }

    private fun showInsightsOnboarding() {
        mainModel.insightsOnboardingShown = true
        view?.showInsightsOnboarding()
    }

    /**
     * Called for each member update: it refreshes the group ride state, checks ride tracking
     * requests when insights are enabled, turns on the Bike Angels layer for a first-time angel
     * and updates the menu icon.
     */
    private fun onMemberUpdated() {
        view?.updateGroupRideState()
        if (userController.isRideInsightEnabled()) {
            view?.checkForPendingRideTrackingRequests(userController.memberId())
        }
        if (userController.isFirstTimeBikeAngel()) {
            mapLayerManager.setLayerEnabled(MapLayerManager.MapLayer.BIKE_ANGELS, true)
        }
        view?.setMenuIcon(userController.getProfileImage())
    }

    /**
     * Open rides start or restart the timer; an empty list stops it.
     */
    private fun onOpenRide(openRides: List<OpenRental>) {
        if (openRides.isNotEmpty()) {
            startTimer(openRides)
        } else if (openRides.isEmpty()) {
            stopTimer()
        }
    }

    /**
     * The earliest start date belongs to the ride that has run longest, e.g. starts at 1000 and
     * 5000 give 1000; an empty list gives 0.
     */
    private fun getLongestTimer(openRides: List<OpenRental>): Long = openRides.minByOrNull { it.startDate }?.startDate ?: 0

    /**
     * The clock is synced before reading the time. The start is clamped to now, so a start date in
     * the future shows zero instead of a negative time. For example, a start of 1000 and a current
     * time of 61000 give 60000 ms elapsed.
     */
    private fun startTimer(openRides: List<OpenRental>) {
        kronosClock.sync()
        var longestTimer = getLongestTimer(openRides)
        val currentTimeMillis = kronosClock.getCurrentTimeMs()
        if (currentTimeMillis < longestTimer) longestTimer = currentTimeMillis
        view?.setCurrentRides(openRides)
        // The previous ticker is cancelled first, so repeated calls from both ride streams never
        // leave two tickers running.
        timerSubscription.safeUnsubscribe()
        // An initial delay of 0 makes the first tick immediate, and later ticks follow every
        // second on the main thread.
        timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, RxUtils.mainThread())
                .subscribe({
                    val elapsedTime = DateUtils.millisToTimerTime(kronosClock.getCurrentTimeMs() - longestTimer)
                    view?.setCurrentRideTime(elapsedTime)
                }, {})
        view?.showRideTimer()
    }

    private fun stopTimer() {
        timerSubscription.safeUnsubscribe()
        view?.hideRideTimer()
    }

    private fun toggleBikes() {
        // Shown when no ride is open, as set in `subscribe()`.
        val layer = MapLayerManager.MapLayer.BIKE
        mapLayerManager.toggleLayerOn(layer)
        view?.toggleLayerOn(layer)
    }

    private fun toggleDocks() {
        // Shown while a ride is open, as set in `subscribe()`.
        val layer = MapLayerManager.MapLayer.DOCK
        mapLayerManager.toggleLayerOn(layer)
        view?.toggleLayerOn(layer)
    }

    companion object {
        /**
         * Number of logo taps that opens the developer menu in `onLogoClick`.
         */
        private const val LOGO_CLICK_FOR_DEV_MENU = 3
    }
}
