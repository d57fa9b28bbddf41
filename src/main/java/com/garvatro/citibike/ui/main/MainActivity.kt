/*
 * Runs the main map screen. It hosts the Mapbox map and the floating buttons, passes taps and
 * lifecycle events to a MainMVP presenter, and implements that presenter's view callbacks along
 * with the station-detail, unlock and quick-renew interfaces. Station data travels from the
 * presenter through updateStationData into a GeoJSON source, which can be read only after the map
 * style has loaded. The call order is fixed: injection, then onCreate (bind views, create the NFC
 * and dockless views), then onResume (attach the presenter and sub-views, load or reuse the
 * style), then onPause and onDestroy to release them. Activities started for a result come back
 * through the request codes in the companion object and end up in the presenter.
 */
package com.garvatro.citibike.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.NonNull
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Placeholder
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.DeveloperMenuEntryPoint
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.RateAppController
import com.garvatro.citibike.animations.LoaderAnimationTrigger
import com.garvatro.citibike.animations.MapAnimationManager
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.Alert
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.api.model.OpenRental
import com.garvatro.citibike.constants.MapLayerConsts
import com.garvatro.citibike.controllers.ProfileImage
import com.garvatro.citibike.controllers.quickrenew.QuickRenewAction
import com.garvatro.citibike.controllers.quickrenew.QuickRenewDialogListener
import com.garvatro.citibike.controllers.unlock.UnlockAction
import com.garvatro.citibike.dagger.ApiEnvironmentHolder
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.callCustomerService
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.isVisible
import com.garvatro.citibike.extensions.mapStyleUrl
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.extensions.setMargins
import com.garvatro.citibike.extensions.showPaymentSuccess
import com.garvatro.citibike.extensions.showSnackBar
import com.garvatro.citibike.extensions.tag
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.helpers.MapBoxMediator
import com.garvatro.citibike.models.MapLocation
import com.garvatro.citibike.models.Place
import com.garvatro.citibike.models.TakeOver
import com.garvatro.citibike.push.PushNotification
import com.garvatro.citibike.services.RideTrackingService
import com.garvatro.citibike.ui.EnvironmentReminderView
import com.garvatro.citibike.ui.bikeidunlock.BikeIdUnlockActivity
import com.garvatro.citibike.ui.groupride.GroupRideMVP
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkActivity
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams
import com.garvatro.citibike.ui.map.DetailManager
import com.garvatro.citibike.ui.map.MapDataBundle
import com.garvatro.citibike.ui.map.MapLayerManager
import com.garvatro.citibike.ui.map.RentalTimerView
import com.garvatro.citibike.ui.map.RideInProgressManager
import com.garvatro.citibike.ui.map.docklessunlock.DocklessUnlockMVP
import com.garvatro.citibike.ui.map.settings.SettingsActivity
import com.garvatro.citibike.ui.menu.MenuActivity
import com.garvatro.citibike.ui.menu.MenuLoggedOutActivity
import com.garvatro.citibike.ui.nfc.NfcMVP
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP
import com.garvatro.citibike.ui.qrscanner.QrScannerActivity
import com.garvatro.citibike.ui.qrunlock.QrUnlockMVP
import com.garvatro.citibike.ui.registration.product.ProductActivity
import com.garvatro.citibike.ui.registration.registrationterms.RegistrationTermsActivity
import com.garvatro.citibike.ui.rentalcode.RentalCodeActivity
import com.garvatro.citibike.ui.rideinsights.InsightsOnboardingActivity
import com.garvatro.citibike.ui.stations.StationsListActivity
import com.garvatro.citibike.ui.takeover.TakeOverActivity
import com.garvatro.citibike.ui.tutorial.TutorialActivity
import com.garvatro.citibike.ui.unifiedsearch.search.SearchActivity
import com.garvatro.citibike.utils.AlertDialogBuilder
import com.garvatro.citibike.utils.DeviceInformationUtils
import com.garvatro.citibike.utils.DialogUtils
import com.garvatro.citibike.utils.LocalizationUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.observable.eventdata.MapLoadingErrorEventData
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadErrorListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.scalebar.scalebar
import rx.Observable
import rx.Subscription

/**
 * Every non-View lateinit field below is set by inject(this) in createActivityComponent, not by
 * ButterKnife. It must be filled before onCreate reads holder and presenter, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
class MainActivity : BaseActivity(), MainMVP.View, StationDetailsInteractor, UnlockAction, QuickRenewAction {

    @BindView(R.id.onboarding_container)
    lateinit var onboardingContainer: ViewGroup
    @BindView(R.id.view_container) lateinit var viewContainer: View
    @BindView(R.id.mapview) lateinit var mapView: MapView
    @BindView(R.id.toggle_fab) lateinit var toggleFab: FloatingActionButton
    @BindView(R.id.refresh_fab) lateinit var refreshFab: FloatingActionButton
    @BindView(R.id.map_progress_bar) lateinit var mapProgressBar: ProgressBar
    @BindView(R.id.locate_fab) lateinit var locationFab: FloatingActionButton
    @BindView(R.id.favorites_fab) lateinit var favoritesFab: FloatingActionButton
    @BindView(R.id.menu_fab) lateinit var menuFab: FloatingActionButton
    @BindView(R.id.menu_profile_picture) lateinit var menuProfilePicture: ImageView
    @BindView(R.id.tutorial_fab) lateinit var tutorialFab: FloatingActionButton
    @BindView(R.id.qr_unlock_button) lateinit var qrUnlockButtonView: View
    @BindView(R.id.bottom_sheet_placeholder) lateinit var bottomSheetPlaceholder: Placeholder
    @BindView(R.id.dialog_onboarding_find_station) lateinit var dialogOnboardingFindStation: View
    @BindView(R.id.dialog_onboarding_unlock_bike) lateinit var dialogOnboardingUnlockBike: View
    @BindView(R.id.dockless_button_placeholder) lateinit var docklessButtonPlaceholder: Placeholder
    @BindView(R.id.rental_timer_widget) lateinit var rentalTimerViewLayout: RentalTimerView
    @BindView(R.id.lyft_account_link_banner_container) lateinit var accountLinkBanner: View
    @BindView(R.id.lyft_account_link_banner_textview) lateinit var bannerTextView: TextView
    @BindView(R.id.env_reminder_view) lateinit var envReminderView: EnvironmentReminderView

    lateinit var presenter: MainMVP.Presenter
    lateinit var detailManager: DetailManager
    lateinit var animationManager: MapAnimationManager
    lateinit var groupRideView: GroupRideMVP.View
    lateinit var qrUnlockView: QrUnlockMVP.View
    lateinit var docklessUnlockView: DocklessUnlockMVP.View
    lateinit var holder: ApiEnvironmentHolder
    lateinit var generalAnalyticsController: GeneralAnalyticsController
    lateinit var rateAppController: RateAppController
    lateinit var rideInProgressManager: RideInProgressManager
    lateinit var locationHelper: LocationHelper
    lateinit var nfcView: NfcMVP.View

    /**
     * Stored so that hideOnboarding and showOnboarding can dismiss the welcome dialog and cancel
     * the bottom-sheet watcher that moves the onboarding bubbles.
     */
    private var onboardingDialog: DialogInterface? = null
    private var onboardingSubscription: Subscription? = null
    /**
     * Holds only the dialogs from showValidateCorporateEmail and showSystemAlertDialog, which
     * onPause dismisses. Dialogs built with AlertDialogBuilder are not tracked here.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Both sources come from the loaded style in initializeDataSources and stay null until then.
     * Any update made earlier is skipped by the safe calls.
     */
    private var mapDataSource: GeoJsonSource? = null
    private var customSource: GeoJsonSource? = null
    /**
     * Blocks showOnboarding from running twice. Within this class, only showRentBikeWithCode sets
     * it back to false.
     */
    private var isShowingUnlockOnboarding: Boolean = false

    override var checkIfLocationEnabled: Boolean = true

    override fun setCurrentRideTime(time: String) {
        rentalTimerViewLayout.setRentalTimer(time)
    }

    override fun setCurrentRides(openRentals: List<OpenRental>) {
        rentalTimerViewLayout.initRentalTime(openRentals)
    }

    override fun showStationDetail(id: String, source: String) {
        detailManager.showStationDetail(id, source)
    }

    override fun showStationDeepLinkError() {
        // Same sign-in prompt the detail sheet shows when a signed-out user tries to unlock.
        DialogUtils.showDialog(this, getString(R.string.map_overlay_sign_in_alert, getString(R.string.app_name)))
    }

    /**
     * A null place skips the map-source update but is still passed to the detail manager. The
     * feature is also dropped if the style has not loaded yet, because customSource is still null.
     */
    override fun showPlaceDetail(place: Place?) {
        place?.let {
            customSource?.feature(it.feature)
        }
        detailManager.showPlaceDetail(place)
    }

    override fun hideDetailSheet() {
        detailManager.hideDetailSheet()
    }

    /**
     * Shows the alert only when both title and body are non-null. A push missing either one shows
     * nothing.
     */
    override fun showPushNotificationAlert(pushNotification: PushNotification) {
        val pushBody = pushNotification.body
        val pushTitle = pushNotification.title

        if (pushBody != null && pushTitle != null) {
            AlertDialogBuilder.with(this)
                    .setTitle(pushTitle)
                    .setMessage(pushBody)
                    .setPositiveBtnText(android.R.string.ok)
                    .show()
        }
    }

    /**
     * A null station name is formatted into the message as an empty string, not as the text
     * "null".
     */
    override fun showBikeReturnFailureResolved(stationName: String?) {
        AlertDialogBuilder.with(this)
                .setMessage(getString(R.string.alert_misdocked_bike_good_to_go,
                        stationName ?: emptyString()))
                .setPositiveBtnText(android.R.string.ok)
                .show()
    }

    override fun showDirections(planRideModel: PlanRideMVP.Model) {
        rideInProgressManager.show(planRideModel)
    }

    override fun hideDirections() {
        rideInProgressManager.hide()
    }

    /**
     * Works only if the map view's first child is a SurfaceView; otherwise the call does nothing.
     * onCreate paints the initialization colour, and the style-loaded callback switches to
     * transparent.
     */
    private fun changeMapboxBackgroundSurfaceColor(@ColorRes colorResId: Int) {
        val child = mapView.getChildAt(0)
        (child as? SurfaceView)?.setBackgroundColor(ContextCompat.getColor(this, colorResId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        setContentView(R.layout.activity_main)
        ButterKnife.bind(this)

        envReminderView.init(holder)
        // The flag is true only when the launch intent has a non-empty "station_id" extra, the
        // same key that newDeepLinkIntent writes and checkForDeepLink reads.
        presenter.onFirstLoad(!intent.getStringExtra("station_id").isNullOrEmpty())
        tutorialFab.visible(presenter.isMapHowToUseTutorialEnabled())
        mapProgressBar.visible(true)
        changeMapboxBackgroundSurfaceColor(R.color.map_initialization_background)
        mapView.scalebar.enabled = false

        // run returns Unit, which is not null, so the deep-link check runs only when there is no
        // PushNotification extra. When both extras are present, the push alert wins.
        val pushNotification = intent.getParcelableExtra<Parcelable>(NOTIFICATION_EXTRA) as? PushNotification
        pushNotification?.run {
            showPushNotificationAlert(this)
        } ?: checkForDeepLink(intent)
        if (intent.hasExtra(MainActivity.PURCHASE_SUCCESS_EXTRA)) {
            viewContainer.showPaymentSuccess()
        }
        nfcView.onCreateView(this, viewContainer, presenter)
        docklessUnlockView.onCreateView(this, viewContainer, presenter, true)

        // The result comes back in onRequestPermissionsResult under
        // LOCATION_PERMISSION_REQUEST_CODE. The array order puts coarse location first, and that
        // is the result onLocationPermissionResult checks.
        if (!PermissionsManager.areLocationPermissionsGranted(this)) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST_CODE)
        }
    }

    /**
     * Handles only the push or deep-link extras of the new intent. The purchase-success extra is
     * read only in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val pushNotification = intent.getParcelableExtra<Parcelable>(NOTIFICATION_EXTRA) as? PushNotification
        pushNotification?.run{
            showPushNotificationAlert(this)
        } ?: checkForDeepLink(intent)
    }

    /**
     * Each resume re-attaches the presenter and sub-views that onPause detached, and runs the
     * map-style check again. When the style URI is unchanged, the style is reused instead of
     * reloaded.
     */
    override fun onResume() {
        super.onResume()
        animationManager.onCreateView(this, viewContainer)
        presenter.onCreateView(this)
        onMapReady(MapBoxMediator(mapView).map)

        detailManager.onCreateView(this, viewContainer, presenter)
        groupRideView.onCreateView(this, viewContainer)
        qrUnlockView.onCreateView(qrUnlockButtonView)

        // The group-ride control and the toggle and favourites buttons are enabled or shown only
        // while the sheet is collapsed. Any other state, or null, disables group ride and hides
        // both buttons. For example, STATE_EXPANDED hides both buttons.
        detailManager.bottomSheetStateObservable.subscribe({ state ->
            if (state == null || state != BottomSheetBehavior.STATE_COLLAPSED) {
                groupRideView.groupRideDisabled()
            } else {
                updateGroupRideState()
            }
            toggleFab.visible(state != null && state == BottomSheetBehavior.STATE_COLLAPSED)
            favoritesFab.visible(state != null && state == BottomSheetBehavior.STATE_COLLAPSED)
        }, {})

        // distinctUntilChanged passes on only real changes. The heights 300, 300, 420 reach the
        // presenter and the placeholder margin twice, for 300 and for 420.
        detailManager.bottomSheetSizeObservable
                .distinctUntilChanged()
                .subscribe {
                    presenter.onDetailSheetHeightChanged(it)
                    bottomSheetPlaceholder.setMargins(bottom = it)
                }

        docklessUnlockView.getDocklessButtonHeightObservable()
                .subscribe {
                    docklessButtonPlaceholder.setMargins(bottom = it)
                }
        rideInProgressManager.onCreateView(this, viewContainer, presenter)
        rateAppController.init(this)
    }

    /**
     * Reverses what onResume attached. The NFC and dockless views were created in onCreate, so
     * they are released in onDestroy instead.
     */
    override fun onPause() {
        super.onPause()
        refreshFab.clearAnimation()
        presenter.onDestroyView()
        animationManager.onDestroyView()
        detailManager.onDestroyView()
        alertDialog?.dismiss()
        groupRideView.onDestroyView()
        qrUnlockView.onDestroyView()
    }

    /**
     * Both menu views call the same handler. setMenuIcon keeps exactly one of them visible.
     */
    @OnClick(R.id.menu_fab, R.id.menu_profile_picture)
    fun onMenuClick() {
        presenter.onMenuClick()
    }

    @OnClick(R.id.search_view)
    fun onSearchClick() {
        generalAnalyticsController.logSearchInteractionsSearch()
        // The chosen result returns through SEARCH_REQUEST_CODE and is passed to
        // onMapLocationRequest.
        startActivityForResult(SearchActivity.newIntent(this), SEARCH_REQUEST_CODE)
    }

    @OnClick(R.id.logo_image)
    fun onLogoClick() {
        presenter.onLogoClick()
    }

    @OnClick(R.id.tutorial_fab)
    fun onTutorialFabClicked() {
        val intent = Intent(this, TutorialActivity::class.java)
        startActivity(intent)
    }

    @OnClick(R.id.locate_fab)
    fun onLocateClick() {
        presenter.moveToCurrentLocation()
        // The button is hidden after centring on the user. showLocationFab brings it back through
        // the animation manager.
        animationManager.hideLocationFab()
    }

    @OnClick(R.id.toggle_fab)
    fun onToggleClick() {
        presenter.toggleBikesAndDocksLayers()
        animationManager.clickToggleFab()
    }

    @OnClick(R.id.favorites_fab)
    fun onFavoritesClick() {
        val intent = StationsListActivity.newFavoritesIntent(this)
        startActivityForResult(intent, FAVORITES_REQUEST_CODE)
    }

    @OnClick(R.id.refresh_fab)
    fun onRefreshClick() {
        presenter.manualRefresh()
    }

    @OnClick(R.id.lyft_account_link_banner_dismiss)
    fun onDismissAccountLinkBanner() {
        accountLinkBanner.visible(false)
        presenter.onDismissAccountLinkBanner()
        generalAnalyticsController.logAccountLinkBannerClose()
    }

    /**
     * Analytics and visibility change only when the banner goes from hidden to shown and params
     * allow it. The click listener and text are refreshed on every call, even while the banner
     * stays hidden.
     */
    override fun showAccountLinkBanner(params: LyftAccountLinkParams) {
        if (!accountLinkBanner.isVisible() && params.canShowBanner) {
            accountLinkBanner.visible(true)
            generalAnalyticsController.logAccountLinkBannerViewed()
        }
        accountLinkBanner.setOnClickListener {
            generalAnalyticsController.logAccountLinkBannerTap()
            showLyftAccountLinkTakeOver(params)
        }
        bannerTextView.text = params.bannerMessage.string
    }

    /**
     * A version of 0 is skipped, so no dialog appears. With version 120 and minimumVersion 130,
     * the update dialog is shown; with version 130 or higher, nothing happens.
     */
    override fun checkMinimumVersion(minimumVersion: Long) {
        val version = DeviceInformationUtils.getVersion(this)
        if (version != 0 && version < minimumVersion)
            DialogUtils.showUpdateVersionDialog(this)
    }

    private fun onMapClick(point: Point) {
        presenter.onMapClick(point)
    }

    /**
     * The dialog is created when the observable is subscribed, not when this method is called, so
     * each subscription shows its own dialog. It emits a single Unit and completes only when the
     * dialog's callback fires.
     */
    override fun showHowToEndRideDialog() = Observable.unsafeCreate<Unit> { subscriber ->
        val dialog = AlertDialogBuilder.HowToEndRideDialog(this) {
            subscriber.onNext(Unit)
            subscriber.onCompleted()
        }
        dialog.show()
    }

    override fun showQrScanner() {
        startActivity(Intent(this, QrScannerActivity::class.java))
    }

    /**
     * Exactly one of the two menu views is visible afterwards. Only UserImage uses the profile
     * picture view; both other cases reuse the FAB with a different drawable.
     */
    override fun setMenuIcon(menuIcon: ProfileImage) {
        when (menuIcon) {
            is ProfileImage.LoggedOut -> {
                menuFab.visible(true)
                menuFab.setImageResource(R.drawable.ic_map_hamburger)
                menuProfilePicture.visible(false)
            }
            is ProfileImage.LoggedInDefault -> {
                menuFab.visible(true)
                menuFab.setImageResource(R.drawable.img_avatar_system_sm)
                menuProfilePicture.visible(false)
            }
            is ProfileImage.UserImage -> {
                menuFab.visible(false)
                menuProfilePicture.visible(true)
                menuProfilePicture.setImageBitmap(menuIcon.image)
            }
        }
    }

    /**
     * Started for a result under MENU_REQUEST_CODE, so a location picked there can move the map.
     * The logged-out menu below uses a plain start and returns nothing.
     */
    override fun showMenuLoggedIn() {
        val intent = MenuActivity.newIntent(this)
        startActivityForResult(intent, MENU_REQUEST_CODE)
    }

    override fun showMenuLoggedOut() {
        val intent = MenuLoggedOutActivity.newIntent(this)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_up, R.anim.anim_hold)
    }

    override fun showDeveloperMenu() {
        val developerMenu = DeveloperMenuEntryPoint()
        developerMenu.show(this)
    }

    override fun showLocationFab() {
        animationManager.showLocationFab()
        mapView.invalidate()
    }

    /**
     * Hides the button right away, with no animation, unlike showLocationFab.
     */
    override fun hideLocationFab() {
        locationFab.visible(false)
    }

    /**
     * The map update is skipped while mapDataSource is still null. The detail manager still gets
     * the station map, so open details stay current.
     */
    override fun updateStationData(dataBundle: MapDataBundle) {
        mapDataSource?.featureCollection(dataBundle.asFeatureCollection)
        detailManager.updateStationDetails(dataBundle.asStationMap)
    }

    override fun toggleLayerOn(layer: MapLayerManager.MapLayer) {
        animationManager.toggleLayerOn(layer)
    }

    /**
     * Opening the timer also hides the detail sheet.
     */
    override fun showRideTimer() {
        rentalTimerViewLayout.visible(true)
        hideDetailSheet()
    }

    override fun hideRideTimer() {
        rentalTimerViewLayout.visible(false)
    }

    override fun checkForPendingRideTrackingRequests(memberId: String) {
        RideTrackingService.checkForPendingRequests(this, memberId)
    }

    override fun showLyftAccountLinkTakeOver(params: LyftAccountLinkParams) {
        startActivity(LyftAccountLinkActivity.newIntent(this, params))
    }

    override fun showQrUnlockAlert(introductionTitle: String, introductionBody: String) {
        AlertDialogBuilder.with(this)
                .setTitle(introductionTitle)
                .setMessage(introductionBody)
                .setPositiveBtnText(R.string.qr_unlock_button_tutorial_positive)
                .setCancelable(true)
                .show()
    }

    /**
     * The watcher is cancelled before the bubbles are hidden, so a late bottom-sheet event cannot
     * show them again. isShowingUnlockOnboarding stays true, so a later showOnboarding still
     * returns early.
     */
    override fun hideOnboarding() {
        onboardingSubscription.safeUnsubscribe()

        onboardingDialog?.dismiss()
        dialogOnboardingFindStation.visible(false)
        dialogOnboardingUnlockBike.visible(false)

        onboardingDialog = null
    }

    /**
     * Cancels any earlier watcher and dialog before showing a new one. The find-station bubble
     * appears only after the dialog's callback calls showOnboardingFindStation.
     */
    override fun showOnboarding(firstName: String?) {
        if (isShowingUnlockOnboarding) {
            return
        }
        onboardingSubscription.safeUnsubscribe()
        onboardingDialog?.dismiss()
        isShowingUnlockOnboarding = true
        val dialog = AlertDialogBuilder.OnBoardingDialog(this, firstName) {
            showOnboardingFindStation()
        }
        dialog.show()
        onboardingDialog = dialog
        presenter.onOnBoardingShown()
        qrUnlockView.onOnBoardingShown()
    }

    override fun showBikeAngelsSignupConfirmation() {
        AlertDialogBuilder.BikeAngelsSignupConfirmationDialog(this).show()
    }

    /**
     * Chains a bubble sequence onto the bottom-sheet state stream. Every state change animates the
     * bubbles: find-station is shown unless the sheet is expanded, and unlock-bike is shown when
     * it is. Expanded states are then mapped to unlock clicks. take(1) ends the chain on the first
     * unlock tap, which hides both bubbles.
     */
    private fun showOnboardingFindStation() {
        TransitionManager.beginDelayedTransition(onboardingContainer, Slide(Gravity.END))
        dialogOnboardingFindStation.visible(true)

        onboardingSubscription = detailManager.bottomSheetStateObservable
                .doOnNext { state ->
                    val onboardingTransition = TransitionSet()
                    onboardingTransition.setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
                    onboardingTransition.addTransition(Fade(Fade.OUT))
                            .addTransition(ChangeBounds())
                            .addTransition(Slide(Gravity.END))
                    TransitionManager.beginDelayedTransition(onboardingContainer, onboardingTransition)

                    dialogOnboardingFindStation.visible(state == null || state != BottomSheetBehavior.STATE_EXPANDED)
                    dialogOnboardingUnlockBike.visible(state != null && state == BottomSheetBehavior.STATE_EXPANDED)
                }
                .filter { it == BottomSheetBehavior.STATE_EXPANDED }
                .flatMap { detailManager.unlockClickedObservable }
                .take(1)
                .subscribe {
                    TransitionManager.beginDelayedTransition(onboardingContainer)
                    dialogOnboardingFindStation.visible(false)
                    dialogOnboardingUnlockBike.visible(false)
                }
    }

    override fun showValidateCorporateEmail() {
        alertDialog = DialogUtils.showDialog(this, getString(R.string.alert_validate_corporate_email))
    }

    override fun showGroupRideOnboarding() {
        groupRideView.showGroupRideOnboarding()
    }

    override fun updateGroupRideState() {
        groupRideView.updateGroupRideState()
    }

    /**
     * Storing the dialog lets onPause dismiss it. The empty listener means the button only closes
     * the dialog.
     */
    override fun showSystemAlertDialog(alert: Alert) {
        alertDialog = DialogUtils.showSystemAlertDialog(
                this,
                alert.summary,
                alert.description,
                alert.url,
                DialogInterface.OnClickListener { _, _ -> })
    }

    override fun showTakeOver(takeOver: TakeOver) {
        startActivity(TakeOverActivity.newIntent(this, takeOver))
    }

    override fun showRateApp(rentalCount: Int) {
        rateAppController.showDialog(rentalCount)
    }

    override fun showInsightsOnboarding() {
        val intent = InsightsOnboardingActivity.newIntent(this)
        startActivityForResult(intent, INSIGHTS_ONBOARDING_REQUEST_CODE)
    }

    override fun setDocklessUnlockEnabled(isEnabled: Boolean) {
        docklessUnlockView.setEnabled(isEnabled)
    }

    /**
     * The detail sheet is hidden first, then the dockless button expands.
     */
    override fun showDocklessUnlockButton() {
        detailManager.hideDetailSheet()
        docklessUnlockView.expand()
    }

    override fun hideDocklessUnlockButton() {
        docklessUnlockView.collapse()
    }

    override fun showDocklessAlert(messageId: Int, price: String) {
        val dialog = AlertDialogBuilder.with(this)
                .setCancelable(false)

        // The string resource must hold a format placeholder for the price. For example, a message
        // "Unlock costs %s" with price "$1.00" gives "Unlock costs $1.00".
        val messageText = String.format(getString(messageId), price)

        dialog.setMessage(messageText)
                .setPositiveBtnText(android.R.string.ok)
                .show()
    }

    /**
     * Any result other than RESULT_OK is ignored before dispatch, so cancelled searches, menus or
     * terms screens do nothing. Request codes not listed here are also ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REGISTRATION_TERMS_REQUEST_CODE -> onRegistrationTermsResult(resultCode)
            INSIGHTS_ONBOARDING_REQUEST_CODE -> onInsightsOnboardingResult()
            MENU_REQUEST_CODE, SEARCH_REQUEST_CODE, FAVORITES_REQUEST_CODE -> onMapLocationRequest(data)
        }
    }

    /**
     * A result without an Intent carries no location and is dropped.
     */
    private fun onMapLocationRequest(intent: Intent?) {
        intent ?: return
        presenter.onMapLocationRequest(intent)
    }

    /**
     * Continues the QR unlock that showRegistrationTerms interrupted: the QR view is re-attached
     * and its unlock click is replayed.
     */
    private fun onRegistrationTermsResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            qrUnlockView.onCreateView(qrUnlockButtonView)
            qrUnlockView.onQrUnlockClick()
        }
    }

    private fun onInsightsOnboardingResult() {
        val intent = SettingsActivity.newIntent(this)
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, @NonNull grantResults: IntArray) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            onLocationPermissionResult(grantResults)
        }
    }

    /**
     * Only the first entry, coarse location, is checked. Location is enabled here only if a style
     * is already loaded; otherwise onStyleLoaded enables it once the style arrives.
     */
    private fun onLocationPermissionResult(@NonNull grantResults: IntArray) {
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (PermissionsManager.areLocationPermissionsGranted(this) && mapView.getMapboxMap().getStyle() != null) {
                mapView.location.enabled = true
                presenter.onLocationPermissionChanged()
            }
        }
    }

    /**
     * When the current style URI matches, the sources and layers are already in place, so coloring
     * is skipped. Otherwise the style is loaded, the surface is made transparent, the progress bar
     * is hidden, and the full setup runs with coloring.
     */
    @SuppressLint("MissingPermission")
    private fun onMapReady(map: MapboxMap) {
        if (mapStyleUrl() == map.getStyle()?.getStyleURI()) {
            onStyleLoaded(map, false)
        } else {
            map.loadStyleUri(mapStyleUrl(), object : Style.OnStyleLoaded {
                override fun onStyleLoaded(it: Style) {
                    changeMapboxBackgroundSurfaceColor(android.R.color.transparent)
                    mapProgressBar.visible(false)
                    onStyleLoaded(map, true)
                }
            }, object : OnMapLoadErrorListener {
                // A load error is only logged. The progress bar stays visible and onStyleLoaded is
                // not called.
                override fun onMapLoadError(eventData: MapLoadingErrorEventData) {
                    Log.e(this@MainActivity.tag(), "Error has happened while loading/applying map style, $eventData")
                }
            })
        }
    }

    /**
     * The order matters: the sources must exist before the presenter gets the map, because the
     * presenter's station updates go through mapDataSource.
     */
    private fun onStyleLoaded(map: MapboxMap, isColoringNeeded: Boolean) {
        initializeDataSources(map, isColoringNeeded)
        if (isColoringNeeded) {
            colorServiceAreasLayers(map)
        }
        if (PermissionsManager.areLocationPermissionsGranted(this)) {
            if (!mapView.location.enabled && map.getStyle()?.getStyleURI() != null) {
                mapView.location.enabled = true
            }
        }
        presenter.onMapCreated(MapBoxMediator(mapView))
        if (isColoringNeeded) {
            LocalizationUtils.localizeMap(map)
        }
        // Returning true marks the click as handled. A click listener is added each time this
        // method runs, including on every resume.
        map.addOnMapClickListener {
            onMapClick(it)
            true
        }
    }

    /**
     * Sources belong to a style, so after a new style load (isColoringNeeded true) they are
     * fetched again even if already set. The as casts require the style to contain both sources; a
     * missing one fails the cast.
     */
    private fun initializeDataSources(map: MapboxMap, isColoringNeeded: Boolean) {
        if (mapDataSource == null || isColoringNeeded) {
            mapDataSource = map.getStyle()?.getSource(MapLayerConsts.Sources.MAP_INVENTORY_SOURCE.sourceName) as GeoJsonSource
        }
        if (customSource == null || isColoringNeeded) {
            customSource = map.getStyle()?.getSource(MapLayerConsts.Sources.CUSTOM_SOURCE.sourceName) as GeoJsonSource
        }
    }

    /**
     * The style must contain both service-area layers for the casts to succeed. The fill is drawn
     * at 20% opacity with a transparent outline, and the border is drawn as a 1.0-width line.
     */
    private fun colorServiceAreasLayers(map: MapboxMap) {
        val fillLayer = map.getStyle()?.getLayer("service-area-fill") as FillLayer
        val lineLayer = map.getStyle()?.getLayer("service-area-line") as LineLayer

        val fillColor = ContextCompat.getColor(this, R.color.fourth_color)
        val lineColor = ContextCompat.getColor(this, R.color.primary)

        fillLayer.fillColor(fillColor)
                .fillOpacity(0.2)
                .fillOutlineColor(Color.TRANSPARENT)
        lineLayer.lineColor(lineColor)
                .lineWidth(1.0)
    }

    override fun onDestroy() {
        super.onDestroy()
        nfcView.onDestroyView()
        docklessUnlockView.onDestroyView()
        qrUnlockView.onDestroyView()
    }

    /**
     * The only place that clears isShowingUnlockOnboarding, which lets showOnboarding run again.
     */
    override fun showRentBikeWithCode(mapLocation: MapLocation) {
        isShowingUnlockOnboarding = false
        detailManager.hideUnlockInProgress()
        val intent = RentalCodeActivity.newIntent(this, mapLocation.id.toInt(), mapLocation.description)
        startActivity(intent)
    }

    override fun rentalDenied() {
        detailManager.hideUnlockInProgress()
        docklessUnlockView.hideProgress()
    }

    /**
     * Unlock progress is shown in both the station detail sheet and the dockless button.
     * onUnlockFinished and rentalDenied clear both.
     */
    override fun onUnlockInitiated(location: MapLocation?) {
        detailManager.setUnlockInProgress(location)
        docklessUnlockView.showProgress()
    }

    override fun onUnlockFinished() {
        detailManager.hideUnlockInProgressForLatest()
        docklessUnlockView.hideProgress()
    }

    override fun onManualRefresh() {
        animationManager.onManualRefresh()
    }

    override fun addTrigger(trigger: LoaderAnimationTrigger) {
        animationManager.addTrigger(trigger)
    }

    override fun removeTrigger(trigger: LoaderAnimationTrigger) {
        animationManager.removeTrigger(trigger)
    }

    override fun clearTriggers() {
        animationManager.clearTriggers()
    }

    /**
     * Progress indicators and the detail sheet are cleared before the NFC view is shown.
     */
    override fun showRentSmartBikeWithNfc() {
        docklessUnlockView.hideProgress()
        detailManager.hideUnlockInProgress()
        detailManager.hideDetailSheet()
        nfcView.show(this)
    }

    override fun showRentSmartBikeWithNumber() {
        docklessUnlockView.hideProgress()
        detailManager.hideUnlockInProgress()
        val intent = BikeIdUnlockActivity.newDocklessBikeUnlockIntent(this)
        startActivity(intent)
    }

    override fun viewPasses(eventKey: String) {
       startActivity(ProductActivity.newIntent(this, eventKey))
    }

    override fun showGenericError() {
        val string = getString(R.string.register_error_code_default)
        showSnackBar(string, Snackbar.LENGTH_LONG)
    }

    override fun showOnlyAccountHolderCanQuickRenew() {
        AlertDialogBuilder.with(this)
                .setMessage(R.string.only_account_holder_can_quick_renew)
                .setPositiveBtnText(android.R.string.ok)
                .show()
    }

    override fun showMembershipIsExpiredButCannotPurchase() {
        AlertDialogBuilder.with(this)
                .setMessage(R.string.error_need_purchase_pass)
                .setPositiveBtnText(R.string.alert_call_now_title)
                .setPositiveBtnHandler {
                    callCustomerService(this, getString(R.string.error_need_purchase_pass))
                }
                .setNegativeBtnText(android.R.string.cancel)
                .show()
    }

    /**
     * The returned observable fails at once with a tagged unknown exception, so the caller's chain
     * stops there. The unlock continues later through onActivityResult and
     * REGISTRATION_TERMS_REQUEST_CODE.
     */
    override fun showRegistrationTerms(): Observable<Boolean> {
        startActivityForResult(RegistrationTermsActivity.newIntent(this, true), REGISTRATION_TERMS_REQUEST_CODE)
        return Observable.error(PolarisException.makeUnknownException().withTag("TERMS_AND_CONDITIONS"))
    }

    /**
     * Builds the activity component from the application component and injects this activity,
     * filling the non-View lateinit fields.
     */
    override fun createActivityComponent(): BaseActivityComponent {
        val baseActivityComponent = DaggerMainActivityComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .build()

        baseActivityComponent.inject(this)
        return baseActivityComponent
    }

    override fun showSmartBikeUnlockSuccess() {
        docklessUnlockView.hideProgress()
    }

    override fun showSmartBikeUnlockTimeout() {
        docklessUnlockView.hideProgress()
        AlertDialogBuilder.with(this)
                .setMessage(R.string.smartbike_error_no_rental_started_after_requesting_unlock)
                .setPositiveBtnText(android.R.string.ok)
                .show()
    }

    override fun renew(): Observable<Member> {
        return presenter.renew()
    }

    /**
     * Both quick-renew dialogs pass their arguments unchanged to DialogUtils. The multiple-bikes
     * version also passes the bike count.
     */
    override fun showQuickRenewDialog(listener: QuickRenewDialogListener, subscriptionText: String,
                                      price: Int, currencyCode: String) {
        DialogUtils.showQuickRenewDialog(this, listener, subscriptionText, price, currencyCode)
    }

    override fun showQuickRenewDialogMultipleBikes(listener: QuickRenewDialogListener, subscriptionText: String,
                                                   price: Int, currencyCode: String,
                                                   numberBikes: Int) {
        DialogUtils.showQuickRenewDialogMultipleBikes(this, listener, subscriptionText, price, currencyCode, numberBikes)
    }

    /**
     * Lays content out under the status bar, clears the translucent-status flag and sets a custom
     * status bar colour.
     */
    private fun setStatusBar() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = ContextCompat.getColor(baseContext, R.color.black_12)
    }

    /**
     * Sets or clears the given bits and leaves the other flags as they are. For example, flags
     * 0b1010 with bits 0b0010 and on false gives 0b1000.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * A missing intent or missing extra falls back to an empty id and no unlock, so nothing
     * reaches the presenter. The key is the literal "station_id", not STATION_ID_EXTRA.
     */
    private fun checkForDeepLink(intent: Intent?) {
        val stationId = intent?.getStringExtra("station_id") ?: ""
        val showUnlockDialog = intent?.getBooleanExtra(UNLOCK_EXTRA, false) ?: false
        if (stationId.isNotEmpty()) {
            presenter.onDeepLink(stationId, showUnlockDialog, mapView)
        }
    }

    /**
     * First collapses an expanded sheet, then lets the group-ride view handle the press. Only when
     * neither applies does the task move to the back instead of finishing the activity.
     */
    override fun onBackPressed() {
        if (detailManager.isExpanded()) {
            detailManager.hideDetailSheet()
        } else if (!groupRideView.onBackClicked()){
            moveTaskToBack(true)
        }
    }

    companion object {

        /**
         * Request codes must stay distinct, because onActivityResult and
         * onRequestPermissionsResult dispatch on these values alone.
         */
        const val REGISTRATION_TERMS_REQUEST_CODE = 200
        private const val INSIGHTS_ONBOARDING_REQUEST_CODE = 201
        private const val LOCATION_PERMISSION_REQUEST_CODE = 202
        private const val MENU_REQUEST_CODE = 203
        private const val SEARCH_REQUEST_CODE = 204
        private const val FAVORITES_REQUEST_CODE = 205

        private const val NOTIFICATION_EXTRA = "notification_extra"
        private const val UNLOCK_EXTRA = "unlock_extra"
        private const val PURCHASE_SUCCESS_EXTRA = "purchase_success_extra"
        const val STATION_ID_EXTRA = "station_id_extra"
        const val STATION_POINT_EXTRA = "station_lat_lng_extra"
        const val PLACE_EXTRA = "place_extra"
        const val SOURCE_EXTRA = "source_extra"

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }

        fun newNotificationIntent(context: Context, pushNotification: PushNotification): Intent {
            val intent = newIntent(context)
            intent.putExtra(NOTIFICATION_EXTRA, pushNotification)
            return intent
        }

        /**
         * An empty station id returns a plain intent, matching checkForDeepLink, which ignores
         * empty ids. The unlock flag is written only together with a station id.
         */
        fun newDeepLinkIntent(context: Context, stationId: String, unlock: Boolean = false): Intent {
            return if (stationId.isNotEmpty()) {
                var intent = newIntent(context)
                intent.putExtra("station_id", stationId)
                intent = intent.putExtra(UNLOCK_EXTRA, unlock)
                intent
            } else {
                newIntent(context)
            }
        }

        fun newPurchaseSuccessIntent(context: Context): Intent {
            val intent = newIntent(context)
            intent.putExtra(PURCHASE_SUCCESS_EXTRA, true)
            return intent
        }

        fun newIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }
}
