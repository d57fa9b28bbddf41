/*
 * Drives the logged-in side menu. When the view is created it pushes the parts that are set once:
 * user icon, edit-profile and sponsor banner visibility, and all-time stats availability. On each
 * resume it reads the model, resource flags and user controller again to refresh the name,
 * membership, reward plan, ride statistics and Bike Angels blocks. Every view call after
 * onCreateView is null-safe, so calls made before a view is attached do nothing. Two subscriptions
 * are held as fields and released in onDestroyView: the menu item click stream and the
 * member-number auto-hide timer.
 */
package com.garvatro.citibike.ui.menu.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.model.BikeAngel
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.models.RideStatistics
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.navdrawer.MenuAdapter

import java.util.Date
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class MenuLoggedInPresenter(
        private val model: MenuMVP.Model,
        private val resProvider: ResProvider,
        private val generalAnalyticsController: GeneralAnalyticsController,
        private val userController: UserController,
        private val firebaseInteractor: FirebaseInteractor,
        private val lyftAccountLinkController: LyftAccountLinkController
) : MenuMVP.Presenter {

    /**
     * Set only by onCreateView, which casts the given MVP.View to MenuMVP.View; a view of any
     * other type throws ClassCastException there.
     */
    private var view: MenuMVP.View? = null
    private var onMenuItemClickSubscription: Subscription? = null
    /**
     * A cold timer that emits once two seconds after each subscription, so the same instance can
     * be reused for every show of the member number container.
     */
    private var timerObservable = Observable.timer(2, TimeUnit.SECONDS)
    private var timerSubscription: Subscription? = null
    /**
     * Read from resProvider on first use and then cached for the presenter's lifetime, so
     * setRewardPlan does not see later changes to the flag.
     */
    private val rewardPlanEnabled: Boolean by lazy { resProvider.isRewardPlanEnabled() }

    override fun onCreateView(view: MVP.View) {
        this.view = view as MenuMVP.View
        this.view?.setUserIcon(userController.getProfileImage())
        setEditProfileVisibility()
        setSponsorBannerVisibility()
        setAllTimeStatsAvailability()
    }

    /**
     * The user icon is pushed again after being set in onCreateView, so each resume shows whatever
     * getProfileImage returns at that moment.
     */
    override fun onResume() {
        setName()
        setMembershipInfo()
        setRewardPlan()
        setLastRideInfo()
        setBikeAngels()
        setRememberToDock()
        setHowToUse()
        view?.setUserIcon(userController.getProfileImage())
    }

    /**
     * Only the two subscriptions are released here; the view field keeps its reference.
     */
    override fun onDestroyView() {
        onMenuItemClickSubscription.safeUnsubscribe()
        timerSubscription.safeUnsubscribe()
    }

    /**
     * Clicked items are forwarded to the view. The empty error handler drops any stream error, and
     * that error also ends the subscription.
     */
    override fun onMenuItemClick(adapter: MenuAdapter) {
        onMenuItemClickSubscription = adapter.itemClickObservable().subscribe({ view?.onItemClick(it) }, {})
    }

    override fun getMemberId() = model.member?.id

    override fun onRewardPlanJoin() {
        generalAnalyticsController.logMenuEventRewardPlanStartEarning()
        view?.startPlanEnrollment()
    }

    override fun logHelpEvent() {
        generalAnalyticsController.logMenuEventHelp(true)
    }

    override fun logStatsEvent(type: String) {
        generalAnalyticsController.logMenuEventStatsAnimation(type)
    }

    override fun logLastRideEvent() {
        generalAnalyticsController.logMenuEventLastRideDetails()
    }

    override fun logEditProfileEvent() {
        generalAnalyticsController.logMenuEventEditProfile()
    }

    override fun logBikeAngelSignupEvent() {
        generalAnalyticsController.logBikeAngelSignupMenuBlockClick()
    }

    /**
     * When isExpanded is true, the container is hidden and its timer is cancelled; otherwise the
     * container is shown and then hidden automatically after two seconds.
     */
    override fun onDetailsClick(isExpanded: Boolean) {
        if (isExpanded) hideMemberNumberContainer()
        else showMemberNumberContainer()
    }

    override fun getLyftAccountLinkingParams(): LyftAccountLinkParams = lyftAccountLinkController.getProfileParams()

    /**
     * Unsubscribing first stops a pending timer from firing another hide after this one.
     */
    private fun hideMemberNumberContainer() {
        timerSubscription.safeUnsubscribe()
        view?.showMemberNumberContainer(false)
    }

    /**
     * doOnSubscribe shows the container as soon as the subscription starts. The timer's single
     * emission is delivered on the main thread and calls hideMemberNumberContainer, which also
     * unsubscribes this subscription.
     */
    private fun showMemberNumberContainer() {
        timerSubscription = timerObservable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showMemberNumberContainer(true) }
                .subscribe({ hideMemberNumberContainer() }, {})
    }

    /**
     * Missing names become empty strings. A null member yields a single space, and a member with
     * only the first name Ann yields "Ann ".
     */
    private fun setName() {
        val memberFirstName = model.member?.firstName ?: ""
        val memberLastName = model.member?.lastName ?: ""
        val name = memberFirstName + " " + memberLastName
        view?.setMemberName(name)
    }

    /**
     * Branches are tried in order, and pending wins over active. A null member fails every flag
     * check, leaves type empty and so reaches setNoMembershipName. If no branch matches, the view
     * is left as it was.
     */
    private fun setMembershipInfo() {
        val member = model.member
        val type = member?.currentSubscriptionType?.name ?: ""
        // The expiry date is null when there is no current subscription; Date reads endDateMs as
        // epoch milliseconds.
        val membershipExpiryDate = member?.currentSubscription?.let { Date(it.endDateMs) }
        when {
            member?.isCurrentSubscriptionActiveOrPending == false -> view?.setGetAPass()
            member?.isCurrentSubscriptionPending == true -> view?.setPendingMembership(type, membershipExpiryDate)
            member?.isCurrentSubscriptionActive == true -> view?.setActiveMembership(type, membershipExpiryDate)
            type.isEmpty() -> view?.setNoMembershipName()
        }
    }

    /**
     * The block is hidden unless the user is logged in and the cached flag is on. After that, a
     * non-empty plan number shows points and number, while a null or empty number shows enrolment;
     * for example, logged in and enabled with number "" gives showPlanEnroll.
     */
    private fun setRewardPlan() {
        val shouldHide = !(model.isLoggedIn && rewardPlanEnabled)
        val memberNumberExists = !model.rewardPlanNumber.isNullOrEmpty()
        val planPoints = model.rewardPlanPoints
        val memberNumber = model.rewardPlanNumber ?: emptyString()

        when {
            shouldHide -> view?.hideRewardPlan()
            memberNumberExists -> {
                view?.showPlanPoints(planPoints)
                view?.setMemberNumber(memberNumber)
            }
            else -> view?.showPlanEnroll()
        }
    }

    /**
     * All-time stats are shown only when present with a positive rentalCount; otherwise the view
     * keeps what it had. isMetric is set on the returned rental before hasLastRental decides
     * whether it reaches the view.
     */
    private fun setLastRideInfo() {
        val allTimeStats = model.rentalStatistics
        if (allTimeStats != null && allTimeStats.rentalCount > 0) formatAndShowStatistics(allTimeStats)
        val lastEndedRental = model.lastEndedRental.apply { isMetric = userController.isMetric() }
        if (model.hasLastRental()) {
            view?.setLastRideStatistics(lastEndedRental)
        } else {
            view?.setEmptyLastRideStatistics()
        }
    }

    /**
     * A null member or bike angel falls back to a default BikeAngel. A non-empty memberNumber
     * means signed in; otherwise eligibility picks SignedOff or Disabled.
     */
    private fun setBikeAngels() {
        val bikeAngel = model.member?.bikeAngel ?: BikeAngel()
        when {
            bikeAngel.memberNumber.isNotEmpty() -> view?.setBikeAngels(BikeAngelState.SignedIn(bikeAngel))
            isBikeAngelsEligible() -> view?.setBikeAngels(BikeAngelState.SignedOff)
            else -> view?.setBikeAngels(BikeAngelState.Disabled)
        }
    }

    /**
     * A null member or subscription makes the comparison false.
     */
    private fun isBikeAngelsEligible() =
            resProvider.isBikeAngelsSignupEnabled() && model.member?.currentSubscription?.isBikeAngelsEligible == true

    private fun setRememberToDock() {
        view?.setRememberToDock(resProvider.isHowToEndRideTutorialEnabled())
    }

    private fun setHowToUse() {
        view?.setHowToUse(resProvider.isHowToUseEnabled())
    }

    /**
     * The elvis gives Unit when the view is null, so the expression matches the interface's Unit
     * return type.
     */
    override fun initReportBikeLayout(adapter: MenuAdapter) = view?.showReportBikeLayout(adapter.isReportBikeEnabled) ?: Unit

    private fun formatAndShowStatistics(allTimeStats: ClosedRentalStatistics) =
            view?.setAllTimeRideStatistics(RideStatistics.getRideStatisticsFromClosedRental(allTimeStats, userController.isMetric()))

    private fun setEditProfileVisibility() = view?.showEditProfile(true)

    /**
     * The banner shows only when both the link-out and image URL strings are non-empty.
     */
    private fun setSponsorBannerVisibility() {
        val config = firebaseInteractor.getSponsoredBannerConfig()
        val isVisible = config.linkOutURL.string.isNotEmpty() && config.imageURL.string.isNotEmpty()
        view?.showSponsorBanner(isVisible)
    }

    private fun setAllTimeStatsAvailability() = view?.setAllTimeStatsAvailability()
}
