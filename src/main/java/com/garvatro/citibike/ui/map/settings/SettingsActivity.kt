/*
 * Hosts the settings screen. On creation it logs a screen view, inflates a layout with a toolbar,
 * binds and titles the toolbar, and puts a new SettingsFragment in the container. Its dependencies
 * come from a settings component built on top of the application component.
 */
package com.garvatro.citibike.ui.map.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife

import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.map.settings.dagger.DaggerSettingsComponent

import javax.inject.Inject

class SettingsActivity : BaseActivity() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @Inject
    lateinit var generalAnalyticsController: GeneralAnalyticsController

    companion object {
        fun newIntent(from: Context) = Intent(from, SettingsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The analytics controller is lateinit, so injection must already have run by this point
        // or this read throws.
        generalAnalyticsController.logScreenViewSettings()
        setContentView(R.layout.activity_container_with_toolbar)
        // Binding must come after setContentView, because the toolbar view exists only once the
        // layout is inflated.
        ButterKnife.bind(this)
        onCreateActionBar(toolbar, getString(R.string.menu_map_settings_label))
        supportFragmentManager.beginTransaction().replace(R.id.container, SettingsFragment.newInstance()).commit()
    }

    override fun createActivityComponent(): BaseActivityComponent {
        return DaggerSettingsComponent.builder().appComponent(PolarisApplication.getAppComponent(application)).build().apply { inject(this@SettingsActivity) }
    }
}
