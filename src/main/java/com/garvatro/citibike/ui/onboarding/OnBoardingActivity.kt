/*
 * Shows the onboarding layout and routes its continue button through an injected presenter. The
 * presenter is attached once ButterKnife has bound the views and detached on destroy; a tap calls
 * onDismiss, which comes back as dismiss to open the welcome screen and close this one.
 */
package com.garvatro.citibike.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle

import butterknife.ButterKnife
import butterknife.OnClick

import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.dagger.DaggerOnBoardingActivityComponent
import com.garvatro.citibike.dagger.OnBoardingActivityModule
import com.garvatro.citibike.ui.welcome.WelcomeActivity

import javax.inject.Inject

class OnBoardingActivity : BaseActivity(), OnBoardingMVP.View {

    /**
     * Set by the inject call in createActivityComponent; reading it before then throws, as with
     * any lateinit property.
     */
    @Inject lateinit var presenter: OnBoardingMVP.Presenter

    companion object {
        fun newIntent(from: Context): Intent {
            return Intent(from, OnBoardingActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_onboarding)
        ButterKnife.bind(this)

        presenter.onCreateView(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.onDestroyView()
    }

    @OnClick(R.id.btn_continue)
    fun onContinue() {
        presenter.onDismiss()
    }

    override fun dismiss() {
        WelcomeActivity.start(this)
        // Finishing removes this screen from the back stack, so pressing back on the welcome
        // screen does not return here.
        finish()
    }

    /**
     * Builds the component on top of the app component and injects this activity before returning
     * it.
     */
    override fun createActivityComponent(): BaseActivityComponent =
            DaggerOnBoardingActivityComponent.builder()
                    .appComponent(PolarisApplication.getAppComponent(application))
                    .onBoardingActivityModule(OnBoardingActivityModule())
                    .build()
                    .apply { inject(this@OnBoardingActivity) }
}
