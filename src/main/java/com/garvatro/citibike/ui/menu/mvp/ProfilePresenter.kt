/*
 * Runs the member profile screen. It fills the view from the model's member and keeps the field
 * values the view sends through bindMember. On save it validates those values, sends them as an
 * update request, then refetches member data. bindMember must run before saveProfile or logEvent,
 * because both read lateinit fields that throw if unset. The initial-value fields hold the last
 * loaded or saved profile, so logEvent reports only fields that changed. isEditMode decides
 * whether setMemberInfo may overwrite that snapshot.
 */
package com.garvatro.citibike.ui.menu.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.model.UpdateMemberRequest
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.extensions.isValidEmailPattern
import com.garvatro.citibike.extensions.isValidPhonePattern
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.menu.ProfileFragment

class ProfilePresenter(private val model: ProfileMVP.Model, private val interactor: ApiInteractor, var resProvider: ResProvider,
                       val memberData: MemberData, private val generalAnalyticsController: GeneralAnalyticsController,
                       private val userController: UserController, private val firebaseInteractor: FirebaseInteractor) : ProfileMVP.Presenter {
    /**
     * Current field values, set only by bindMember and read by validation, logging and the update
     * request.
     */
    lateinit var firstName: String
    lateinit var email: String
    lateinit var phone: String
    lateinit var lastName: String

    private var view: ProfileMVP.View? = null

    /**
     * Stops repeated edit-mode switches and tells setMemberInfo not to replace the snapshot while
     * the user edits.
     */
    private var isEditMode = false

    /**
     * Snapshot to compare against in logEvent; null while the model has no member.
     */
    private var firstNameInitialValue: String? = null
    private var lastNameInitialValue: String? = null
    private var emailInitialValue: String? = null
    private var phoneInitialValue: String? = null

    /**
     * Any view that is not a ProfileMVP.View throws ClassCastException here.
     */
    override fun onCreateView(view: MVP.View) {
        this.view = view as ProfileMVP.View
        init()
    }

    /**
     * Clearing the view turns later callbacks from a pending update into no-ops, since they all
     * use view?.
     */
    override fun onDestroyView() {
        view = null
    }

    private fun init() {
        setMemberInfo()
        // With no member loaded, the profile items are shown as for a non-account holder.
        val isAccountHolder = model.member?.isAccountHolder ?: false
        // The transit card item shows if either the resource flag or the model's hidden-features
        // flag is set; the third flag is always true here.
        view?.showProfileItem(isAccountHolder, resProvider.isTransitCardEnabled()
                || model.isHiddenFeaturesEnabled, true, resProvider.isDeleteAccountEnabled())
        view?.goViewMode()
        // setMemberInfo has already run, so if the view is recreated while still in edit mode, the
        // snapshot is not refreshed.
        isEditMode = false
    }

    override fun saveProfile() {
        if (validateInfo()) {
            // Logging happens before the request is sent, so edit events are recorded even if the
            // update then fails.
            logEvent()
            val member = model.member
            if (model.isLoggedIn && member != null) {
                // The request starts from the stored member and then gets the four edited fields
                // on top.
                val request = UpdateMemberRequest(member)
                setMemberParam(request)
                view?.showProgress(true)
                // The member data is refetched only after the update succeeds; an error from
                // either step goes to onError.
                interactor.updateMember(request).flatMap {
                    memberData.fetch(true)
                }.subscribe({
                    onSuccess()
                }, {
                    onError(it)
                })
            }
        }
    }

    override fun logEvent() {
        // A change to either name logs one name event, not two.
        if (firstName != firstNameInitialValue || lastName != lastNameInitialValue) {
            generalAnalyticsController.logMenuEventEditName()
        }
        if (email != emailInitialValue) {
            generalAnalyticsController.logMenuEventEditEmail()
        }
        if (phone != phoneInitialValue) {
            generalAnalyticsController.logMenuEventEditPhone()
        }
    }

    override fun loadProfileImage() {
        val profileImage = userController.getProfileImage()
        view?.setProfileImage(profileImage)
    }

    private fun validateInfo(): Boolean {
        var result = true
        // Every field is checked, not just the first failing one. For example, an empty first name
        // and a bad email mark both fields, and the method returns false.
        if (!email.isValidEmailPattern()) {
            result = false
            view?.setError(ProfileFragment.Field.EMAIL)
        }
        if (!phone.isValidPhonePattern()) {
            result = false
            view?.setError(ProfileFragment.Field.PHONE)
        }
        if (firstName.isEmpty()) {
            result = false
            view?.setError(ProfileFragment.Field.FIRSTNAME)
        }
        if (lastName.isEmpty()) {
            result = false
            view?.setError(ProfileFragment.Field.LASTNAME)
        }
        return result
    }

    private fun setMemberParam(request: UpdateMemberRequest) {
        request.firstName = firstName
        request.lastName = lastName
        request.email = email
        request.phoneNumber = phone
    }

    /**
     * Saved values become the new snapshot, so saving again without changes logs no edit events.
     */
    private fun onSuccess() {
        view?.showProgress(false)
        view?.goViewMode()
        isEditMode = false
        firstNameInitialValue = firstName
        lastNameInitialValue = lastName
        emailInitialValue = email
        phoneInitialValue = phone
    }

    private fun onError(e: Throwable) {
        view?.showProgress(false)
        // The server's violation code picks a field-specific message; any other failure gets the
        // generic error.
        if (e is PolarisException) {
            when (PolarisException.asPolarisException(e).violationCode) {
                "INVALID_PHONE_NUMBER" -> view?.showError(R.string.profile_phone_invalid_msg)
                "INVALID_EMAIL" -> view?.showError(R.string.profile_email_invalid_msg)
                else -> view?.showError(R.string.alert_message_generic_error)
            }
        } else {
            view?.showError(R.string.alert_message_generic_error)
        }
        // The view is reset to the model's member, which drops the edits. isEditMode is still true
        // at this point, so the snapshot is kept.
        setMemberInfo()
        view?.goViewMode()
        isEditMode = false
    }

    override fun bindMember(firstName: String, lastName: String, email: String, phone: String) {
        this.firstName = firstName
        this.lastName = lastName
        this.email = email
        this.phone = phone
    }

    override fun goEditMode() {
        // Calls made while already editing do nothing.
        if (!isEditMode) {
            isEditMode = true
            view?.goEditMode()
        }
    }

    /**
     * Reads memberData, not the model, and gives null when no member is cached.
     */
    override fun getMemberId() = memberData.getMember()?.id

    private fun setMemberInfo() {
        val member = model.member
        val firstName = member?.firstName
        val lastName = member?.lastName
        val phone = member?.phoneNumber
        val email = member?.email
        if (!isEditMode) {
            firstNameInitialValue = firstName
            lastNameInitialValue = lastName
            emailInitialValue = email
            phoneInitialValue = phone
        }
        view?.setMemberInfo(firstName, lastName, email, phone)
    }
}
