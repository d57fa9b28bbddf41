/*
 * Login screen. The login button sends both field texts to the presenter. The presenter's
 * callbacks then show empty-field errors, a progress dialog, error dialogs chosen by HTTP status,
 * navigation on success, or a route to buying a membership. injectComponent must run before
 * onViewCreated, which uses the injected presenter. Typing in a field clears its error through
 * text-change subscriptions. Those subscriptions are cleared in onDestroy, where the presenter is
 * also detached. The stored credentials and the progress flag survive recreation through the
 * saved-state bundle.
 */
package com.garvatro.citibike.ui.login

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.OnClick

import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.BuildConfig
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.closeKeyboard
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.safeGetString
import com.garvatro.citibike.extensions.setColor
import com.garvatro.citibike.extensions.textChangedObservable
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.tools.Tester
import com.garvatro.citibike.ui.login.LoginActivity.Companion.SOURCE
import com.garvatro.citibike.ui.login.LoginActivity.Companion.SOURCE_MAP
import com.garvatro.citibike.ui.login.LoginActivity.Companion.SOURCE_WELCOME
import com.garvatro.citibike.ui.login.forgotPassword.ForgotPasswordFragment
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.registration.product.ProductActivity
import com.garvatro.citibike.utils.DialogUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.net.HttpURLConnection
import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class LoginFragment : BaseFragment(), LoginMVP.View {

    @Inject lateinit var presenter: LoginMVP.Presenter
    @Inject lateinit var userPreferences: UserPreferences
    @Inject lateinit var resProvider: ResProvider
    @Inject lateinit var firebaseInteractor: FirebaseInteractor

    /**
     * Set only through setFields (by the presenter or on restore), not by typing. These values are
     * what onSaveInstanceState writes.
     */
    private var login: String? = null
    private var password: String? = null
    /**
     * Remembers whether the dialog should show, so a recreated view can show it again.
     */
    private var showProgress: Boolean = false

    private var subscriptions = CompositeSubscription()

    @BindView(R.id.login_input_layout) lateinit var loginInputLayout: TextInputLayout
    @BindView(R.id.login_editText) lateinit var loginEditText: TextInputEditText
    @BindView(R.id.password_input_layout) lateinit var passwordInputLayout: TextInputLayout
    @BindView(R.id.password_editText) lateinit var passwordEditText: TextInputEditText
    @BindView(R.id.fragment_login_type_tv) lateinit var appVersionTv: TextView

    private var progressDialog: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created with each view. Until then showProgress records the flag but shows nothing.
        progressDialog = ProgressDialog(activity, R.style.DialogTheme)
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        retainInstance = true
        // Attaches this view to the presenter; onDestroy detaches it.
        presenter.onCreateView(this)

        if (Tester.isTesting) {
            loginEditText.isCursorVisible = false
        }

        savedInstanceState?.let {
            // setFields only stores the values; it does not write them back into the edit texts.
            setFields(it.safeGetString(LOGIN_KEY), it.safeGetString(PASS_KEY))
            showProgress = it.getBoolean(SHOW_PROGRESS_KEY)
        }

        // Applies the restored flag, or false on a fresh start, which hides the dialog.
        showProgress(showProgress)

        // Any edit clears the error that areInputsEmpty or an unauthorized login set on that
        // field.
        subscriptions.add(
                loginEditText.textChangedObservable()
                        .subscribe {
                            loginInputLayout.error = null
                            loginInputLayout.isErrorEnabled = false
                        })

        subscriptions.add(
                passwordEditText.textChangedObservable()
                        .subscribe {
                            passwordInputLayout.error = null
                            passwordInputLayout.isErrorEnabled = false
                        })

        setupFlavorTextView()
    }

    override fun onResume() {
        super.onResume()
        // A non-empty reset email pre-fills the login and moves focus to the password. This
        // repeats on every resume while the preference stays non-empty.
        userPreferences.resetEmail.takeIf { email -> email.isNotEmpty() }?.let {
            loginEditText.setText(it)
            passwordEditText.isFocusable = true
            passwordEditText.requestFocus()
        }

        // Styles the activity's shared action bar each time this fragment resumes: black back
        // arrow, white background, elevation and login title.
        activity?.let {
            (it as AppCompatActivity).supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                val upArrow = ContextCompat.getDrawable(activity!!, R.drawable.ic_back)
                if (upArrow != null) {
                    upArrow.setColor(activity!!, R.color.black)
                }
                it.setHomeAsUpIndicator(upArrow)
                it.setBackgroundDrawable(ContextCompat.getDrawable(activity!!, R.color.white))
                it.elevation = 4.0F
                it.title = getString(R.string.login_view_login_button)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null values are skipped, so the key is absent from the bundle on restore.
        login?.let{ outState.putString(LOGIN_KEY, it) }
        password?.let{ outState.putString(PASS_KEY, it) }
        outState.putBoolean(SHOW_PROGRESS_KEY, showProgress)
    }

    override fun onDestroy() {
        subscriptions.clear()
        presenter.onDestroyView()
        super.onDestroy()
    }

    @OnClick(R.id.login_button)
    fun onLoginButtonClick() {
        // Sends the raw texts; validation is left to the presenter, which reports through
        // areInputsEmpty.
        presenter.login(loginEditText.text.toString(), passwordEditText.text.toString())
    }

    @OnClick(R.id.login_forgot_password)
    fun onForgotPasswordClick() {
        // Adding to the back stack lets LoginActivity's toolbar navigation pop back to this
        // screen.
        fragmentManager
                ?.beginTransaction()
                ?.replace(R.id.container, ForgotPasswordFragment.newInstance())
                ?.addToBackStack(null)
                ?.commit()
    }

    /**
     * Only sets errors, and both fields can show one at once; clearing is left to the text-change
     * subscriptions.
     */
    override fun areInputsEmpty(emptyLogin: Boolean, emptyPassword: Boolean) {
        if (emptyLogin) {
            loginInputLayout.error = getString(R.string.login_view_empty_field_error)
        }
        if (emptyPassword) {
            passwordInputLayout.error = getString(R.string.login_view_empty_field_error)
        }
    }

    override fun setFields(username: String, password: String) {
        login = username
        this.password = password
    }

    /**
     * Stores the flag even when there is no dialog yet, so it is still saved.
     */
    override fun showProgress(show: Boolean) {
        showProgress = show
        if (showProgress) {
            progressDialog?.let {
                DialogUtils.showProgressDialog(it, activity?.getString(R.string.login_view_logging_in))
            }
        } else if (!showProgress) {
            progressDialog?.let { DialogUtils.hideProgressDialog(it) }
        }
    }

    override fun onLoginComplete() {
        // Starts the main screen, then closes by source: SOURCE_MAP finishes only this activity,
        // and SOURCE_WELCOME finishes this activity and the ones below it in the task
        // (finishAffinity). Any other or missing source leaves it open.
        context?.let { MainActivity.startActivity(it) }
        closeKeyboard()

        when (arguments?.getString(SOURCE)) {
            SOURCE_MAP -> activity?.finish()
            SOURCE_WELCOME -> activity?.finishAffinity()
        }
    }

    override fun onLoginError(polarisException: PolarisException) {
        // Example: status 410 clears the password and shows an update-password dialog with the
        // server message, or a default text if the message is empty. Status 401 shows an inline
        // error under the password. Any other status shows the Play Services dialog if the
        // exception carries that tag, otherwise a generic login error.
        when (polarisException.httpStatusCode) {
            HttpURLConnection.HTTP_GONE -> {
                passwordEditText.text?.clear()
                val title = getString(R.string.login_view_please_update_password_title)
                val error = if (polarisException.message.isNullOrEmpty()) getString(R.string.update_password)
                            else polarisException.message
                activity?.let {
                    DialogUtils.showInfoDialog(it, title, error)
                }
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> passwordInputLayout.error = getString(R.string.login_view_incorrect_email_password)
            else -> {
                if (polarisException.isTagged("PLAY_SERVICES")) {
                    activity?.let {
                        DialogUtils.showMissingPlayServicesDialogIfNeeded(it)
                    }
                } else {
                    activity?.let {
                        DialogUtils.showLoginErrorDialog(it)
                    }
                }
            }
        }
    }

    override fun onBecomeMember() {
        // Clears the password before leaving for the product screen, which is opened with an empty
        // argument.
        passwordEditText.text?.clear()
        context?.let { startActivity(ProductActivity.newIntent(it, emptyString())) }
    }

    override fun injectComponent(component: BaseActivityComponent) {
        // Throws ClassCastException if the host activity supplies any component other than
        // LoginActivityComponent.
        DaggerLoginFragmentComponent.builder()
                .loginActivityComponent(component as LoginActivityComponent)
                .build()
                .inject(this)
    }

    private fun setupFlavorTextView() {
        // Production builds hide the label; other builds show fixed text.
        if (BuildConfig.PROD) {
            appVersionTv.visibility = View.GONE
        } else {
            appVersionTv.visibility = View.VISIBLE
            appVersionTv.text = "prod 13.0.3.416"
        }
    }

    companion object {

        private const val LOGIN_KEY = "login"
        private const val PASS_KEY = "pass"
        private const val SHOW_PROGRESS_KEY = "progress"

        /**
         * No arguments, so no source, and onLoginComplete finishes nothing.
         */
        fun newInstance() = LoginFragment()

        /**
         * The source is read back from the arguments in onLoginComplete.
         */
        fun newInstance(source: String) = LoginFragment().apply {
            arguments = Bundle().apply {
                putString(LoginActivity.SOURCE, source)
            }
        }
    }
}
