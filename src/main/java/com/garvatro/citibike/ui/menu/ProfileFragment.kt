/*
 * Shows the member's profile (name, email, phone, picture) and lets the member edit it, acting as
 * the View half of an MVP pair whose presenter is injected by Dagger. Views are bound by
 * ButterKnife before the presenter receives this view, so presenter callbacks always find bound
 * widgets. Focusing an input asks the presenter to enter edit mode. Save pushes the four field
 * texts into the presenter before asking it to save, and the presenter answers through setError,
 * showProgress, goViewMode and showError. Picture choice is delegated to PickImageUtils, and the
 * picture is reloaded from the presenter on every resume.
 */
package com.garvatro.citibike.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnFocusChange

import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.controllers.ProfileImage
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.closeKeyboard
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.ui.changepassword.ChangePasswordActivity
import com.garvatro.citibike.ui.deleteaccount.DeleteAccountActivity
import com.garvatro.citibike.ui.menu.dagger.DaggerProfileFragmentComponent
import com.garvatro.citibike.ui.menu.dagger.MenuComponent
import com.garvatro.citibike.ui.menu.mvp.ProfileMVP
import com.garvatro.citibike.ui.paymentinfo.PaymentInfoActivity
import com.garvatro.citibike.ui.transitcard.TransitCardActivity
import com.garvatro.citibike.utils.PickImageContract
import com.garvatro.citibike.utils.PickImageUtils
import com.garvatro.citibike.views.PhoneEditText
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject

/**
 * Presents a user profile info and allows edits
 */
class ProfileFragment : BaseFragment(), ProfileMVP.View, PickImageContract {

    /**
     * Lazy because requireContext() throws before the fragment is attached; the first access is
     * register() in onViewCreated, by which point a context exists.
     */
    private val pickImageUtils: PickImageUtils by lazy {
        PickImageUtils(requireContext(), this)
    }

    /**
     * Identifies which input setError should flag, one constant per editable text field.
     */
    enum class Field {
        FIRSTNAME, LASTNAME, EMAIL, PHONE
    }

    @BindView(R.id.profile_email_editText)
    lateinit var email: TextInputEditText
    @BindView(R.id.profile_first_name_editText)
    lateinit var firstName: TextInputEditText
    @BindView(R.id.profile_last_name_editText)
    lateinit var lastName: TextInputEditText
    @BindView(R.id.profile_phone_editText)
    lateinit var phone: PhoneEditText
    @BindView(R.id.progress_bar)
    lateinit var progress: ProgressBar
    @BindView(R.id.profile_save_button)
    lateinit var saveButton: Button
    @BindView(R.id.profile_edit_picture_img)
    lateinit var profileImage: ImageView

    @BindView(R.id.profile_item_transit_card)
    lateinit var transitCardTxt: TextView
    @BindView(R.id.profile_item_payment)
    lateinit var paymentMethodTxt: TextView
    @BindView(R.id.profile_item_change_password)
    lateinit var changePasswordTxt: TextView
    @BindView(R.id.profile_item_delete_account)
    lateinit var deleteAccountTxt: TextView

    @Inject
    lateinit var presenter: ProfileMVP.Presenter

    @BindView(R.id.profile_edit_picture_layout)
    lateinit var editPictureLayout: View
    @BindView(R.id.profile_edit_picture_separator)
    lateinit var editPictureSeparator: View
    @BindView(R.id.account_info_layout)
    lateinit var accountInfoLayout: View
    @BindView(R.id.account_info_separator)
    lateinit var accountInfoSeparator: View
    /**
     * Hidden input that takes focus away from the profile fields when leaving edit mode; see
     * clearFocus.
     */
    @BindView(R.id.focus_thief)
    lateinit var focusThief: EditText

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_profile, group, false)
        ButterKnife.bind(this, view)
        // Called after ButterKnife.bind so the presenter can immediately call back into bound
        // views such as setMemberInfo.
        presenter.onCreateView(this)
        return view
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        pickImageUtils.register()
    }

    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        // The cast throws ClassCastException if the hosting activity's component does not
        // implement MenuComponent, so this fragment can only live in such an activity.
        DaggerProfileFragmentComponent.builder()
                .menuComponent(baseActivityComponent as MenuComponent)
                .build()
                .inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just on creation, so the avatar is refreshed whenever the
        // fragment comes back to the foreground.
        presenter.loadProfileImage()
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard so it does not stay open over the next screen.
        closeKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released only when the fragment itself is destroyed, so the presenter survives view
        // re-creation.
        presenter.onDestroyView()
    }

    override fun setProfileImage(profileImage: ProfileImage) {
        // Any ProfileImage other than UserImage falls back to the bundled default avatar.
        if(profileImage is ProfileImage.UserImage) {
           this.profileImage.setImageBitmap(profileImage.image)
        }else
            this.profileImage.setImageResource(R.drawable.img_avatar_system)
    }

    /**
     * A null argument leaves the corresponding field empty, since TextView shows no text for null.
     */
    override fun setMemberInfo(firstNameText: String?, lastNameText: String?, emailText: String?, phoneText: String?) {
        firstName.setText(firstNameText)
        lastName.setText(lastNameText)
        email.setText(emailText)
        phone.setText(phoneText)
    }

    @OnFocusChange(R.id.profile_last_name_editText, R.id.profile_first_name_editText,
            R.id.profile_email_editText, R.id.profile_phone_editText)
    /**
     * The handler takes no hasFocus argument, so it runs on both gaining and losing focus of any
     * of the four inputs.
     */
    fun onEditTextClick() {
        presenter.goEditMode()
    }

    @OnClick(R.id.profile_item_transit_card)
    fun onTransitClick(){
        context?.let {
            startActivity(TransitCardActivity.newIntent(it))
        }
    }

    @OnClick(R.id.profile_item_payment)
    fun onPaymentMethodClick(){
        context?.let {
            startActivity(PaymentInfoActivity.newIntent(it))
        }
    }

    @OnClick(R.id.profile_item_billing_history)
    fun onBillingHistoryClick(){}

    @OnClick(R.id.profile_item_change_password)
    fun onChangePasswordClick(){
        context?.let {
            ChangePasswordActivity.start(it)
        }
    }

    @OnClick(R.id.profile_item_delete_account)
    fun onDeleteAccountClick(){
        context?.let {
            DeleteAccountActivity.start(it)
        }
    }

    @OnClick(R.id.profile_item_access_method)
    fun onRentalAccessMethodClick(){}

    @OnClick(R.id.profile_edit_picture_label, R.id.profile_edit_picture_img,
            R.id.profile_edit_picture_icon)
    fun onEditProfilePicClick() {
        pickImageUtils.chooseImage()
    }

    @OnClick(R.id.profile_save_button)
    fun onSaveClick(){
        // Values are bound first because saveProfile works on what the presenter already holds; an
        // empty field is passed as "", not null.
        presenter.bindMember(
                firstName.text.toString(),
                lastName.text.toString(),
                email.text.toString(),
                phone.text.toString())
        presenter.saveProfile()
    }

    override fun isPermissionDeniedByUser(permission: String): Boolean {
        // True when Android advises showing a rationale, which happens after the user has denied
        // the permission once without choosing not to be asked again.
        return this.shouldShowRequestPermissionRationale(permission)
    }

    /**
     * Both name fields share one message; the message appears on the field until its text changes
     * or the error is reset.
     */
    override fun setError(field: Field) {
        when(field){
            Field.FIRSTNAME -> firstName.error = getString(R.string.profile_name_invalid_msg)
            Field.LASTNAME -> lastName.error = getString(R.string.profile_name_invalid_msg)
            Field.PHONE -> phone.error = getString(R.string.profile_phone_invalid_msg)
            Field.EMAIL -> email.error = getString(R.string.profile_email_invalid_msg)
        }
    }

    /**
     * Edit mode hides the account item list and picture editor and shows Save; goViewMode reverses
     * exactly these five views.
     */
    override fun goEditMode() {
        accountInfoLayout.visible(false)
        saveButton.visible(true)
        editPictureLayout.visible(false)
        editPictureSeparator.visible(false)
        accountInfoSeparator.visible(false)
    }

    override fun goViewMode(){
        accountInfoLayout.visible(true)
        saveButton.visible(false)
        editPictureLayout.visible(true)
        editPictureSeparator.visible(true)
        accountInfoSeparator.visible(true)
        // Focus moves to the hidden input before the keyboard is closed so no profile field stays
        // focused.
        clearFocus()
        closeKeyboard()
    }

    private fun clearFocus() {
        focusThief.requestFocus()
    }

    override fun showProfileItem(showPayment: Boolean, showTransit: Boolean, showChangePassword: Boolean, showDeleteAccount: Boolean) {
        paymentMethodTxt.visible(showPayment)
        transitCardTxt.visible(showTransit)
        changePasswordTxt.visible(showChangePassword)
        deleteAccountTxt.visible(showDeleteAccount)
    }

    /**
     * Save button and spinner are mutually exclusive, so a second save cannot be tapped while one
     * is running.
     */
    override fun showProgress(show: Boolean) {
        saveButton.visible(!show)
        progress.visible(show)
    }

    override fun showError(resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    companion object {
        val TAG = ProfileFragment::class.java.simpleName
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }
}
