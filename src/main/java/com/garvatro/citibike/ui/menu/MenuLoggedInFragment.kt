/*
 * Renders the signed-in menu screen as the passive view of an MVP pair. It inflates the layout,
 * binds views with ButterKnife and hands itself to the injected presenter. The presenter then
 * pushes state back through the View overrides: membership, reward plan, Bike Angel state, ride
 * statistics and avatar. Taps on bound views either start other activities directly or go to the
 * presenter for logging and decisions. onResume rebuilds the menu list and subscribes to stat-tile
 * clicks; onPause drops that subscription and calls the presenter's onDestroyView, so each
 * resume/pause cycle sets these up again.
 */
package com.garvatro.citibike.ui.menu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindColor
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.model.BikeAngel
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.controllers.ProfileImage
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.getFriendlyDayAndTime
import com.garvatro.citibike.extensions.isVisible
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.extensions.showUrl
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.models.RideStatistics
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.bikeangelsignup.BikeAngelSignupActivity
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkActivity
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.map.settings.SelectTermsAndConditionsActivity
import com.garvatro.citibike.ui.map.settings.SettingsActivity
import com.garvatro.citibike.ui.menu.StatsView.StatType.*
import com.garvatro.citibike.ui.menu.dagger.DaggerMenuLoggedInFragmentComponent
import com.garvatro.citibike.ui.menu.dagger.MenuComponent
import com.garvatro.citibike.ui.menu.mvp.BikeAngelState
import com.garvatro.citibike.ui.menu.mvp.MenuMVP
import com.garvatro.citibike.ui.navdrawer.MenuAdapter
import com.garvatro.citibike.ui.navdrawer.MenuItem
import com.garvatro.citibike.ui.navdrawer.MenuItem.*
import com.garvatro.citibike.ui.registration.product.ProductActivity
import com.garvatro.citibike.ui.reward.RewardsActivity
import com.garvatro.citibike.ui.rewardplan.RewardPlanJoinActivity
import com.garvatro.citibike.ui.wrenchreport.WrenchReportActivity
import com.garvatro.citibike.utils.AlertDialogBuilder
import com.garvatro.citibike.utils.PickImageContract
import com.garvatro.citibike.utils.PickImageUtils
import com.garvatro.citibike.views.WebViewActivity
import java.util.Date
import javax.inject.Inject
import rx.Subscription

/**
 * Implementing PickImageContract lets PickImageUtils call back into this fragment, for example
 * through isPermissionDeniedByUser.
 */
class MenuLoggedInFragment : BaseFragment(), MenuMVP.View, PickImageContract {

    companion object {
        /**
         * Used as the log tag when a stats click stream reports an error.
         */
        val TAG: String = MenuLoggedInFragment::class.java.simpleName
        fun newInstance() = MenuLoggedInFragment()
    }

    @BindView(R.id.sponsor_banner_ad) lateinit var sponsorBannerAdLayout: LinearLayout
    @BindView(R.id.sponsor_banner_ad_image) lateinit var sponsorBannerAdImage: ImageView
    @BindView(R.id.scrollview) lateinit var scrollview: ScrollView
    @BindView(R.id.remember_to_dock_container) lateinit var rememberToDockView: View
    @BindView(R.id.layout_reward_plan) lateinit var rewardPlanLayout: View
    @BindView(R.id.card_reward_plan_join) lateinit var rewardPlanJoin: View
    @BindView(R.id.card_reward_plan_points) lateinit var rewardPlanPoints: View
    @BindView(R.id.label_reward_plan_points) lateinit var rewardPlanPointsLabel: TextView
    @BindView(R.id.member_number_container) lateinit var memberNumberContainer: View
    @BindView(R.id.member_number_textview) lateinit var memberNumberTextView: TextView
    @BindView(R.id.ride_detail_subtitle) lateinit var rideStartTime: TextView
    @BindView(R.id.bike_angels_container) lateinit var bikeAngelsContainer: View
    @BindView(R.id.bike_angels_container_rewards) lateinit var bikeAngelsRewards: View
    @BindView(R.id.bike_angels_signup_container) lateinit var bikeAngelsSignupContainer: View
    @BindView(R.id.monthly_points) lateinit var monthlyPoints : TextView
    @BindView(R.id.lifetime_points) lateinit var lifetimePoints : TextView
    @BindView(R.id.annual_points) lateinit var annualPoints : TextView
    @BindView(R.id.ba_badge) lateinit var bikeAngelBadge: ImageView
    @BindView(R.id.text_view_version) lateinit var version: TextView
    @BindView(R.id.textview_name) lateinit var name: TextView
    @BindView(R.id.membership_type) lateinit var membership: TextView
    @BindView(R.id.membership_expire) lateinit var membershipExpire: TextView
    @BindView(R.id.avatar) lateinit var avatar: ImageView
    @BindView(R.id.button_edit_profile) lateinit var editProfileButton: View
    @BindView(R.id.ride_stats_report_layout) lateinit var reportBikeLayout: View
    @BindView(R.id.ride_stats_layout) lateinit var statsViewLayout: StatsView
    @BindView(R.id.button_open_details) lateinit var goToDetailsFab: View
    @BindView(R.id.view_get_pass) lateinit var getPassView: View
    @BindView(R.id.how_to_use_container) lateinit var howToUseView: View
    @BindView(R.id.how_to_use_text) lateinit var howToUseTextView: TextView
    @BindView(R.id.recyclerview) lateinit var recyclerView: RecyclerView
    /**
     * Despite its name, black holds the gray_light colour; it is the text colour for active and
     * empty membership labels.
     */
    @BindColor(R.color.gray_light) lateinit var black: ColorStateList
    @BindColor(R.color.green) lateinit var green: ColorStateList
    @BindString(R.string.help_website_url) lateinit var helpCenterWebsite: String

    @Inject lateinit var generalAnalyticsController: GeneralAnalyticsController
    @Inject lateinit var presenter: MenuMVP.Presenter
    @Inject lateinit var userPreferences: UserPreferences
    @Inject lateinit var resProvider: ResProvider
    @Inject lateinit var firebaseInteractor: FirebaseInteractor

    /**
     * Assigned in onCreateView from the host activity, so every method that reads ctx must run
     * after the view has been created.
     */
    private lateinit var ctx: Context
    private lateinit var adapter: MenuAdapter
    /**
     * Created in each onResume and released in onPause, so at most one stats click subscription is
     * live while the fragment is resumed.
     */
    private var statsClickSubscription: Subscription? = null
    /**
     * Set to true only in setGetAPass and never reset here. Because it is read each time
     * initMenuListItems builds a new adapter, once it is true every later rebuild passes true.
     */
    private var isGetAPassBlockShown = false
    /**
     * Lazy, so requireContext runs on first use in onViewCreated, when the fragment is attached,
     * and not at construction.
     */
    private val pickImageUtils by lazy { PickImageUtils(requireContext(), this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (inflater.inflate(R.layout.fragment_menu_logged_in, container, false)
            .apply {
                // The cast throws if the host is not a MenuActivity; other methods make the same
                // cast for showToolbar and fragment navigation.
                ctx = activity as MenuActivity
                ButterKnife.bind(this@MenuLoggedInFragment, this)
                // Runs after ButterKnife.bind, so presenter calls made during onCreateView find
                // the lateinit views already bound.
                presenter.onCreateView(this@MenuLoggedInFragment)
            })
            .also {
                // Returns the inflated root from inside the also block, which is the function's
                // only exit.
                return it
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens once per created view, before the avatar click can call
        // chooseImage.
        pickImageUtils.register()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()

        setVersionNumber()
        (activity as MenuActivity).showToolbar(false)
        // The menu adapter is rebuilt on every resume, so it reflects the current
        // isGetAPassBlockShown value and the resProvider rewards flag at that moment.
        initMenuListItems()

        scrollview.smoothScrollTo(0, 0)

        // Each StatType tapped on the stats view maps to a fixed label for
        // presenter.logStatsEvent. For example, tapping the CO2 tile logs "CO2". Errors are logged
        // and end the stream; onResume subscribes again on the next resume.
        statsClickSubscription = statsViewLayout.clickObservable()
            .subscribe({
                when (it) {
                    CALORIES -> { presenter.logStatsEvent("Calories") }
                    DURATION -> { presenter.logStatsEvent("Duration") }
                    DISTANCE -> { presenter.logStatsEvent("Distance") }
                    CO2 -> { presenter.logStatsEvent("CO2") }
                }
            },
            {
                Log.e(TAG, "Error on click", it)
            })

        generalAnalyticsController.logScreenViewMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only RESULT_OK is acted on; cancelled or failed results for any request code leave the
        // menu open.
        if (resultCode == Activity.RESULT_OK) {
            // Close the menu once the Bike Angel signup has completed
            when (requestCode) {
                // 200 is the request code passed in onBikeAngelSignupClick; any other code is
                // ignored.
                200 -> activity?.finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // The subscription may still be null if onResume never assigned it, which is why the
        // nullable-safe extension is used.
        statsClickSubscription.safeUnsubscribe()
        presenter.onDestroyView()
    }

    override fun setUserIcon(userIcon: ProfileImage) {
        // Only a UserImage carries a bitmap; every other ProfileImage case falls back to the
        // bundled avatar drawable.
        when (userIcon) {
            is ProfileImage.UserImage -> avatar.setImageBitmap(userIcon.image)
            else -> avatar.setImageResource(R.drawable.img_avatar_system)
        }
    }

    override fun showEditProfile(show: Boolean) {
        editProfileButton.visible(show)
    }

    /**
     * The image URL and content description both come from the sponsored banner config. The Glide
     * load is issued whatever the value of show.
     */
    override fun showSponsorBanner(show: Boolean) {
        sponsorBannerAdLayout.visible(show)
        Glide.with(this)
            .load(firebaseInteractor.getSponsoredBannerConfig().imageURL.string)
            .into(sponsorBannerAdImage)
        sponsorBannerAdImage.contentDescription = firebaseInteractor.getSponsoredBannerConfig().contentDescription.string

    }

    override fun setAllTimeStatsAvailability() {
        statsViewLayout.init()
    }

    override fun setMemberName(name: String) {
        this.name.text = name
        // An empty name hides the name view instead of leaving a blank line.
        this.name.visible(name.isNotEmpty())
    }

    override fun setActiveMembership(name: String, date : Date?) {
        // Active plans use the gray_light text colour and keep any expiry date given.
        setMembership(name, black, date)
        getPassView.visible(false)
    }

    override fun setPendingMembership(name: String, date: Date?) {
        // A pending plan wraps the name in the ready-to-use string and shows it in green, so the
        // label is non-blank even when name is blank.
        setMembership(getString(R.string.menu_profile_pass_ready_to_use, name), green, date)
        getPassView.visible(false)
    }

    override fun setNoMembershipName() {
        // No date is passed, so setMembership hides the expiry line; the blank name also clears
        // the plan label.
        setMembership(emptyString(), black)
        getPassView.visible(false)
    }

    override fun setRememberToDock(show: Boolean) {
        rememberToDockView.visible(show)
    }

    @OnClick(R.id.button_dismiss)
    fun onRememberToDockClick() {
        context?.let {
            // The dialog's callback does nothing, so closing it only dismisses it.
            AlertDialogBuilder.HowToEndRideDialog(it) { }.show()
        }
    }

    override fun setHowToUse(show: Boolean) {
        // The title is a format string with the app name filled in; onHowToUseClick builds the
        // same text as the web page title.
        howToUseTextView.text = String.format(
            getString(R.string.menu_user_guide_cell_title),
            getString(R.string.app_name))
        howToUseView.visible(show)
    }

    @OnClick(R.id.how_to_use_container)
    fun onHowToUseClick() {
        context?.let {
            WebViewActivity.start(it,
                String.format(
                    getString(R.string.menu_user_guide_cell_title),
                    getString(R.string.app_name)),
                getString(R.string.menu_user_guide_tutorial_url))
        }
        // Logged even when context is null and no page opens.
        generalAnalyticsController.logMenuEventUserGuide()
    }

    @OnClick(R.id.avatar)
    fun onImageClick() {
        pickImageUtils.chooseImage()
    }

    /**
     * Returns Fragment.shouldShowRequestPermissionRationale for the given permission.
     */
    override fun isPermissionDeniedByUser(permission: String) =
        shouldShowRequestPermissionRationale(permission)

    override fun setGetAPass() {
        // The pass prompt replaces the membership label with empty text, and the flag makes later
        // menu adapters know the block is shown.
        setMembership(emptyString(), black)
        getPassView.visible(true)
        isGetAPassBlockShown = true
    }

    override fun hideRewardPlan() {
        rewardPlanLayout.visible(false)
    }

    override fun showPlanPoints(points: Int) {
        rewardPlanLayout.visible(true)
        rewardPlanJoin.visible(false)
        rewardPlanPoints.visible(true)
        // The count goes into the reward_plan_points format, so 120 points fills that string with
        // 120.
        rewardPlanPointsLabel.text = getString(R.string.reward_plan_points, points)
    }

    override fun setMemberNumber(memberNumber: String) {
        memberNumberTextView.text = getString(R.string.reward_plan_member_number, memberNumber)
    }

    override fun showPlanEnroll() {
        rewardPlanLayout.visible(true)
        rewardPlanJoin.visible(true)
        rewardPlanPoints.visible(false)
    }

    override fun startPlanEnrollment() {
        context?.let {
            RewardPlanJoinActivity.start(it)
        }
    }

    override fun showMemberNumberContainer(show: Boolean) {
        memberNumberContainer.visible(show)
    }

    override fun setBikeAngels(bikeAngelState: BikeAngelState) {
        // Each BikeAngelState picks one of the three private display helpers below.
        when(bikeAngelState) {
            is BikeAngelState.SignedIn -> showBikeAngelSignedIn(bikeAngelState.bikeAngel)
            BikeAngelState.SignedOff -> showBikeAngelSignedOff()
            BikeAngelState.Disabled -> hideBikeAngel()
        }
    }

    /**
     * Points are shown as plain integer strings; a monthly total of 45 shows as "45". The signup
     * container's visibility is not touched here.
     */
    private fun showBikeAngelSignedIn(angel: BikeAngel) {
        bikeAngelsContainer.visible(true)
        bikeAngelBadge.visible(true)
        bikeAngelsRewards.visible(true)
        monthlyPoints.text = angel.pointsCurrentMonth.toString()
        annualPoints.text = angel.pointsCurrentYear.toString()
        lifetimePoints.text = angel.pointsLifetime.toString()
    }

    /**
     * Hides the points block and badge and offers signup instead.
     */
    private fun showBikeAngelSignedOff() {
        bikeAngelsContainer.visible(false)
        bikeAngelBadge.visible(false)
        bikeAngelsSignupContainer.visible(true)
    }

    /**
     * Disabled hides all three Bike Angel views.
     */
    private fun hideBikeAngel() {
        bikeAngelsContainer.visible(false)
        bikeAngelsSignupContainer.visible(false)
        bikeAngelBadge.visible(false)
    }

    override fun onItemClick(item: MenuItem) {
        when (item) {
            // Items not handled here fall through to else and return without action.
            HELP_CENTER -> {
                presenter.logHelpEvent()
                context?.let {
                    it.showUrl(helpCenterWebsite)
                }
            }
            SETTINGS -> startActivity(SettingsActivity.newIntent(ctx))
            RENEW_IN_ADVANCE -> startActivity(
                ProductActivity.newIntent(ctx, "RenewInAdvance"))
            TERMS_AND_CONDITIONS ->  startActivity(SelectTermsAndConditionsActivity
                .newIntent(ctx))
            LINK_LYFT_ACCOUNT -> {
                // The presenter supplies the parameters the account-link screen is started with.
                val params = presenter.getLyftAccountLinkingParams()
                startActivity(LyftAccountLinkActivity.newIntent(ctx, params))
            }
            REWARDS -> startActivity(Intent(requireContext(), RewardsActivity::class.java))
            else -> return
        }
    }

    @OnClick(R.id.button_close)
    fun onCloseClick() {
        activity?.finish()
    }

    @OnClick(R.id.logo_image)
    fun onMenuLogoClick() {
        // The logo opens a link only when the sponsor URL is non-null and non-empty; the URL is
        // read again for the call.
        if (!resProvider.getSponsorMenuUrl().isNullOrEmpty()) {
            context?.showUrl(resProvider.getSponsorMenuUrl())
        }
    }

    @OnClick(R.id.button_edit_profile)
    fun onEditClick() {
        // The event is logged before the host activity swaps in the profile fragment.
        presenter.logEditProfileEvent()
        (activity as MenuActivity).startProfileFragment()
    }

    /**
     * Three separate views share this handler, so the header, the last-ride card and the button
     * all log the same event and open the same detail fragment.
     */
    @OnClick(R.id.ride_detail_header, R.id.last_ride_detail_container, R.id.button_open_details)
    fun onRideDetailClick() {
        presenter.logLastRideEvent()
        (activity as MenuActivity).startRideDetailFragment()
    }

    @OnClick(R.id.button_get_pass)
    fun onGetPassClick() {
        startActivity(ProductActivity.newIntent(ctx, "Menu"))
    }

    @OnClick(R.id.button_reward_plan_join)
    fun onRewardPlanJoinClick() {
        presenter.onRewardPlanJoin()
    }

    @OnClick(R.id.card_reward_plan_points)
    fun onDetailsClick() {
        // The presenter receives whether the member number container is currently visible, which
        // lets it decide based on the state on screen.
        presenter.onDetailsClick(memberNumberContainer.isVisible())
    }

    @OnClick(R.id.ride_stats_report_layout)
    fun onReportBikeClick() {
        startActivity(WrenchReportActivity.newIntent(ctx))
    }

    @OnClick(R.id.bike_angels_container)
    fun onBikeAngelClick() {
        // With an empty Bike Angel URL the tap does nothing, not even the analytics event.
        if (resProvider.getBikeAngelUrl().isNotEmpty()) {
            generalAnalyticsController.logBikeAngelMenuBlockClick()
            context?.let {
                it.showUrl(resProvider.getBikeAngelUrl())
            }
        }
    }

    @OnClick(R.id.bike_angels_signup_container)
    fun onBikeAngelSignupClick() {
        if (resProvider.getBikeAngelSignupUrl().isNotEmpty()) {
            context?.let {
                presenter.logBikeAngelSignupEvent()
                // The request code 200 is matched in onActivityResult, which closes the menu after
                // a successful signup.
                startActivityForResult(
                    BikeAngelSignupActivity.newIntent(it,
                        R.drawable.ba_logo, resProvider.getBikeAngelSignupUrl(),
                        WebViewActivity.ReturnIcon.BACK_ARROW),
                    200)
            }
        }
    }

    @OnClick(R.id.sponsor_banner_ad)
    fun onSponsorBannerClick() {
        // The link URL is read from the sponsored banner config at tap time, not cached from
        // showSponsorBanner.
        context?.let { it.showUrl(firebaseInteractor.getSponsoredBannerConfig().linkOutURL.string) }
    }

    /**
     * expireDate defaults to null, so callers that omit it get the expiry line cleared and hidden.
     */
    private fun setMembership(membershipName: String, textColor: ColorStateList, expireDate : Date? = null  ) {
        // A blank name yields empty text instead of the formatted plan label. For example,
        // "Annual" becomes the plan string with "Annual" inserted, while "  " becomes "".
        membership.text = membershipName.takeIf(String::isNotBlank)?.let { getString(R.string.menu_membership_plan, it) } ?: ""
        membership.setTextColor(textColor)

        if (expireDate != null) {
            // Date and time are formatted separately with the user's locale and 12/24-hour
            // settings, then inserted as two arguments into one expires-at string.
            val dateFormat : java.text.DateFormat = DateFormat.getDateFormat(context)
            val dateOut : String = dateFormat.format(expireDate)

            val timeFormat : java.text.DateFormat = DateFormat.getTimeFormat(context)
            val timeOut : String = timeFormat.format(expireDate)

            membershipExpire.text = getString(R.string.menu_membership_expires_at, dateOut, timeOut)
        } else {
            membershipExpire.text = ""
        }

        membershipExpire.visible(expireDate != null)
        membership.visible(membershipName.isNotEmpty())
    }

    /**
     * Shows the start time and the stats tiles from one closed rental; distance is passed with its
     * isMetric flag so StatsView can pick units.
     */
    override fun setLastRideStatistics(lastClosedRental: ClosedRental) {
        goToDetailsFab.visible(true)
        rideStartTime.visible(true)
        rideStartTime.text = getFriendlyDayAndTime(lastClosedRental.startDate, ctx)
        statsViewLayout.setLastRideStatistics(
            lastClosedRental.rideTimeInMillis,
            lastClosedRental.distanceInMeters,
            lastClosedRental.isMetric,
            lastClosedRental.co2)
    }

    /**
     * With no previous ride the start time is hidden, but the details button still stays visible.
     */
    override fun setEmptyLastRideStatistics() {
        rideStartTime.visible(false)
        statsViewLayout.setEmptyLastRideStatistics()
        goToDetailsFab.visible(true)
    }

    override fun setAllTimeRideStatistics(rideStatistics: RideStatistics) {
        statsViewLayout.setAllTimeRideStatistics(rideStatistics)
    }

    override fun showReportBikeLayout(show: Boolean) {
        reportBikeLayout.visible(show)
    }

    private fun initMenuListItems() {
        // The adapter reads the pass-block flag and the rewards-enabled flag at construction, so
        // changes show only after the next rebuild.
        adapter = MenuAdapter(ctx, userPreferences, resProvider,
            isGetAPassBlockShown, resProvider.isMenuRewardsEnabled())
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.adapter = adapter
        // Nested scrolling is off so the list scrolls with the surrounding ScrollView instead of
        // on its own.
        recyclerView.isNestedScrollingEnabled = false

        // Both presenter calls receive the new adapter, so item clicks and the report-bike row are
        // wired again on every resume.
        presenter.onMenuItemClick(adapter)
        presenter.initReportBikeLayout(adapter)
    }

    private fun setVersionNumber() {
        val pm = ctx.packageManager
        // The version name is read from the installed package info on each resume and inserted
        // into the footer string.
        val versionName = pm.getPackageInfo(ctx.packageName, 0).versionName
        version.text = ctx.getString(R.string.menu_footer_version_number, versionName)
    }

    override fun injectComponent(baseActivityComponent: BaseActivityComponent) =
        DaggerMenuLoggedInFragmentComponent.builder()
            .menuComponent(baseActivityComponent as MenuComponent)
            .build()
            .inject(this)

}
