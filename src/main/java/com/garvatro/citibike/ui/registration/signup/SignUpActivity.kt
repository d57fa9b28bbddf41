/*
 * Hosts the sign-up steps as fragments swapped into one container, pushing each shown step onto
 * the back stack. currentFragment holds the number of the step on screen; it drives the toolbar
 * title and back navigation, and it is saved and restored with instance state. Fragments report
 * completion through the wrapper callbacks, which pick the next step: account, password and
 * personal info, then identity verification and address when enabled or needed, ending in
 * SummaryActivity. Logged-in users go straight to the summary unless they still lack an address,
 * in which case only the address step is shown.
 */
package com.garvatro.citibike.ui.registration.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.registration.RegistrationActivity
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountFragment
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountFragmentWrapper
import com.garvatro.citibike.ui.registration.signup.createaddress.CreateAddressFragment
import com.garvatro.citibike.ui.registration.signup.createaddress.CreateAddressFragmentWrapper
import com.garvatro.citibike.ui.registration.signup.createpassword.CreatePasswordFragment
import com.garvatro.citibike.ui.registration.signup.createpassword.CreatePasswordFragmentWrapper
import com.garvatro.citibike.ui.registration.signup.identityverification.IdentityVerificationFragment
import com.garvatro.citibike.ui.registration.signup.identityverification.IdentityVerificationFragmentWrapper
import com.garvatro.citibike.ui.registration.signup.loginpurchase.LoginPurchaseFragment
import com.garvatro.citibike.ui.registration.signup.userinformation.UserInformationFragment
import com.garvatro.citibike.ui.registration.signup.userinformation.UserInformationFragmentWrapper
import com.garvatro.citibike.ui.registration.summary.SummaryActivity
import javax.inject.Inject

class SignUpActivity : RegistrationActivity(),
        ViewSignUpListener,
        CreateAccountFragmentWrapper,
        CreatePasswordFragmentWrapper,
        CreateAddressFragmentWrapper,
        UserInformationFragmentWrapper,
        IdentityVerificationFragmentWrapper {

    /**
     * Step numbers kept in currentFragment. backPressed relies on CREATE_PASSWORD_FRAGMENT being
     * exactly one above CREATE_ACCOUNT_FRAGMENT when it decrements.
     */
    companion object {
        private val CURRENT_FRAGMENT_KEY = "current_fragment"
        private val CREATE_ACCOUNT_FRAGMENT = 0
        private val CREATE_PASSWORD_FRAGMENT = 1
        private val CREATE_ADDRESS_FRAGMENT = 2
        private val USER_INFORMATION_FRAGMENT = 3
        private val USER_IDENTIFICATION_FRAGMENT= 4
        private val LOGIN_FRAGMENT = 5

        fun newIntent(context: Context): Intent {
            return Intent(context, SignUpActivity::class.java)
        }

        /**
         * Same as newIntent, but FLAG_ACTIVITY_CLEAR_TOP brings forward an existing instance in
         * the task and closes the activities above it.
         */
        fun newClearTopIntent(context: Context): Intent {
            val intent = Intent(context, SignUpActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }
    }

    /**
     * Number of the step the container shows, read by the title and back logic. Most show methods
     * set it before committing; for the account step, onCreate sets it after the call.
     */
    private var currentFragment = 0

    private lateinit var createAccountTitle: String
    private lateinit var createPasswordTitle: String
    private lateinit var createAddressTitle: String
    private lateinit var userInformationTitle: String
    private lateinit var userIdentificationTitle: String
    private lateinit var loginTitle: String

    @Inject
    lateinit var userPreferences: UserPreferences
    @Inject
    lateinit var signUpPreferences: SignUpPreferences
    @Inject
    lateinit var generalAnalyticsController: GeneralAnalyticsController
    @Inject
    lateinit var resProvider: ResProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createAccountTitle = resources.getString(R.string.email_and_phone_create_account_button)
        createPasswordTitle = resources.getString(R.string.create_password_title)
        createAddressTitle = resources.getString(R.string.mailing_address_title)
        userInformationTitle = resources.getString(R.string.personal_info_title)
        userIdentificationTitle = resources.getString(R.string.identity_verification_title)
        loginTitle = resources.getString(R.string.login_view_login_button)

        // Stays determinate until showProgress switches it to indeterminate.
        progressBar.isIndeterminate = false

        // True only when the address flag is set, a member is stored and that member has no
        // shipping address; for example, the flag set with a member who has an address gives
        // false.
        val needsAddress = if (signUpPreferences.getNeedsAddress() && userPreferences.member != null) {
            userPreferences.member?.shippingAddress == null
        } else {
            false
        }

        if (userPreferences.isLoggedIn && !needsAddress) {
            startActivity(SummaryActivity.newIntent(this))
            finish()
        }

        onCreateActionBar(toolbar)

        // A fragment is added only on first creation. On recreation the fragment manager restores
        // the back stack itself, so only the step number and title are restored here.
        if (userPreferences.isLoggedIn && needsAddress && savedInstanceState == null) {
            showCreateAddressFragment()
            currentFragment = CREATE_ADDRESS_FRAGMENT
        } else {
            if (savedInstanceState == null) {
                showCreateAccountFragment()
                currentFragment = CREATE_ACCOUNT_FRAGMENT
            } else {
                // If the key is missing, getInt returns 0, which is CREATE_ACCOUNT_FRAGMENT.
                currentFragment = savedInstanceState.getInt(CURRENT_FRAGMENT_KEY)
                setActionBarTitle(getCurrentTitle())
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This ID represents the Home or Up button.
        if (item.itemId == android.R.id.home) {
            // Up goes through the same step logic as the back key.
            backPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CURRENT_FRAGMENT_KEY, this.currentFragment)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Pops one entry without changing currentFragment.
        supportFragmentManager.popBackStack()
        return true
    }

    /**
     * Runs after each push or pop, so the title follows currentFragment and the Up arrow is always
     * shown.
     */
    override fun onBackStackChanged() {
        val actionbar = actionbar
        actionbar?.setDisplayHomeAsUpEnabled(true)

        setActionBarTitle(getCurrentTitle())
    }

    override fun getCurrentTitle(): String {
        // Any number outside the six steps gives an empty title.
        return when (this.currentFragment) {
            CREATE_ACCOUNT_FRAGMENT -> createAccountTitle
            CREATE_PASSWORD_FRAGMENT -> createPasswordTitle
            CREATE_ADDRESS_FRAGMENT -> createAddressTitle
            USER_INFORMATION_FRAGMENT -> userInformationTitle
            USER_IDENTIFICATION_FRAGMENT -> userIdentificationTitle
            LOGIN_FRAGMENT -> loginTitle
            else -> emptyString()
        }
    }

    override fun onBackPressed() {
        backPressed()
    }

    // Returns to the previous sign-up step, or closes the screen when there is none.
    private fun backPressed() {
        // The account step is the bottom of the flow, so back leaves the activity instead of
        // popping its entry.
        if (this.currentFragment == CREATE_ACCOUNT_FRAGMENT) {
            finish()
        } else {
            // popBackStack is queued rather than run at once, so the count read below still
            // includes the entry being removed.
            supportFragmentManager.popBackStack()
            when (currentFragment) {
                // Each branch mirrors the forward flow: login is reached from the account step,
                // personal info from the password step, and identity verification from personal
                // info.
                LOGIN_FRAGMENT -> {
                    currentFragment = CREATE_ACCOUNT_FRAGMENT
                }
                USER_INFORMATION_FRAGMENT -> {
                    currentFragment = CREATE_PASSWORD_FRAGMENT
                }
                USER_IDENTIFICATION_FRAGMENT -> {
                    currentFragment = USER_INFORMATION_FRAGMENT
                }
                CREATE_ADDRESS_FRAGMENT -> {
                    // A count of 1 means the address step was the only entry, as on the logged-in
                    // path from onCreate, so back closes the activity.
                    if (supportFragmentManager.backStackEntryCount == 1) {
                        finish()
                        return
                    } else {
                        currentFragment = USER_INFORMATION_FRAGMENT
                    }
                }
                else -> {
                    // Of the defined steps only the password step reaches here, so 1 - 1 = 0 goes
                    // back to the account step.
                    currentFragment--
                }
            }
        }
    }

    override fun showProgress() {
        progressBar.isIndeterminate = true
    }

    override fun hideProgress() {
        progressBar.isIndeterminate = false
    }

    override fun showError(error: Int) {
    }

    override fun showError(msg: String) {
    }

    /**
     * Leaves currentFragment unchanged; onCreate sets it after calling this.
     */
    override fun showCreateAccountFragment() {
        generalAnalyticsController.logScreenViewEmailPhone()
        setActionBarTitle(createAccountTitle)
        // Using replace with addToBackStack(null) keeps the previous step on the back stack, so
        // popBackStack returns to it.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, CreateAccountFragment.newInstance())
                .addToBackStack(null).commit()
    }

    override fun showCreatePasswordFragment() {
        generalAnalyticsController.logScreenViewPassword()
        setActionBarTitle(createPasswordTitle)
        currentFragment = CREATE_PASSWORD_FRAGMENT

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, CreatePasswordFragment.newInstance())
                .addToBackStack(null).commit()
    }

    override fun showCreateAddressFragment() {
        setActionBarTitle(createAddressTitle)
        currentFragment = CREATE_ADDRESS_FRAGMENT

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, CreateAddressFragment.newInstance())
                .addToBackStack(null).commit()
    }

    override fun showUserInformationFragment() {
        generalAnalyticsController.logScreenViewNameDOBGender()
        setActionBarTitle(userInformationTitle)
        currentFragment = USER_INFORMATION_FRAGMENT

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, UserInformationFragment.newInstance())
                .addToBackStack(null).commit()
    }

    override fun showIdentityVerificationFragment() {
        setActionBarTitle(
                "Verificar identidad"
        )
        currentFragment = USER_IDENTIFICATION_FRAGMENT

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, IdentityVerificationFragment.newInstance())
            .addToBackStack(null).commit()
    }

    private fun showLoginFragment(prefilledEmail: String) {

        setActionBarTitle(loginTitle)
        currentFragment = LOGIN_FRAGMENT

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container,
                        LoginPurchaseFragment.newInstance().apply {
                            // Hands the email given to goToLogin to the fragment under the "login"
                            // key.
                            arguments = Bundle().apply { putString("login",prefilledEmail) }
                        })
                .addToBackStack(null).commit()
    }

    /**
     * Completion callbacks from the step fragments; each one picks and shows the following step.
     */
    override fun createAccount() {
        showCreatePasswordFragment()
    }

    override fun goToLogin(email: String) {
        showLoginFragment(email)
    }

    override fun goToUserInfo() {
        showUserInformationFragment()
    }

    override fun passwordCreated() {
        showUserInformationFragment()
    }

    override fun userInformationCreated() {

        // Identity verification comes next when resources enable it; otherwise the address step
        // follows if needed, else the summary. For example, with verification off and the address
        // flag set, the address step follows.
        if (resProvider.isIdentityVerificationEnabled) {
            showIdentityVerificationFragment()
        } else {
            if (signUpPreferences.getNeedsAddress()) {
                showCreateAddressFragment()
            } else {
                // The summary is started without finish, so this activity stays below it.
                startActivity(SummaryActivity.newIntent(this))
            }
        }
    }

    override fun identityVerificationCreated() {
        if (signUpPreferences.getNeedsAddress()) {
            showCreateAddressFragment()
        } else {
            startActivity(SummaryActivity.newIntent(this))
        }
    }

    override fun addressCreated() {
        startActivity(SummaryActivity.newIntent(this))
    }

    override fun createActivityComponent(): BaseActivityComponent {
        // Builds the Dagger component from the application component and this activity's module;
        // inject then fills the @Inject fields that onCreate reads.
        val component = DaggerSignUpActivityComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .signUpActivityModule(SignUpActivityModule(this)).build()

        component.inject(this)

        return component
    }
}
