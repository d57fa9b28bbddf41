/*
 * Shows the purchase summary screen inside the registration activity frame. onCreate sets up the
 * toolbar with up navigation and the summary title, puts a fresh SummaryFragment in the container
 * and logs the screen view. createActivityComponent builds the Dagger component from the
 * application component and injects this activity, which must happen before onCreate reads
 * generalAnalyticsController.
 */
package com.garvatro.citibike.ui.registration.summary

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.registration.RegistrationActivity
import com.garvatro.citibike.ui.registration.summary.dagger.DaggerSummaryActivityComponent

import javax.inject.Inject

class SummaryActivity : RegistrationActivity() {

    @Inject
    lateinit var generalAnalyticsController: GeneralAnalyticsController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onCreateActionBar(toolbar)

        actionbar?.setDisplayHomeAsUpEnabled(true)

        setActionBarTitle(getCurrentTitle())

        // replace swaps any fragment already in the container, including one restored from
        // savedInstanceState, for a new instance.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, SummaryFragment.newInstance()).commit()
        generalAnalyticsController.logScreenViewPurchaseSummary()
    }

    /**
     * Left empty, so back stack changes leave the title as it is.
     */
    override fun onBackStackChanged() {

    }

    override fun getCurrentTitle(): String {
        return getString(R.string.purchase_summary_title)
    }

    override fun createActivityComponent(): BaseActivityComponent {
        val component = DaggerSummaryActivityComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .build()
        // Injection happens here, before the component is returned.
        component.inject(this@SummaryActivity)
        return component
    }

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, SummaryActivity::class.java)
        }
    }
}
