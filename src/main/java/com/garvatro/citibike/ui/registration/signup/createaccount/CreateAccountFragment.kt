/*
 * Drives the sign-up step where the user enters an email address and a phone number, as the View
 * half of the create-account MVP contract. Typed text and continue clicks are forwarded to the
 * presenter. The presenter answers through the View methods, which toggle the continue button,
 * show the "already used" message with its login link, show error toasts and show or hide
 * progress. Dependencies come from the sign-up activity's component in injectComponent. wrapper is
 * assigned from outside and must be set before onViewCreated, which hands it to the presenter.
 * Text listeners live only between onResume and onPause.
 */
package com.garvatro.citibike.ui.registration.signup.createaccount

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.OnClick

import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.textChangedObservable
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.registration.RegistrationFragment
import com.garvatro.citibike.ui.registration.signup.SignUpActivity
import com.garvatro.citibike.ui.registration.signup.SignUpActivityComponent
import com.garvatro.citibike.views.PhoneEditText
import com.google.android.material.textfield.TextInputEditText

import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class CreateAccountFragment : RegistrationFragment(), CreateAccountMVP.View {

    companion object {
        fun newInstance() = CreateAccountFragment()
    }

    @BindView(R.id.new_email)
    lateinit var emailEditText: TextInputEditText
    @BindView(R.id.new_phone)
    lateinit var phoneEditText: PhoneEditText
    @BindView(R.id.correspondence_checkbox_container)
    lateinit var checkboxContainer: LinearLayout
    @BindView(R.id.correspondence_checkbox)
    lateinit var checkBox: CheckBox
    @BindView(R.id.used_email_textview)
    lateinit var accountExistsTextView: TextView

    @Inject lateinit var generalAnalyticsController: GeneralAnalyticsController
    @Inject lateinit var resProvider: ResProvider
    @Inject lateinit var presenter: CreateAccountMVP.Presenter
    /**
     * Not injected: it must be assigned before onViewCreated reads it, or lateinit access throws.
     */
    lateinit var wrapper: CreateAccountFragmentWrapper

    /**
     * Cleared in onPause rather than unsubscribed, because a cleared CompositeSubscription can
     * take new subscriptions again in the next onResume.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * The host's component must be a SignUpActivityComponent, or the cast throws.
     */
    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        DaggerCreateAccountFragmentComponent.builder()
                .signUpActivityComponent(baseActivityComponent as SignUpActivityComponent?)
                .build()
                .inject(this)
    }

    override fun isCorrespondenceOptInRequested(): Boolean {
        return checkBox.isChecked
    }

    /**
     * Falls back to an empty string when the field has no text.
     */
    private val emailString: String
        get() = emailEditText.text?.toString() ?: ""
    private val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // Logs the login action before the presenter navigates away with the current email.
            generalAnalyticsController.logActionLogin("Registration")
            presenter.goToLogin(emailString)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retainInstance = false
        setCorrespondenceOptInView()
        // The wrapper is passed first so the presenter already holds it when onCreateView attaches
        // the view.
        presenter.setWrapper(wrapper)
        presenter.onCreateView(this)
        createAccountExistsTextView()
    }

    override fun onResume() {
        super.onResume()
        emailEditText.requestFocus()
        // An email change also sends the current phone text, while a phone change sends only the
        // phone. Both listeners are added again on every resume.
        subscriptions.add(emailEditText.textChangedObservable().subscribe { email -> presenter.onEmailChanged(email.toString(), phoneEditText.text.toString()) })
        subscriptions.add(phoneEditText.textChangedObservable().subscribe { phone -> presenter.onPhoneNumberChanged(phone.toString()) })
    }

    override fun onPause() {
        super.onPause()
        subscriptions.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    @OnClick(R.id.continue_button)
    fun onContinueClick() {
        presenter.onContinueClick(emailEditText.text.toString(), phoneEditText.text.toString())
    }

    private fun setCorrespondenceOptInView() {
        // The container is shown only when opt-in is enabled, and only then is the default
        // applied. isCorrespondenceOptInRequested reads the checkbox either way.
        checkboxContainer.visible(resProvider.emailOptInEnabled())
        if (resProvider.emailOptInEnabled()) {
            checkBox.isChecked = resProvider.emailOptDefaultValue()
        }
    }

    override fun isEmailAvailable(isAvailable: Boolean) {
        // For example, false shows the message and disables the continue button, while true hides
        // the message and enables the button.
        accountExistsTextView.visible(!isAvailable)
        enableButton(isAvailable)
    }

    override fun validationError(isGenericError: Boolean) {
        // true shows the generic error toast. false shows the invalid-email toast.
        if (isGenericError) {
            Toast.makeText(context, R.string.alert_message_generic_error, Toast.LENGTH_SHORT).show()
        } else if (!isGenericError) {
            Toast.makeText(context, R.string.email_and_phone_email_invalid, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showProgress(isShowing: Boolean) {
        // Both fields are locked while progress is showing. The host activity must be a
        // SignUpActivity for the cast to work.
        emailEditText.isEnabled = !isShowing
        phoneEditText.isEnabled = !isShowing
        if (isShowing) {
            (activity as SignUpActivity).showProgress()
        } else if (!isShowing) {
            (activity as SignUpActivity).hideProgress()
        }
    }

    override fun enableButton(enabled: Boolean) {
        buttonEnable(enabled)
    }

    override fun setEmail(email: String) {
        emailEditText.setText(email)
    }

    override fun disableEmailEditing() {
        // Blocks clicks and focus on the email field, then moves focus to the phone field.
        emailEditText.isClickable = false
        emailEditText.isLongClickable = false
        emailEditText.isFocusable = false
        phoneEditText.requestFocus()
    }

    override fun setPhone(phone: String) {
        phoneEditText.setText(phone)
        // The presenter is told directly, because the text listener exists only between onResume
        // and onPause.
        presenter.onPhoneNumberChanged(phoneEditText.text.toString())
    }

    private fun createAccountExistsTextView() {
        val loginText = getString(R.string.login_view_login_button)
        // The formatted message must contain loginText. Otherwise indexOf returns -1 and setSpan
        // rejects the negative start.
        val usedEmailText = getString(R.string.email_and_phone_email_already_used, getString(R.string.account_type), loginText)
        val ssb = SpannableStringBuilder(usedEmailText)
        // The span covers the first occurrence of loginText. For example, with "Account exists.
        // Log in" and "Log in", the span runs from 16 to 22.
        ssb.setSpan(clickableSpan,
                usedEmailText.indexOf(loginText),
                usedEmailText.indexOf(loginText) + loginText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        accountExistsTextView.text = ssb
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        accountExistsTextView.movementMethod = LinkMovementMethod.getInstance()
    }
}
