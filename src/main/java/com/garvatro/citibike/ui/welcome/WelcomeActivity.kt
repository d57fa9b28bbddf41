/*
 * Entry screen that shows the login and onboarding buttons, forwards lifecycle events and taps to
 * an injected presenter, and opens the login, purchase, onboarding and map screens. onCreate binds
 * the views, sets up the environment reminder and then attaches the presenter, which may call back
 * at once into showMap, showWelcomeView, showWelcomeV2View or checkMinimumVersion. onDestroy
 * detaches the presenter again. presenter and holder are lateinit and are filled by
 * createActivityComponent, so reading them in onCreate before that injection has run throws. The
 * companion start helpers can attach an optional message that onCreate shows as a dialog.
 */
package com.garvatro.citibike.ui.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.view.View
import android.view.WindowManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.ApiEnvironmentHolder
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.showBasicDialog
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.ui.EnvironmentReminderView
import com.garvatro.citibike.ui.login.LoginActivity
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.prepurchase.PrePurchaseActivity
import com.garvatro.citibike.ui.registration.product.ProductActivity
import com.garvatro.citibike.utils.DeviceInformationUtils
import com.garvatro.citibike.utils.DialogUtils

import javax.inject.Inject

class WelcomeActivity : BaseActivity(), WelcomeMVP.View {
    @BindView(R.id.environment_reminder_view)
    lateinit var environmentReminderView: EnvironmentReminderView
    @BindView(R.id.button_welcome_onboarding)
    lateinit var welcomeOnboardingButton: Button
    @BindView(R.id.button_log_in_v2)
    lateinit var loginV2Button: View
    @BindView(R.id.button_log_in)
    lateinit var loginButton: Button
    @Inject
    lateinit var presenter: WelcomeMVP.Presenter
    @Inject
    lateinit var holder:ApiEnvironmentHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

        // Must run before any @BindView field is touched; those fields are lateinit and throw
        // until bound.
        ButterKnife.bind(this)

        environmentReminderView.init(holder)

        val window = this.window
        // Lets the window extend past the screen edges, so the layout draws under the system bars.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // Called only after the views are bound, because the presenter may immediately call the
        // show methods, which change button visibility.
        presenter.onCreateView(this)

        // An optional message passed through start or startClearingTask is shown once as a
        // dialog; a missing or empty extra shows nothing.
        intent?.let {
            if (!it.hasExtra(KEY_MESSAGE)) return@let
            val msg = it.getStringExtra(KEY_MESSAGE)
            if (msg != null && msg.isNotEmpty()) {
                showBasicDialog(this, msg)
            }
        }
    }

    override fun onDestroy() {
        presenter.onDestroyView()
        super.onDestroy()
    }

    /**
     * V2 shows the new login button and the onboarding button and hides the legacy login;
     * showWelcomeView below sets exactly the opposite visibility.
     */
    override fun showWelcomeV2View() {
        loginV2Button.visible(true)
        loginButton.visible(false)
        welcomeOnboardingButton.visible(true)
    }

    override fun showWelcomeView() {
        loginV2Button.visible(false)
        loginButton.visible(true)
        welcomeOnboardingButton.visible(false)
    }

    override fun checkMinimumVersion(minimumBuild: Long) {
        val currentVersion = DeviceInformationUtils.getVersion(this)
        // A version of 0 skips the check. Example: installed 40 and minimum 42 shows the update
        // dialog, while installed 42 or 0 shows nothing. A remote minimum of 0 never triggers it
        // for a positive version.
        if (currentVersion != 0 && currentVersion < minimumBuild) {
            DialogUtils.showUpdateVersionDialog(this)
        }
    }

    override fun showLogin() {
        startActivity(LoginActivity.newIntentFromWelcome(this))
    }

    override fun showMap() {
        MainActivity.startActivity(this)
        // Finishing removes the welcome screen, so pressing back on the map does not return here.
        finish()
    }

    @OnClick(R.id.button_get_a_pass)
    fun onGetAPassClick() {
        startActivity(ProductActivity.newIntent(this, "Welcome"))
    }

    /**
     * Both login buttons share one handler, so the legacy and V2 layouts log and navigate the same
     * way.
     */
    @OnClick(R.id.button_log_in, R.id.button_log_in_v2)
    fun onLegacyLoginClick() {
        presenter.onLoginClick()
    }

    @OnClick(R.id.button_welcome_onboarding)
    fun onWelcomeOnboardingClick() {
        presenter.onWelcomeOnboardingClick()
        PrePurchaseActivity.start(this)
        // Called right after starting the new screen so it slides up while this one stays in
        // place.
        overridePendingTransition(R.anim.slide_up, R.anim.anim_hold)
    }

    @OnClick(R.id.temp_map_button)
    fun onGoToMapClicked() {
        // Opens the map directly, without going through the presenter's logged-in check.
        showMap()
    }

    override fun createActivityComponent(): BaseActivityComponent {
        val activityComponent = DaggerWelcomeActivityComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .welcomeActivityModule(WelcomeActivityModule())
                .build()
        activityComponent.inject(this)
        return activityComponent
    }

    companion object {
        private const val KEY_MESSAGE = "message_id"

        /**
         * Adds no extra when messageId is null, and onCreate then shows no dialog. The string is
         * displayed as given.
         */
        fun start(from: Context, messageId: String? = null) {
            val intent = Intent(from, WelcomeActivity::class.java).putMessage(messageId)
            from.startActivity(intent)
        }

        /**
         * Starts the activity itself, clearing the task so welcome becomes the only screen on the
         * back stack.
         */
        fun startClearingTask(from: Context, messageId: String? = null) {
            from.startActivity(Intent(from, WelcomeActivity::class.java)
                    .putMessage(messageId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }

        private fun Intent.putMessage(messageId: String?): Intent {
            // Returns the same intent so calls can be chained.
            return if (messageId == null) this else this.putExtra(KEY_MESSAGE, messageId)
        }
    }
}
