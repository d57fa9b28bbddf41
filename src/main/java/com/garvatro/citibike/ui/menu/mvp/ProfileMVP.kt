/*
 * Defines the contract for the profile screen. The presenter fills the View with member fields and
 * switches it between view and edit modes, while the View passes edited text back through
 * bindMember. Errors reach the View either per field or as a string resource.
 */
package com.garvatro.citibike.ui.menu.mvp

import androidx.annotation.StringRes
import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.controllers.ProfileImage
import com.garvatro.citibike.ui.menu.ProfileFragment

interface ProfileMVP : MVP {
    interface View : MVP.View {
        fun setProfileImage(profileImage: ProfileImage)
        /**
         * Every value is nullable, so the view must handle missing member fields.
         */
        fun setMemberInfo(firstName: String?, lastName: String?, email: String?, phone: String?)
        fun goViewMode()
        fun goEditMode()
        fun setError(field: ProfileFragment.Field)
        fun showError(@StringRes stringRes: Int)
        fun showProgress(show: Boolean)
        /**
         * Four independent flags, one for each optional profile item.
         */
        fun showProfileItem(showPayment: Boolean, showTransit: Boolean, showChangePassword: Boolean, showDeleteAccount: Boolean)
    }

    interface Presenter : MVP.Presenter {
        fun saveProfile()
        fun loadProfileImage()
        fun getMemberId(): String?
        fun bindMember(firstName: String, lastName: String, email: String, phone: String)
        fun logEvent()
        fun goEditMode()
    }

    interface Model : MVP.Model {
        var member: Member?
        val isLoggedIn: Boolean
        val firstAppLaunch: Long?
        var isHiddenFeaturesEnabled: Boolean
    }
}
