/*
 * Shows the menu for users who are not signed in and routes each button to its destination.
 * onCreate binds the views, shows or hides the questions button as resProvider decides, and lets
 * the window lay out past the screen limits. Get started opens the product screen, log in opens
 * the login screen, and the questions button opens the help website. The last two log an analytics
 * event first. The close button and the system back key share one exit path that ends with a
 * slide-down animation.
 */
package com.garvatro.citibike.ui.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.showUrl
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.login.LoginActivity
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.menu.dagger.DaggerMenuLoggedOutActivityComponent
import com.garvatro.citibike.ui.menu.dagger.MenuLoggedOutActivityComponent
import com.garvatro.citibike.ui.registration.product.ProductActivity
import javax.inject.Inject

class MenuLoggedOutActivity : BaseActivity() {
    companion object {
        fun newIntent(from: Context): Intent {
            return Intent(from, MenuLoggedOutActivity::class.java)
        }
    }

    @BindView(R.id.button_have_questions)
    lateinit var haveQuestionButton: TextView

    @BindString(R.string.help_website_url)
    lateinit var helpCenterWebsite: String

    @Inject
    lateinit var generalAnalyticsController: GeneralAnalyticsController

    @Inject
    lateinit var resProvider: ResProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_menu_logged_out)
        ButterKnife.bind(this)

        // resProvider decides whether the help entry appears for logged-out users. The click
        // handler below only fires when the button is visible.
        haveQuestionButton.visible(resProvider.isHaveQuestionLoggedOutVisible())

        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen bounds, so the layout can
        // draw behind the system bars.
        this.window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    /**
     * Binding the close button to onBackPressed makes tapping close behave exactly like the system
     * back key.
     */
    @OnClick(R.id.button_close)
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Called after finish so the exit uses these animations: the screen underneath holds in
        // place while this one slides down.
        overridePendingTransition(R.anim.anim_hold, R.anim.slide_down)
    }

    @OnClick(R.id.button_get_started)
    fun onGetStartedClick() {
        // The string passed here names this screen as the entry point. The login analytics event
        // below uses the same value.
        startActivity(ProductActivity.newIntent(this, "LoggedOutScreen"))
    }

    @OnClick(R.id.button_have_questions)
    fun onHaveQuestionsClick() {
        // The event is logged before the browser opens, so it is recorded even if the user leaves
        // the app at that point.
        generalAnalyticsController.logMenuEventHelp(isLoggedIn = false)
        showUrl(this, helpCenterWebsite)
    }

    @OnClick(R.id.button_log_in)
    fun onLogInClick() {
        generalAnalyticsController.logActionLogin("LoggedOutScreen")
        startActivity(LoginActivity.newIntentFromMap(this))
    }

    override fun createActivityComponent(): BaseActivityComponent {
        // No module is supplied here, unlike the logged-in menu. Only the app component is
        // provided before injecting the analytics controller and resProvider.
        val component = DaggerMenuLoggedOutActivityComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .build()

        component.inject(this)

        return component
    }
}
