/*
 * Shows and drives the map's bottom-sheet panel for a selected station or place. It fills in bike,
 * e-bike, dock and valet details, chooses the action buttons and tracks favorite status. Stations
 * arrive through showStationDetail(id, source), which loads on an IO thread and renders on the
 * main thread, or through updateStationDetails; places arrive through showPlaceDetail. Each path
 * sets selectedMapLocation, resets parts of the view and expands the sheet, which starts a
 * five-second refresh of the last-updated text. onCreateView must run first, because it binds the
 * lateinit views, stores context and presenter and builds the animations. Sheet state, sheet
 * height and unlock clicks are published through Rx subjects, and currentButtonState keeps a
 * refresh from replacing the UNLOCKING state.
 */
package com.garvatro.citibike.ui.map

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import butterknife.BindColor
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.garvatro.citibike.R
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.extensions.collapse
import com.garvatro.citibike.extensions.convertDpToPx
import com.garvatro.citibike.extensions.expand
import com.garvatro.citibike.extensions.getLinearLayoutParams
import com.garvatro.citibike.extensions.isExpanded
import com.garvatro.citibike.extensions.isOnline
import com.garvatro.citibike.extensions.isVisible
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.extensions.showUrl
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.RideCodesHelper
import com.garvatro.citibike.models.Bike
import com.garvatro.citibike.models.MapLocation
import com.garvatro.citibike.models.Place
import com.garvatro.citibike.models.ServiceStatus
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.models.Type
import com.garvatro.citibike.models.Waypoint
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.main.MainMVP
import com.garvatro.citibike.ui.map.docklessunlock.DocklessUnlockMVP
import com.garvatro.citibike.ui.planride.activity.PlanRideActivity
import com.garvatro.citibike.ui.registration.product.ProductActivity
import com.garvatro.citibike.utils.AlertDialogBuilder
import com.garvatro.citibike.utils.DialogUtils
import com.garvatro.citibike.utils.PolarisAnimationListener
import com.garvatro.citibike.utils.RxUtils
import com.garvatro.citibike.views.WebViewActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

/**
 * All collaborators are passed in through the constructor. resProvider supplies the feature flags
 * that gate the e-bike and tutorial UI, and it is also passed to Waypoint and EBikesAdapter.
 */
class DetailManager(
    private val rideCodesHelper: RideCodesHelper,
    private val memberData: MemberData,
    private var generalAnalyticsController: GeneralAnalyticsController,
    private val mapDataProvider: MapDataProvider,
    private val gson: Gson,
    private var resProvider: ResProvider,
    private val docklessUnlockView: DocklessUnlockMVP.View,
    private val userController: UserController,
    private val favoritesModel: FavoritesFragmentMVP.Model
) {

    companion object {
        /**
         * Seconds between ticks of the last-updated timer started in startStationUpdatedTimer.
         */
        private const val LAST_UPDATED_STATION_DELAY = 5L
        private const val EBIKE_ANIMATION_DURATION = 400L
        private const val FAVORITE_ANIMATION_DURATION = 500L
        /**
         * Margin values in this group are passed straight to ValueAnimator without conversion, so
         * they act as pixels. The width values below are converted from dp.
         */
        private const val EBIKES_COUNT_MAX_MARGIN_END = 8
        private const val EBIKES_COUNT_MIN_MARGIN_END = 0
        /**
         * Width targets for the e-bike count view: a count up to 9 grows from 20 to 40 dp, and a
         * larger count grows from 40 to 80 dp.
         */
        private const val EBIKES_COUNT_MAX_WIDTH_SINGLE_DIGIT = 40
        private const val EBIKES_COUNT_MIN_WIDTH_SINGLE_DIGIT = 20
        /**
         * Height in dp of one row in the e-bike list, multiplied by the item count in
         * getEbikeListHeight.
         */
        private const val EBIKES_SINGLE_ITEM_HEIGHT = 42

        private val TAG = DetailManager::class.java.simpleName
    }

    @BindView(R.id.bottom_sheet_container)
    lateinit var bottomSheet: View

    @BindView(R.id.place_label)
    lateinit var stationLabel: TextView

    @BindView(R.id.place_description)
    lateinit var stationDescription: TextView
    @BindView(R.id.sponsor_banner_image)
    lateinit var sponsorBannerImage: ImageView
    @BindView(R.id.buttons_container)
    lateinit var buttonContainer: View
    @BindView(R.id.unlock_button)
    lateinit var unlockButton: LinearLayout
    @BindView(R.id.unlock_button_image)
    lateinit var unlockButtonImage: ImageView
    @BindView(R.id.unlock_button_text)
    lateinit var unlockButtonText: TextView
    @BindView(R.id.unlock_progress)
    lateinit var unlockProgress: ProgressBar
    @BindView(R.id.get_pass_button)
    lateinit var getPassButton: LinearLayout
    @BindView(R.id.plan_ride_button)
    lateinit var planRideButton: LinearLayout
    @BindView(R.id.dockless_button_expanded)
    lateinit var docklessButton: LinearLayout

    @BindView(R.id.station_bike_label)
    lateinit var stationBikeTextView: TextView
    @BindView(R.id.station_dock_label)
    lateinit var stationDockTextView: TextView
    @BindView(R.id.station_bike_count)
    lateinit var stationBikeCount: TextView
    @BindView(R.id.station_dock_count)
    lateinit var stationDockCount: TextView
    @BindView(R.id.station_bike_layout)
    lateinit var stationBikeLayout: LinearLayout
    @BindView(R.id.station_dock_layout)
    lateinit var stationDockLayout: LinearLayout
    @BindView(R.id.station_ebike_count)
    lateinit var stationEbikeCount: TextView
    @BindView(R.id.station_ebike_label)
    lateinit var ebikeLabel: TextView
    @BindView(R.id.bottom_sheet_ebike_info)
    lateinit var ebikeInformationButton: ImageButton
    @BindView(R.id.station_ebike_layout)
    lateinit var ebikeContainer: LinearLayout
    @BindView(R.id.bike_info)
    lateinit var bikeInfo: View
    @BindView(R.id.dockless_bike_info)
    lateinit var docklessBikeInfo: View
    @BindView(R.id.group_ride_unlock_checkmark)
    lateinit var groupRideCheckmark: ImageView
    @BindView(R.id.ebikes_toggle)
    lateinit var ebikesToggle: ImageView
    @BindView(R.id.hub_dockless_bike_count)
    lateinit var hubDocklessBikeCount: TextView

    @BindView(R.id.ebikes_list)
    lateinit var ebikesList: RecyclerView
    @BindView(R.id.ebikes_list_container)
    lateinit var ebikesListContainer: ConstraintLayout

    @BindView(R.id.bottom_sheet_favorite)
    lateinit var favoriteButton: ImageButton
    @BindView(R.id.favorites_progress_bar)
    lateinit var favoritesProgressBar: ProgressBar
    @BindView(R.id.bottom_sheet_update_txt)
    lateinit var lastUpdateText: TextView

    @BindView(R.id.valet_service_layout)
    lateinit var valetServiceLayout: LinearLayout
    @BindView(R.id.valet_summary)
    lateinit var valetSummary: TextView
    @BindView(R.id.valet_description)
    lateinit var valetDescription: TextView

    @BindView(R.id.dockless_hub)
    lateinit var docklessHub: TextView

    /**
     * Text color of the last-updated label while the minimum refresh period has not been exceeded.
     */
    @BindColor(R.color.gray_lighter)
    lateinit var grayLighter: ColorStateList

    /**
     * Each value maps to one fixed set of button visibilities in setButtonState. UNLOCKING is
     * sticky in setStationButtons until a forced refresh.
     */
    enum class ButtonState {
        NO_BUTTONS,
        PLAN_RIDE,
        GET_PASS,
        UNLOCK_AVAILABLE,
        UNLOCKING,
        VIRTUAL_STATION
    }


    /**
     * Receives every BottomSheetBehavior state int from bottomSheetCallback. A PublishSubject does
     * not replay, so subscribers only see changes made after they subscribe.
     */
    private var bottomSheetStatePublishSubject: PublishSubject<Int> = PublishSubject.create<Int>()
    val bottomSheetStateObservable: Observable<Int> = bottomSheetStatePublishSubject.asObservable()

    /**
     * Carries sheet heights in pixels from onSlide, from heightAnimator during e-bike list
     * animation, and from expandDetailSheet when the sheet is already open.
     */
    private var bottomSheetSizePublishSubject: PublishSubject<Int> = PublishSubject.create<Int>()
    val bottomSheetSizeObservable: Observable<Int> = bottomSheetSizePublishSubject.asObservable()

    private var unlockClickedPublishSubject: PublishSubject<Unit> = PublishSubject.create<Unit>()

    /**
     * The unlock button is styled as active while at least one subscriber is attached and goes
     * back to the plain style on unsubscribe. Both hooks touch bound views, so subscription must
     * follow onCreateView.
     */
    val unlockClickedObservable: Observable<Unit> = unlockClickedPublishSubject.asObservable()
        .doOnSubscribe {
            TransitionManager.beginDelayedTransition(unlockButton)
            unlockButton.setBackgroundResource(R.drawable.background_unlock_button)
            context?.let {
                unlockButtonText.setTextColor(ContextCompat.getColor(it, R.color.white))
            }
            unlockButtonImage.setImageResource(R.drawable.ic_lock_bitmap_white)
        }
        .doOnUnsubscribe {
            unlockButton.setBackgroundResource(0)
            context?.let {
                unlockButtonText.setTextColor(ContextCompat.getColor(it, R.color.gray_darker))
            }
            unlockButtonImage.setImageResource(R.drawable.ic_lock_bitmap)
        }

    /**
     * The location currently shown. Null means no selection, and setButtonState hides the sheet
     * whenever this is null.
     */
    private var selectedMapLocation: MapLocation? = null
    private var stationDetailSubscription: Subscription? = null

    private var stationLastUpdateTimerSubscription: Subscription? = null

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null


    private var favButtonAnimator: ViewPropertyAnimator? = null
    private var progressBarAnimator: ViewPropertyAnimator? = null

    private var favoritesClickSubscription: Subscription? = null

    private var ebikesAdapter: EBikesAdapter? = null

    private lateinit var ebikesListAnimationContract: Animation
    private lateinit var ebikesListAnimationExpand: Animation

    private lateinit var expandValueAnimatorHeight: ValueAnimator
    private lateinit var expandValueAnimatorWidth: ValueAnimator
    private lateinit var expandValueAnimatorMarginEnd: ValueAnimator

    /**
     * Null until onCreateView, which is why most UI calls wrap their context use in ?.let.
     */
    private var context: Context? = null
    private var station: Station? = null
    private var place: Place? = null

    /**
     * Cleared to null by hideDetailSheet, so the UNLOCKING guard in setStationButtons does not
     * outlive the sheet.
     */
    private var currentButtonState: ButtonState? = null
    private lateinit var presenter: MainMVP.Presenter

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback

    init {
        // Created once here and registered on each new BottomSheetBehavior in onCreateView, so it
        // survives view recreation.
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                bottomSheetStatePublishSubject.onNext(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Measures with unspecified specs and then reports slideOffset times the sheet
                // height. For example, an offset of 0.5 on a 600 px sheet publishes 300.
                bottomSheet.measure(0, 0)
                bottomSheetSizePublishSubject.onNext((slideOffset * bottomSheet.height).toInt())
            }
        }
    }

    /**
     * Must run before any other method that touches views. It binds views, stores context and
     * presenter, and sets up the sheet, the e-bike list and the dockless unlock view on the same
     * bottom sheet.
     */
    fun onCreateView(context: Context, view: View, presenter: MainMVP.Presenter) {
        ButterKnife.bind(this, view)
        this.context = context
        this.presenter = presenter
        // Runs right after binding, so restoreFavAnimation can reset the freshly bound favorite
        // views and drop any work left from an earlier view.
        clearStationSubscriptions()
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // A peek height of zero makes the collapsed sheet fully hidden rather than partly visible.
        bottomSheetBehavior?.peekHeight = 0

        bottomSheetBehavior?.setBottomSheetCallback(bottomSheetCallback)

        // Only forces a collapse when nothing is selected, so a recreated view can keep showing
        // the current selection.
        if (selectedMapLocation == null) {
            bottomSheetBehavior?.collapse()
        }

        ebikesList.layoutManager = LinearLayoutManager(context)

        // Resumes image loading that onDestroyView paused.
        Glide.with(context).resumeRequestsRecursive()

        initAnimations()

        docklessUnlockView.onCreateView(context,bottomSheet,presenter,false)

        bottomSheet.findViewById<View>(R.id.close_fab_button)?.setOnClickListener { hideDetailSheet() }

        // Chooses the unlock label once per view creation, based on whether group ride is
        // available to the user.
        unlockButtonText.setText(if (userController.canUseGroupRide())
            R.string.map_overlay_group_ride_unlock_bikes
        else
            R.string.map_overlay_unlock_bike)

    }

    /**
     * Cancels the sheet's pending work and pauses Glide. The animations being cancelled are
     * lateinit, so this assumes onCreateView has already run.
     */
    fun onDestroyView() {
        clearStationSubscriptions()
        context?.let {
            Glide.with(it).pauseRequestsRecursive()
        }

        ebikesListAnimationExpand.cancel()
        ebikesListAnimationContract.cancel()
    }


    /**
     * Members who are not account holders get an explanatory dialog and the flow stops. A null
     * member is allowed through to the product screen.
     */
    @OnClick(R.id.get_pass_button)
    fun onClickGetAPass() {
        val member = memberData.getMember()
        if (member != null && !member.isAccountHolder) {
            AlertDialogBuilder.with(context as MainActivity)
                .setMessage(R.string.only_account_holder_can_purchase)
                .setPositiveBtnText(android.R.string.ok)
                .show()
            return
        }

        // The sheet is hidden before the product screen opens, and nothing starts if context is
        // null.
        hideDetailSheet()
        context?.let {
            val productIntent = ProductActivity.newIntent(it, "stationDetail")
            it.startActivity(productIntent)
        }
    }

    /**
     * Emits the click first so the styling subscribers react, then switches to UNLOCKING. With no
     * selection, setButtonState hides the sheet and the presenter is never called.
     */
    @OnClick(R.id.unlock_button)
    fun onClickUnlock() {
        unlockClickedPublishSubject.onNext(Unit)
        setButtonState(ButtonState.UNLOCKING)
        presenter.unlock(selectedMapLocation ?: return)
    }

    /**
     * The expanded dockless button and the plan-ride button both route here.
     */
    @OnClick(R.id.dockless_button_expanded, R.id.plan_ride_button)
    fun onPlanRideClick() {
        context?.let {
            val location: MapLocation = selectedMapLocation ?: return
            // The sheet is only hidden when an intent was actually built, so a failed waypoint
            // conversion leaves the sheet as it was.
            getPlanRideIntent(it, location)?.let { intent ->
                it.startActivity(intent)
                hideDetailSheet()
            }
        }
    }

    /**
     * Builds a waypoint for the chosen location, serializes it with Gson and returns a plan-ride
     * intent. Stations use the overload that also takes resProvider. A JsonParseException gives
     * null, and the caller then does nothing.
     */
    private fun getPlanRideIntent(context: Context, location: MapLocation): Intent? {
        var intent: Intent? = null
        try {
            val waypoint: Waypoint = when (location) {
                is Station -> {
                    Waypoint.toWaypoint(location, resProvider)
                }
                is Place -> {
                    Waypoint.toWaypoint(location)
                }
                else -> Waypoint.toWaypoint(location)
            }
            intent = PlanRideActivity.newIntentWithEndLocation(context, gson.toJson(waypoint))
        } catch (ignored: JsonParseException) {
        }

        return intent
    }


    /**
     * Opens the sponsor link only when station, sponsor, link and context are all present.
     * Otherwise the tap is ignored.
     */
    @OnClick(R.id.sponsor_banner_image)
    fun onSponsorClick() {
        station?.let { station ->
            station.sponsor?.let { sponsor ->
                sponsor.link?.let { link ->
                    context?.let {
                        showUrl(it, link)
                    }
                }
            }
        }
    }

    /**
     * Checks run in order: signed in, then online, then toggle. The toggle asks the model whether
     * the station is a favorite and then adds or removes it. The previous query is unsubscribed
     * first, so only the latest tap acts.
     */
    @OnClick(R.id.bottom_sheet_favorite)
    fun onFavoriteClick() {
        if(!userController.isLoggedIn()){
            context?.let {
                DialogUtils.showDialog(it,it.getString(R.string.map_overlay_sign_in_alert, it.getString(R.string.app_name)))
            }
            return
        }
        context?.let {
            if (!isOnline(it)) {
                DialogUtils.showDialog(it, it.getString(R.string.favorites_label_no_network))
                return
            }
        }
        station?.id?.let { id ->
            animateFavoriteLoading(true)

            safeUnsubscribe(favoritesClickSubscription)
            favoritesClickSubscription = favoritesModel.isFavorite(id).subscribe({ favorite ->
                if (favorite) {
                    removeFavorite(id)
                } else {
                    addFavorite(id)
                }
            }, {
                // On error the loading state is undone only while station?.stationId still equals
                // the id that was queried.
                if (station?.stationId == id) {
                    animateFavoriteLoading(false)
                }
            })
        }
    }

    /**
     * Cross-fades between the favorite button and the progress bar over 500 ms. Earlier animators
     * are cancelled first, so the latest call wins. A view fading out is hidden at the end of its
     * fade, and a view fading in is made visible at the start of its fade. The isInitialized
     * checks guard callbacks that run after the animation has been scheduled.
     */
    private fun animateFavoriteLoading(toLoading: Boolean) {
        favButtonAnimator?.cancel()
        progressBarAnimator?.cancel()

        favButtonAnimator = favoriteButton.animate()
            .alpha(if (toLoading) 0F else 1F)
            .withStartAction {
                if (!toLoading && ::favoriteButton.isInitialized) {
                    visible(favoriteButton, true)
                }
            }
            .withEndAction {
                if (toLoading && ::favoriteButton.isInitialized) {
                    visible(favoriteButton, false)
                }
            }
            .setDuration(FAVORITE_ANIMATION_DURATION)
            .apply {
                start()
            }

        progressBarAnimator = favoritesProgressBar.animate()
            .alpha(if (toLoading) 1F else 0F)
            .setDuration(FAVORITE_ANIMATION_DURATION)
            .withStartAction {
                if (toLoading && ::favoritesProgressBar.isInitialized) {
                    visible(favoritesProgressBar, true)
                    // Sizes the progress bar to the button so the spinner takes the button's place
                    // without shifting the layout.
                    favoritesProgressBar.layoutParams = (favoritesProgressBar.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                        width = favoriteButton.width
                        height = favoriteButton.height
                    }
                }
            }
            .withEndAction {
                if (!toLoading && ::favoritesProgressBar.isInitialized) {
                    visible(favoritesProgressBar, false)
                }
            }.apply {
                start()
            }
    }

    @OnClick(R.id.bottom_sheet_ebike_info)
    fun onEbikeTutorialClick() {
            // Gated by the tutorial flag. The same method also handles tutorial taps from inside
            // the e-bike list adapter.
            if (!resProvider.isEbikeTutorialEnabled()) return
            context?.let {
                generalAnalyticsController.logScreenViewEbikesDetails()
                WebViewActivity.start(
                    it,
                    it.getString(R.string.tutorial_electric_title),
                    it.getString(R.string.tutorial_electric_url),
                    WebViewActivity.ReturnIcon.CLOSE,
                    false
                )
            }
        }


    @OnClick(R.id.ebikes_toggle)
    fun onEbikeToggleClick() {
        // Uses the same condition that setBikeAndDockCount uses to show the e-bike container, so
        // the toggle only works when e-bike counts are shown.
        if (resProvider.isEbikeEnabled() || userController.isHiddenFeaturesEnabled()) {
             toggleEbikeList()
        }
    }

    @OnClick(R.id.station_ebike_layout)
    fun onEbikeContainerClick() {
        // Tapping the whole e-bike container acts as a toggle only when the empty-message flag is
        // on and the container is visible.
        if (resProvider.isEbikeEmptyMsgEnabled() && ebikeContainer.isVisible()) {
            onEbikeToggleClick()
        }
    }

    @OnClick(R.id.dockless_hub)
    fun onDocklessHubClick(){
        context?.let{
           // Shows the virtual-station instructions as an overlay dialog.
           AlertDialogBuilder.DialogOverlay(it, context?.getString(R.string.virtual_station_instructions_alert_title), context?.getString(R.string.virtual_station_instructions_alert_message)).show()
        }
    }
    /**
     * Starts the animation for the expansion if list is not visible
     * or for the contraction if list is visible.
     */
    private fun toggleEbikeList() {
        // The list's visibility serves as the open or closed state. The list is made visible
        // before the expand animation so it can be laid out, and when contracting it is hidden
        // only in the contract animation's onAnimationEnd.
        val isShown: Boolean = ebikesList.isVisible()
        if (!isShown) {
            visible(ebikesList, true)
            ebikesListContainer.startAnimation(ebikesListAnimationExpand)
        } else if (isShown) {
            ebikesListContainer.startAnimation(ebikesListAnimationContract)
        }
    }


    /**
     * The XML animations act as triggers: their start listeners run three ValueAnimators for list
     * height, count width and margin, forward for expand and reversed for contract. This runs
     * again after each setBikeAndDockCount, so the ranges match the current adapter size and
     * e-bike count. The listeners use the value animators only when an animation starts, after
     * they are assigned below.
     */
    private fun initAnimations() {
        ebikesListAnimationExpand = AnimationUtils.loadAnimation(context, R.anim.detailmanager_ebike_expand)
        ebikesListAnimationExpand.setAnimationListener(object : PolarisAnimationListener() {
            override fun onAnimationStart(animation: Animation) {
                showEbikeList(true)
                expandValueAnimatorHeight.start()
                expandValueAnimatorWidth.start()
                expandValueAnimatorMarginEnd.start()
            }

            // After expanding, the e-bike row switches to a horizontal, content-width layout and
            // the classic bike and dock counts are hidden.
            override fun onAnimationEnd(animation: Animation) {
                ebikeContainerPostAnimationExpand()
                ebikeLabelPostAnimationExpand()
            }
        })

        ebikesListAnimationContract = AnimationUtils.loadAnimation(context, R.anim.detailmanager_ebike_contract)
        ebikesListAnimationContract.setAnimationListener(object : PolarisAnimationListener() {
            override fun onAnimationStart(animation: Animation) {
                showEbikeList(false)
                expandValueAnimatorHeight.reverse()
                expandValueAnimatorWidth.reverse()
                expandValueAnimatorMarginEnd.reverse()
            }

            // After contracting, the list is hidden and the weighted vertical layout and label
            // placement are restored.
            override fun onAnimationEnd(animation: Animation) {
                visible(ebikesList, false)
                ebikeCountPostAnimationContract()
                ebikeContainerPostAnimationContract()
                ebikeLabelPostAnimationContract()
            }
        })

        // Animates the list container from 0 to the full list height in pixels.
        expandValueAnimatorHeight = ValueAnimator.ofInt(0, getEbikeListHeight()).apply {
            duration = EBIKE_ANIMATION_DURATION
            addUpdateListener(heightAnimator)
        }

        // With no station the value defaults to 3, which selects the single-digit widths.
        val ebikes: Int = station?.ebikesAvailable ?: 3 //default single line
        // For 12 e-bikes the count grows from 40 dp to 80 dp. For 5 e-bikes it grows from 20 dp to
        // 40 dp. Reversing the animator shrinks it back.
        expandValueAnimatorWidth = ValueAnimator.ofInt(
            if (ebikes > 9) {
                convertDpToPx(EBIKES_COUNT_MAX_WIDTH_SINGLE_DIGIT)
            } else {
                convertDpToPx(EBIKES_COUNT_MIN_WIDTH_SINGLE_DIGIT)
            },
            if (ebikes > 9) {
                convertDpToPx(EBIKES_COUNT_MAX_WIDTH_SINGLE_DIGIT*2)
            } else {
                convertDpToPx(EBIKES_COUNT_MAX_WIDTH_SINGLE_DIGIT)
            }).apply {
            duration = EBIKE_ANIMATION_DURATION
            addUpdateListener(widthAnimator)
        }

        // Animates marginEnd from 0 to 8, used directly as pixels.
        expandValueAnimatorMarginEnd = ValueAnimator.ofInt(
            EBIKES_COUNT_MIN_MARGIN_END,
            EBIKES_COUNT_MAX_MARGIN_END).apply {

            duration = EBIKE_ANIMATION_DURATION
            addUpdateListener(marginEndAnimator)
        }

    }

    /**
     * Writes the animated height into the container's existing params, then measures the sheet and
     * publishes its height so observers can follow the sheet as the list grows.
     */
    private val heightAnimator = ValueAnimator.AnimatorUpdateListener { animation ->
        val ebikesListLayoutParams: LinearLayout.LayoutParams = ebikesListContainer.getLinearLayoutParams()
        ebikesListLayoutParams.height = animation.animatedValue as Int
        bottomSheet.measure(0, 0)
        bottomSheetSizePublishSubject.onNext(bottomSheet.height)
    }

    /**
     * Writes the animated width into the count's params and keeps the digits centered as the width
     * changes.
     */
    private val widthAnimator = ValueAnimator.AnimatorUpdateListener { animation ->
        val ebikesCountLayoutParams: LinearLayout.LayoutParams = stationEbikeCount.getLinearLayoutParams()
        ebikesCountLayoutParams.width = animation.animatedValue as Int
        stationEbikeCount.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
    }

    /**
     * Sets the margin and then reassigns the same params object, which requests a new layout for
     * the count view.
     */
    private val marginEndAnimator = ValueAnimator.AnimatorUpdateListener { animation ->
        val ebikesCountLayoutParams: LinearLayout.LayoutParams = stationEbikeCount.getLinearLayoutParams()
        ebikesCountLayoutParams.marginEnd = animation.animatedValue as Int
        stationEbikeCount.setLayoutParams(stationEbikeCount.getLinearLayoutParams())
    }

    /**
     * Restores the count to wrap-content width and gives the container a 0.33 weight with zero
     * width, so the weight decides its share of the row. The bike and dock layouts are shown
     * again.
     */
    private fun ebikeCountPostAnimationContract() {
        stationEbikeCount.getLinearLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT
        ebikeContainer.getLinearLayoutParams().weight = 0.33f; ebikeContainer.getLinearLayoutParams().width = 0
        visible(stationBikeLayout, true)
        visible(stationDockLayout, true)
    }

    /**
     * Lets the e-bike container take only its content width and hides the classic bike and dock
     * counts, so the expanded row replaces them.
     */
    private fun ebikeContainerPostAnimationExpand() {
        ebikeContainer.orientation = LinearLayout.HORIZONTAL
        ebikeContainer.getLinearLayoutParams().weight = 0f
        ebikeContainer.getLinearLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT
        fadeBikeDockCount(false)
        visible(stationBikeLayout, false)
        visible(stationDockLayout, false)
    }

    /**
     * Restores the vertical, weighted container layout that the collapsed row uses.
     */
    private fun ebikeContainerPostAnimationContract() {
        ebikeContainer.orientation = LinearLayout.VERTICAL
        ebikeContainer.getLinearLayoutParams().weight = 0.33f
        ebikeContainer.getLinearLayoutParams().width = 0
    }

    /**
     * Centers the label vertically beside the count once the row is horizontal.
     */
    private fun ebikeLabelPostAnimationExpand() {
        ebikeLabel.getLinearLayoutParams().gravity = Gravity.CENTER_VERTICAL
        ebikeLabel.getLinearLayoutParams().topMargin = 0
    }

    private fun ebikeLabelPostAnimationContract() {
        val ebikeLabelParams: LinearLayout.LayoutParams = ebikeLabel.layoutParams as LinearLayout.LayoutParams
        ebikeLabelParams.gravity = Gravity.CENTER_HORIZONTAL
        ebikeLabelParams.topMargin = 2 - 7
        ebikeLabel.setLayoutParams(ebikeLabelParams)
    }

    /**
     * The list height depends on how many items we have. If we have three or more then it
     * stays at three, otherwise it's the number of items times the item height. Right now the
     * item height is just hardcoded.
     */
    private fun getEbikeListHeight(): Int {
        // Without an adapter the height assumes three rows. For example, 2 items give 2 × 42 = 84
        // dp, while 5 items stop at the 126 dp cap. The result is converted to pixels.
        val itemCount: Int = ebikesAdapter?.itemCount ?: 3

        val height: Int = if (itemCount < 3) itemCount * EBIKES_SINGLE_ITEM_HEIGHT else 126
        return convertDpToPx(height)
    }

    /**
     * Rotates the toggle to 180° when opening and back to 0° when closing, and fades the bike and
     * dock counts the opposite way.
     */
    private fun showEbikeList(show: Boolean) {
        // Animate the ebike button image to indicate state change
        animateToggle(if (show) 180F else 0F)

        // Fade/unfade bike and dock counts
        fadeBikeDockCount(!show)
    }

    private fun fadeBikeDockCount(show: Boolean) {
        val viewsToFade: List<View> = listOf(stationBikeLayout, stationDockLayout)
        for (view in viewsToFade) {
            // View.animate() returns the same animator for a view, so the duration and start calls
            // below apply to this alpha change.
            view.animate()
                .alpha(if (show) 1F else 0F)
            view.animate().duration = 600L
            view.animate().start()
        }
    }

    /**
     * The rotation starts on its own on the next frame, since ViewPropertyAnimator needs no
     * explicit start call.
     */
    private fun animateToggle(rotation: Float) {
        ebikesToggle.animate()
            .rotation(rotation)
            .duration = FAVORITE_ANIMATION_DURATION
    }

    /**
     * Collapses the e-bike list at once, without animation, and hides all e-bike controls. It then
     * applies the same layout as the end of a contract animation, so a later expand starts from a
     * known state.
     */
    private fun resetEbikeLayout() {
        ebikesToggle.rotation = 0F
        ebikesListContainer.getLinearLayoutParams().height = 0; visible(ebikeInformationButton, false)
        visible(ebikeContainer, false); visible(ebikesToggle, false)
        visible(ebikesList, false)
        ebikeCountPostAnimationContract(); ebikeContainerPostAnimationContract()
        ebikeLabelPostAnimationContract()
    }

    /**
     * Passes the current station's valet fields to the dialog. They are null when a place is
     * shown.
     */
    @OnClick(R.id.valet_service_layout)
    fun onValetServiceClick() {

        context?.let {
            DialogUtils.showValetServiceDialog(
                it, station?.valetDescription, station?.valetSchedule,station?.valetLink)
        }
    }

    /**
     * Cancels favorite animations, puts the favorite button back and unsubscribes the station
     * fetch and the last-updated timer. It is called on view creation, on view destruction and
     * when the sheet is hidden.
     */
    private fun clearStationSubscriptions() {
        favButtonAnimator?.cancel()
        progressBarAnimator?.cancel()

        restoreFavAnimation()
        safeUnsubscribe(stationDetailSubscription)
        safeUnsubscribe(stationLastUpdateTimerSubscription)
    }

    /**
     * Runs the block only when the receiver equals the shown station's stationId. This drops async
     * results for a station that is no longer shown. If both values are null the block still runs.
     */
    private inline fun String?.executeIfStationIsSelected(function: () -> Unit) {
        if (station?.stationId == this) {
            function()
        }
    }

    /**
     * selectedMapLocation is set first so setButtonState does not hide the sheet.
     * setStationDetails runs before this.station is replaced, so it can compare against the
     * previous station and reset the e-bike layout only on a change.
     */
    private fun showStationDetail(station: Station) {
        selectedMapLocation = station
        resetView()
        setStationDetails(station)
        setStationButtons(station)
        showSponsor(station)
        // Virtual stations also open the dockless unlock view.
        if(station.isVirtualStation()) {
            docklessUnlockView.expand()
        }
        this.station = station
        // The check passes here because this.station was just assigned.
        station.stationId.executeIfStationIsSelected {
            setIsFavorite(station)
        }
        expandDetailSheet()
    }


    /**
     * When the add completes, the filled heart and the end of loading are applied only if the same
     * station is still shown. A failure just ends loading and keeps the previous icon.
     */
    private fun addFavorite(stationId: String) {
        favoritesModel.addFavorite(stationId).subscribe({
            stationId.executeIfStationIsSelected {
                setFavorite(true)

                animateFavoriteLoading(false)
            }
        }, {
            stationId.executeIfStationIsSelected {
                animateFavoriteLoading(false)
            }
        })
    }

    /**
     * Mirror of addFavorite. Success shows the empty heart, and both outcomes end loading only for
     * the station that is still shown.
     */
    private fun removeFavorite(stationId: String) {
        favoritesModel.removeFavorite(stationId).subscribe({
            stationId.executeIfStationIsSelected {
                setFavorite(false)
                animateFavoriteLoading(false)
            }
        }, {
            stationId.executeIfStationIsSelected {
                animateFavoriteLoading(false)
            }
        })
    }

    /**
     * Fetches the station on the IO scheduler and renders it on the main thread. A null station is
     * ignored and errors are only logged. source is forwarded to analytics together with the
     * station.
     */
    fun showStationDetail(id: String, source: String) {
        stationDetailSubscription =
            mapDataProvider.getStationById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ station ->
                    station?.let {
                        showStationDetail(station)
                        generalAnalyticsController.logMapInteractionsViewStation(it, source)
                    }
                }, {
                    Log.e(TAG, "Unable to fetch station")
                })
    }

    /**
     * Hides the valet row. The valet setters show it again when a station's status needs it.
     */
    private fun resetView() {
        visible(valetServiceLayout, false)
    }

    /**
     * A null argument shows the previously stored place again. Station-only views such as
     * favorite, sponsor, last-updated text and e-bike info are hidden, and only the plan-ride
     * button is offered.
     */
    fun showPlaceDetail(place: Place?) {
        station = null
        resetView()
        resetEbikeLayout()

        place?.let {
            this.place = it
        }

        selectedMapLocation = this.place

        stationLabel.setText(this.place?.place_name)
        setStationDescription(this.place?.description)
        setButtonState(ButtonState.PLAN_RIDE)
        visible(lastUpdateText, false)
        visible(favoriteButton, false)
        visible(sponsorBannerImage, false)
        visible(ebikeInformationButton, false)

        expandDetailSheet()
    }

    /**
     * Re-renders only while the sheet is expanded and the map holds an entry under the shown
     * station's id. A collapsed sheet or a missing station leaves everything unchanged.
     */
    fun updateStationDetails(stationMap: Map<String, Station>) {
        if (isExpanded()) {
            station?.id?.let {
                stationMap[it]?.let {
                    showStationDetail(it)
                }
            }
        }
    }

    /**
     * Turns the label red once mapDataProvider reports that the minimum refresh period has passed,
     * and gray otherwise. It is refreshed by the five-second timer.
     */
    private fun updateLastUpdatedText() {
        visible(lastUpdateText, true)
        lastUpdateText.setText(mapDataProvider.relativeTimeOfLastUpdate())
        val isRefreshPeriodExceeded = mapDataProvider.minimumRefreshPeriodExceeded()
        if (isRefreshPeriodExceeded) {
            lastUpdateText.setTextColor(Color.RED)
        } else if (!isRefreshPeriodExceeded) {
            lastUpdateText.setTextColor(grayLighter)
        }
    }

    private fun setStationDetails(station: Station) {
        // The e-bike layout is reset only when a different station is shown, so an open e-bike
        // list survives data refreshes for the same station.
        if (station.id != this.station?.id) {
            resetEbikeLayout()
        }
        updateLastUpdatedText()
        docklessHub.setText(StringBuilder().append(context?.getResources()?.getString(R.string.app_name)).append(" Hub").toString())
        visible(docklessHub, station.isVirtualStation())

        stationLabel.text = station.name

        // Virtual stations only show a dockless bike count. Other stations are rendered by service
        // status, and unknown statuses leave the previous content in place.
        if (station.isVirtualStation()) {
            setDocklessBikeCount(station.bikesAvailable)
        } else {
            when (station.serviceStatus) {
                ServiceStatus.ACTIVE -> {
                    setBikeAndDockCount(
                        station.bikesAvailable,
                        station.ebikesAvailable,
                        station.bikes(),
                        station.docksAvailable
                    )
                }
                // Out-of-service and coming-soon stations show a status text in place of the
                // counts.
                ServiceStatus.OUT_OF_SERVICE -> {
                    setStationDescription(R.string.station_status_inactive)
                }
                ServiceStatus.COMING_SOON -> {
                    setStationDescription(R.string.station_status_not_installed)
                }
                ServiceStatus.VALET_LIMITED -> {
                    setBikeAndDockCount(
                        station.bikesAvailable,
                        station.ebikesAvailable,
                        station.bikes(),
                        station.docksAvailable
                    )
                    setValetLimited(station.valetSummary)
                }
                ServiceStatus.VALET_FULL -> {
                    // Bikes and docks are combined into a single bike figure with no bike list and
                    // no docks. For example, 10 bikes and 5 docks display as 15.
                    setBikeAndDockCount(station.bikesAvailable + station.docksAvailable, station.ebikesAvailable, emptyList(),0)
                }
                // Shows the valet summary and description and hides the counts.
                ServiceStatus.VALET_AVAILABLE -> {
                    setValetAvailable(station.valetSummary)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Fills the bike and dock counts. When e-bikes are shown, the bike figure is reduced to
     * classic bikes, so 10 bikes with 3 e-bikes show 7 under the classic-bike plural. A new
     * adapter is built for each call, and the animations are rebuilt at the end so their ranges
     * match the new data.
     */
    private fun setBikeAndDockCount(
        numBikes: Int,
        ebikes: Int,
        bikes: List<Bike>,
        docksAvailable: Int
    ) {
        var numBikes: Int = numBikes
        visible(stationDescription, false)
        visible(valetServiceLayout, false)
        // Full opacity is restored only while the e-bike list is closed, because an open list
        // keeps the bike and dock counts faded.
        if(!ebikesList.isVisible()){
            stationDockLayout.setAlpha(1F); stationBikeLayout.setAlpha(1F)
        }

        stationDockCount.text = context?.getString(R.string.number_as_string, docksAvailable)

        val dockPlural: Int =
            R.plurals.dock
        stationDockTextView.text = context?.getResources()?.getQuantityString(dockPlural, docksAvailable)

        var bikePlural: Int
        bikePlural = R.plurals.bike
        visible(bikeInfo, true)
        visible(docklessBikeInfo, false)

        if (ebikes > 0 && (resProvider.isEbikeEnabled() || userController.isHiddenFeaturesEnabled())) {
            bikePlural =
                R.plurals.classic_bike
            visible(ebikeContainer, true)
            visible(ebikesToggle, resProvider.isEbikeEmptyMsgEnabled())
            visible(ebikeInformationButton, resProvider.isEbikeTutorialEnabled())
            stationEbikeCount.text = context?.getString(R.string.number_as_string, ebikes)
            numBikes -= ebikes
            val adapter = EBikesAdapter(bikes, resProvider, (userController.isMetric()))
            // Tutorial taps inside the list open the same tutorial screen as the info button.
            adapter.tutorialClickObservable().subscribe {
                onEbikeTutorialClick()
            }
            ebikesAdapter = adapter
            ebikesList.setAdapter(ebikesAdapter)
        } else {
            resetEbikeLayout()
            visible(ebikeInformationButton, false)
        }

        stationBikeCount.text = context?.getString(R.string.number_as_string, numBikes)

        stationBikeTextView.text = context?.getResources()?.getQuantityString(bikePlural, numBikes)
        initAnimations()
    }

    /**
     * Dockless hubs show one plain bike count in place of the bike and dock layout.
     */
    private fun setDocklessBikeCount(numBikes: Int) {
        visible(bikeInfo, false)
        visible(docklessBikeInfo, true)
        hubDocklessBikeCount.text = numBikes.toString()
    }

    private fun setStationDescription(description: Int) {
        setStationDescription(context?.getString(description))
    }

    /**
     * Replaces the whole count area with a single text and hides the hub label and the dockless
     * button.
     */
    private fun setStationDescription(description: String?) {
        visible(docklessHub, false)
        visible(bikeInfo, false)
        visible(docklessBikeInfo, false)
        visible(stationDescription, true)
        visible(valetServiceLayout, false)
        visible(docklessButton,false)

        stationDescription.text = description
    }

    /**
     * Shows the valet summary next to the normal counts, without the longer description.
     */
    private fun setValetLimited(summary: String?) {
        visible(valetServiceLayout, true)
        valetSummary.text = summary

        visible(valetDescription, false)
        visible(bikeInfo, true)
        visible(docklessBikeInfo, false)
    }

    /**
     * Shows the valet summary and description in place of any counts.
     */
    private fun setValetAvailable(summary: String?) {
        visible(valetServiceLayout, true)
        valetSummary.text = summary

        visible(valetDescription, true)
        visible(bikeInfo, false)
        visible(docklessBikeInfo, false)
    }

    /**
     * Picks a button state in priority order: virtual station, unlock, get pass, plan ride, none.
     * An active STATION where unlocking is not allowed but a pass can be shown ends in GET_PASS.
     * UNLOCKING is kept unless force is true.
     */
    private fun setStationButtons(station: Station, force: Boolean = false) {
        if (!force && currentButtonState == ButtonState.UNLOCKING) return
        when {
            station.isVirtualStation() -> {
                setButtonState(ButtonState.VIRTUAL_STATION)
            }
            rideCodesHelper.canShowUnlockButton() && station.type == Type.STATION && station.isActive() -> {
                setButtonState(ButtonState.UNLOCK_AVAILABLE)
            }
            rideCodesHelper.showGetPassButton(memberData.getMember()) && station.type == Type.STATION && station.isActive() -> {
                setButtonState(ButtonState.GET_PASS)
            }
            station.isActive() -> {
                setButtonState(ButtonState.PLAN_RIDE)
            }
            else -> {
                setButtonState(ButtonState.NO_BUTTONS)
            }
        }
    }

    /**
     * With no selection the sheet is hidden and the state is not recorded. Every branch sets every
     * button view explicitly, so nothing from an earlier state stays visible.
     */
    private fun setButtonState(buttonState: ButtonState) {
        if(selectedMapLocation==null) {
            hideDetailSheet()
            return
        }
        currentButtonState = buttonState

        when (buttonState) {
            ButtonState.PLAN_RIDE -> {
                visible(buttonContainer, true)
                visible(unlockButton, false)
                visible(unlockButtonImage, false)
                visible(unlockButtonText, false)
                visible(unlockProgress, false)
                visible(groupRideCheckmark, false)
                visible(getPassButton, false)
                visible(planRideButton, true)
                visible(docklessButton,false)
            }
            ButtonState.GET_PASS -> {
                visible(buttonContainer, true)
                visible(unlockButton, false)
                visible(unlockButtonImage, false)
                visible(unlockButtonText, false)
                visible(unlockProgress, false)
                visible(groupRideCheckmark, false)
                visible(getPassButton, true)
                visible(planRideButton, true)
                visible(docklessButton,false)
            }
            ButtonState.UNLOCK_AVAILABLE -> {
                visible(buttonContainer, true)
                visible(unlockButton, true)
                visible(unlockButtonImage, true)
                visible(unlockButtonText, true)
                visible(unlockProgress, false)
                // The group ride checkmark appears only when the user can use group ride.
                visible(groupRideCheckmark, userController.canUseGroupRide())
                visible(getPassButton, false)
                visible(planRideButton, true)
                visible(docklessButton,false)
            }
            // The spinner replaces the icon and text inside the unlock button while the unlock
            // runs.
            ButtonState.UNLOCKING -> {
                visible(buttonContainer, true)
                visible(unlockButton, true)
                visible(unlockButtonImage, false)
                visible(unlockButtonText, false)
                visible(unlockProgress, true)
                visible(groupRideCheckmark, false)
                visible(getPassButton, false)
                visible(planRideButton, true)
                visible(docklessButton,false)
            }
            ButtonState.NO_BUTTONS -> {
                visible(buttonContainer, false)
                visible(unlockButton, false)
                visible(unlockButtonImage, false)
                visible(unlockButtonText, false)
                visible(unlockProgress, false)
                visible(groupRideCheckmark, false)
                visible(getPassButton, false)
                visible(planRideButton, false)
                visible(docklessButton,false)
            }
            ButtonState.VIRTUAL_STATION -> {
                visible(buttonContainer, false)
                visible(unlockButton, false)
                visible(unlockButtonImage, false)
                visible(unlockButtonText, false)
                visible(unlockProgress, false)
                visible(groupRideCheckmark, false)
                visible(getPassButton, false)
                visible(planRideButton, false)
                visible(docklessButton,true)
            }
        }
    }

    /**
     * Hides the banner when there is no sponsor. Otherwise it logs a sponsor event and cross-fades
     * the image in. This runs on every render, including refreshes for the same station.
     */
    private fun showSponsor(station: Station) {
        if (station.sponsor == null) {
            visible(sponsorBannerImage, false)
            return
        } else {
            presenter.logSponsorStationEvent(station)
            visible(sponsorBannerImage, true)
            context?.let {
                Glide.with(it)
                    .load(station.sponsor!!.image).transition(DrawableTransitionOptions.withCrossFade())
                    .into(sponsorBannerImage)
            }
        }
    }

    /**
     * The state is cleared before collapsing, and selectedMapLocation is nulled last. After this,
     * setButtonState calls hide the sheet until a new location is set.
     */
    fun hideDetailSheet() {
        currentButtonState = null
        clearStationSubscriptions()
        bottomSheetBehavior?.collapse()
        selectedMapLocation = null
    }


    /**
     * Ticks every five seconds on the computation scheduler and updates the label on the main
     * thread. The first tick comes after one interval. Places get no timer because station is null
     * for them.
     */
    private fun startStationUpdatedTimer() {
        safeUnsubscribe(stationLastUpdateTimerSubscription)

        station?.let {
            stationLastUpdateTimerSubscription =
                Observable.interval(LAST_UPDATED_STATION_DELAY, TimeUnit.SECONDS, RxUtils.computationThread())
                    .observeOn(RxUtils.mainThread())
                    .subscribe {
                        updateLastUpdatedText()
                    }
        }
    }

    /**
     * When the sheet is already expanded no slide callback fires, so the new height is measured
     * and published after the next layout pass via post.
     */
    private fun expandDetailSheet() {
        startStationUpdatedTimer()
        if (!isExpanded()) {
            bottomSheetBehavior?.expand()
        } else {
            bottomSheet.post {
                bottomSheet.measure(0, 0)
                bottomSheetSizePublishSubject.onNext(bottomSheet.height)
            }
        }
    }

    /**
     * Returns false before onCreateView has created the behavior.
     */
    fun isExpanded(): Boolean {
        return bottomSheetBehavior?.isExpanded() ?: false
    }

    /**
     * Always returns to UNLOCK_AVAILABLE, whatever the selected location is.
     */
    fun hideUnlockInProgress() {
        setButtonState(ButtonState.UNLOCK_AVAILABLE)
        docklessUnlockView.hideProgress()
    }

    /**
     * Recomputes the buttons for the current station with force, which bypasses the UNLOCKING
     * guard. A non-station selection ends with no buttons.
     */
    fun hideUnlockInProgressForLatest() {
        val station = selectedMapLocation as? Station
        if (station != null) {
            setStationButtons(station, true)
        } else {
            setButtonState(ButtonState.NO_BUTTONS)
        }
        docklessUnlockView.hideProgress()
    }

    /**
     * The location is stored first so setButtonState keeps the sheet open. A null argument makes
     * it hide the sheet.
     */
    fun setUnlockInProgress(selectedMapLocation: MapLocation?) {
        this.selectedMapLocation = selectedMapLocation
        setButtonState(ButtonState.UNLOCKING)
        docklessUnlockView.showProgress()
    }

    /**
     * Resets the favorite area to a fully opaque button with the progress bar hidden, with no
     * animation in progress.
     */
    private fun restoreFavAnimation() {
        favButtonAnimator?.cancel()
        progressBarAnimator?.cancel()

        favButtonAnimator = null
        progressBarAnimator = null

        visible(favoritesProgressBar, false)
        visible(favoriteButton, true)

        favoriteButton.alpha = 1F
    }

    /**
     * Starts the loading animation and queries the model by station.id. The result is applied only
     * if the same station is still shown.
     */
    private fun setIsFavorite(station: Station) {
        restoreFavAnimation()
        animateFavoriteLoading(true)

        favoritesModel.isFavorite(station.id)
            .doOnError {
                setFavorite(false)
            }
            .subscribe({ favorite ->
                station.stationId.executeIfStationIsSelected {
                    setFavorite(favorite)
                    animateFavoriteLoading(false)
                }
            }, {
                station.stationId.executeIfStationIsSelected {
                    animateFavoriteLoading(false)
                    setFavorite(false)
                }
            })

        visible(lastUpdateText, true)
    }

    /**
     * The selected heart is tinted with the primary color. Color 0 is fully transparent, so with
     * SRC_ATOP it leaves the unselected icon's own colors; the same 0 is used when context is
     * null.
     */
    private fun setFavorite(favorite: Boolean) {
        if (favorite) {
            favoriteButton.setImageResource(R.drawable.ic_favorite_selected)
            favoriteButton.setColorFilter(context?.let { ContextCompat.getColor(it, R.color.primary) }
                ?: 0, PorterDuff.Mode.SRC_ATOP)
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_unselected)
            favoriteButton.setColorFilter(0, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
