/*
 * Hosts the login flow in one container. On first creation it reads the launching intent's extras
 * and shows either the forgot-password screen or the login screen, passing the source on to the
 * login screen. The companion builds the intents that set those extras. The toolbar's navigation
 * button pops the fragment back stack, or finishes the activity when the stack is empty. The
 * Dagger component is built from the application component and injects this activity.
 */
package com.garvatro.citibike.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.ui.login.forgotPassword.ForgotPasswordFragment

class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)

        // Runs only on a fresh start: after recreation the fragment manager restores the current
        // fragment, and replacing it here would throw away its state.
        if (savedInstanceState == null) {
            // A missing intent gives null rather than true, so a missing intent or flag falls
            // through to the login screen.
            val fragment: BaseFragment = when (intent?.getBooleanExtra(FORGOT_PASSWORD, false)) {
                true -> ForgotPasswordFragment.newInstance()
                else -> {
                    // Any source other than SOURCE_MAP or SOURCE_WELCOME leaves this activity open
                    // after a successful login (see LoginFragment.onLoginComplete).
                    val source = intent?.getStringExtra(SOURCE) ?: emptyString()
                    LoginFragment.newInstance(source)
                }
            }

            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit()
        }

        // The `!!` throws if the layout has no toolbar view.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener {
            // Entries exist, for example, after LoginFragment.onForgotPasswordClick, so back
            // returns to login. Forgot-password opened straight from the intent is not on the
            // stack, so back finishes the activity.
            val showBackButton = supportFragmentManager.backStackEntryCount > 0
            if (showBackButton) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
        }
    }

    /**
     * LoginFragment.injectComponent casts the component it receives to LoginActivityComponent, so
     * the built component must be of that type.
     */
    override fun createActivityComponent(): BaseActivityComponent = DaggerLoginActivityComponent
            .builder()
            .appComponent(PolarisApplication.getAppComponent(application))
            .loginActivityModule(LoginActivityModule())
            .build().apply { inject(this@LoginActivity) }


    companion object {

        /**
         * Private, so newForgotPasswordIntent is the only way to set the flag.
         */
        private const val FORGOT_PASSWORD = "forgot_password"
        const val SOURCE = "source"
        const val SOURCE_MAP = "map"
        const val SOURCE_WELCOME = "welcome"

        fun newIntentFromWelcome(context: Context): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(SOURCE, SOURCE_WELCOME)
            return intent
        }

        fun newIntentFromMap(context: Context): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(SOURCE, SOURCE_MAP)
            return intent
        }

        fun newForgotPasswordIntent(context: Context): Intent {
            // Starts from the welcome intent, so SOURCE is also set. onCreate checks the flag
            // first, so the forgot-password screen wins.
            val intent = newIntentFromWelcome(context)
            intent.putExtra(FORGOT_PASSWORD, true)
            return Intent(intent)
        }
    }
}
