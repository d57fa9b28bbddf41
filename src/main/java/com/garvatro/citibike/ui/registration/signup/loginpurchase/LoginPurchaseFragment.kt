/*
 * Login screen for an existing user in the sign-up and purchase flow. It collects an email and
 * password and hands them to the presenter. The presenter answers through the View callbacks,
 * which either start another activity, finish this one, or show an error inline or in a dialog.
 * While resumed, every text change hides the error and re-validates. Both fields survive
 * recreation through the saved state. During a login, a progress dialog is shown and the inputs
 * are disabled. The presenter is bound in onViewCreated and released in onDestroyView, and
 * injection goes through the host SignUpActivity's component.
 */
package com.garvatro.citibike.ui.registration.signup.loginpurchase

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.textChangedObservable
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.ui.login.LoginActivity
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.registration.RegistrationFragment
import com.garvatro.citibike.ui.registration.product.ProductActivity
import com.garvatro.citibike.ui.registration.signup.SignUpActivity
import com.garvatro.citibike.ui.registration.signup.SignUpActivityComponent
import com.garvatro.citibike.utils.AlertDialogBuilder
import com.garvatro.citibike.utils.DialogUtils
import com.google.android.material.textfield.TextInputEditText

import javax.inject.Inject

import rx.Observable
import rx.subscriptions.CompositeSubscription

class LoginPurchaseFragment : RegistrationFragment(), LoginPurchaseMVP.View {

    @BindView(R.id.email_editText)
    lateinit var emailEditText: EditText
    @BindView(R.id.password_editText)
    lateinit var passwordEditText: TextInputEditText
    @BindView(R.id.login_error_textview)
    lateinit var loginErrorTextView: TextView

    @Inject
    lateinit var presenter: LoginPurchaseMVP.Presenter
    @Inject
    lateinit var firebaseInteractor: FirebaseInteractor
    @Inject
    lateinit var resProvider: ResProvider

    /**
     * Created in onCreateView with the activity's context and reused for every login attempt.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Holds the text-change subscription made in onResume; onPause clears it, so each resume
     * leaves exactly one active.
     */
    private val subscriptions = CompositeSubscription()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        progressDialog = ProgressDialog(activity, R.style.DialogTheme)
        return inflater.inflate(R.layout.fragment_login_purchase, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the presenter first; onDestroyView releases it.
        presenter.onViewCreated(this)

        // Restores the email and password that onSaveInstanceState stored before recreation.
        savedInstanceState?.let {
            setFields(it.getString(EMAIL_KEY) ?: "", it.getString(PASS_KEY) ?: "")
        }

        // Arguments are applied after the saved state, so an email passed in arguments replaces a
        // restored one. Arguments without EMAIL_KEY blank the email field.
        arguments?.let {
            emailEditText.setText(it.getString(EMAIL_KEY) ?: "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The password is saved along with the email, so both survive recreation.
        with(outState) {
            putString(EMAIL_KEY, emailEditText.text.toString())
            putString(PASS_KEY, passwordEditText.text.toString())
        }
    }

    override fun onResume() {
        super.onResume()

        // When an email is already present, for example one passed in arguments, focus goes
        // straight to the password.
        if (emailEditText.text.isNotEmpty()) {
            passwordEditText.isFocusable = true
            passwordEditText.requestFocus()
        }

        // Runs on every resume, so returning to this screen checks again whether the user is
        // already logged in.
        presenter.checkIsLoggedIn()

        // Any edit to either field hides a shown login error and lets the presenter decide whether
        // the continue button is enabled.
        subscriptions.add((Observable.merge(
                textChangedObservable(emailEditText),
                textChangedObservable(passwordEditText))
                .subscribe {
                    visible(loginErrorTextView, false)

                    presenter.checkFields(
                            emailEditText.text.toString(),
                            passwordEditText.text.toString())
                }))
    }

    override fun onPause() {
        super.onPause()
        // clear() unsubscribes but leaves the composite usable, so onResume can add to it again.
        // unsubscribe() would make every later add unsubscribe at once.
        subscriptions.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    override fun setFields(username: String, password: String) {
        emailEditText.setText(username)
        passwordEditText.setText(password)
    }

    override fun showLoginError(error: PolarisException) {
        // A 401 shows an inline message. A 410 empties the password and asks for a password
        // update. Any other status falls back to a generic login error dialog.
        when (error.httpStatusCode) {
            401 -> {
                loginErrorTextView.setText(R.string.login_view_incorrect_email_password)
                visible(loginErrorTextView, true)
            }
            410 -> {
                passwordEditText.text?.clear()
                activity?.let {
                    DialogUtils.showInfoDialog(it, R.string.login_view_please_update_password_title, R.string.update_password)
                }
            }
            else -> activity?.let { DialogUtils.showLoginErrorDialog(it) }
        }
    }

    /**
     * Both this and finishRegistrationProcess open SignUpActivity without finishing the current
     * activity.
     */
    override fun loggedInUserCreditCard() {
        context?.let {
            startActivity(SignUpActivity.newIntent(it))
        }
    }

    override fun loggedInUserValidMembership() {
        activity?.let {
            DialogUtils.showValidMembershipMessage(it)
        }
    }

    override fun loggedInUserAlreadyMember() {
        // The !! throws if the fragment has no context. The activity is finished right after
        // ProductActivity is started.
        startActivity(context?.let { ProductActivity.newIntent(it, emptyString(), true) }!!)
        finishView()
    }

    override fun onlyAccountHolderCanPurchase() {
        activity?.let {
            // The dialog's positive button is given an intent for MainActivity.
            AlertDialogBuilder
                    .with(it)
                    .setMessage(R.string.only_account_holder_can_purchase_login)
                    .setPositiveBtnText(android.R.string.ok)
                    .setPositiveBtnStartActivityFinishActivityAffinity(Intent(it, MainActivity::class.java))
                    .show()
        }
    }

    override fun finishRegistrationProcess() {
        context?.let {
            startActivity(SignUpActivity.newIntent(it))
        }
    }

    override fun finishView() {
        activity?.finish()
    }

    override fun enableButton(enabled: Boolean) {
        buttonEnable(enabled)
    }

    /**
     * Re-enables the fields and the button whatever the current text holds; the next text change
     * runs checkFields again.
     */
    override fun hideProgress() {
        progressDialog?.let { DialogUtils.hideProgressDialog(it) }
        disableFieldsAndButton(false)
    }

    override fun showProgress() {
        progressDialog?.let { DialogUtils.showProgressDialog(it, activity?.getString(R.string.login_view_logging_in)) }
        disableFieldsAndButton(true)
    }

    @OnClick(R.id.button_continue)
    fun onContinueClick() {
        presenter.login(emailEditText.text.toString(), passwordEditText.text.toString())
    }

    @OnClick(R.id.forgot_password)
    fun forgotPasswordOnClick() {
        // The !! throws when the fragment has no context.
        startActivity(context?.let { LoginActivity.newForgotPasswordIntent(it) }!!)
    }

    /**
     * True disables both fields and the button; false enables all three.
     */
    private fun disableFieldsAndButton(isDisabled: Boolean) {
        emailEditText.isEnabled = !isDisabled
        passwordEditText.isEnabled = !isDisabled
        buttonEnable(!isDisabled)
    }

    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        // The cast requires the host activity's component to be a SignUpActivityComponent; any
        // other host throws ClassCastException.
        DaggerLoginPurchaseFragmentComponent.builder()
                .signUpActivityComponent(baseActivityComponent as SignUpActivityComponent)
                .build().inject(this)
    }

    companion object {

        /**
         * EMAIL_KEY names the email both in saved state and in arguments, so callers building
         * arguments use it. PASS_KEY is used only for saved state.
         */
        const val EMAIL_KEY = "login"
        private const val PASS_KEY = "pass"

        fun newInstance() = LoginPurchaseFragment()
    }
}
