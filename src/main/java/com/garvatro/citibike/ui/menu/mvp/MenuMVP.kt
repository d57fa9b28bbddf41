/*
 * Defines the contract between the logged-in menu screen, its data model and its presenter. The
 * presenter reads Model properties and pushes results through View setters, and the View reports
 * clicks and analytics events back through Presenter methods. member is the only writable Model
 * property.
 */
package com.garvatro.citibike.ui.menu.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.model.ClosedRentalStatistics
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.controllers.ProfileImage
import com.garvatro.citibike.models.RideStatistics
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams
import com.garvatro.citibike.ui.navdrawer.MenuAdapter
import com.garvatro.citibike.ui.navdrawer.MenuItem

import java.util.Date

interface MenuMVP : MVP {
    interface View : MVP.View {
        fun onItemClick(item: MenuItem)
        fun setUserIcon(profileImage: ProfileImage)
        fun hideRewardPlan()
        fun startPlanEnrollment()
        fun setMemberNumber(number: String)
        fun setMemberName(name: String)
        fun showPlanEnroll()
        fun showPlanPoints(points: Int)
        fun setGetAPass()
        /**
         * date is null when the member has no current subscription, the same as in
         * setPendingMembership.
         */
        fun setActiveMembership(type: String, date: Date?)
        fun setNoMembershipName()
        fun setPendingMembership(type: String, date: Date?)
        fun setBikeAngels(bikeAngelState: BikeAngelState)
        fun setRememberToDock(isEnabled: Boolean)
        fun showEditProfile(show: Boolean)
        fun showSponsorBanner(show: Boolean)
        fun setEmptyLastRideStatistics()
        fun setLastRideStatistics(closedRental: ClosedRental)
        fun setAllTimeRideStatistics(rideStatistics: RideStatistics)
        /**
         * True shows the member number container; the presenter's timer later sends false.
         */
        fun showMemberNumberContainer(show: Boolean)
        fun setHowToUse(isShow: Boolean)
        fun showReportBikeLayout(show: Boolean)
        fun setAllTimeStatsAvailability()
    }

    interface Model : MVP.Model {
        var member: Member?
        val isLoggedIn: Boolean
        val lastClosedRental: ClosedRental?
        val lastEndedRental: ClosedRental
        fun hasLastRental(): Boolean
        /**
         * In MenuLoggedInPresenter, a null value or a zero rentalCount leaves all-time statistics
         * unset.
         */
        val rentalStatistics: ClosedRentalStatistics?
        val rewardPlanNumber: String?
        val rewardPlanPoints: Int
    }

    interface Presenter : MVP.Presenter {
        fun onResume()
        fun onMenuItemClick(adapter: MenuAdapter)
        /**
         * Null when the model holds no member.
         */
        fun getMemberId(): String?
        fun onRewardPlanJoin()
        fun logHelpEvent()
        fun logStatsEvent(type: String)
        fun logLastRideEvent()
        fun logEditProfileEvent()
        fun logBikeAngelSignupEvent()
        /**
         * True hides the member number container; false shows it with a two-second auto-hide.
         */
        fun onDetailsClick(isExpanded: Boolean)
        fun getLyftAccountLinkingParams(): LyftAccountLinkParams
        /**
         * Takes the visibility of the report-bike block from the adapter's isReportBikeEnabled.
         */
        fun initReportBikeLayout(adapter: MenuAdapter)
    }
}
