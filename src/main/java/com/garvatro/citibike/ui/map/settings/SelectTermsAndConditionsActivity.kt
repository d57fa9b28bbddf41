/*
 * Shows the terms and conditions screen as a toolbar activity that hosts
 * TermsAndConditionsFragment. onCreate inflates the container layout and binds the toolbar. It
 * gives the toolbar a light background and a dark gray title and icon, then places the fragment.
 */
package com.garvatro.citibike.ui.map.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.setColor
import com.garvatro.citibike.ui.map.settings.dagger.DaggerSettingsComponent

class SelectTermsAndConditionsActivity : BaseActivity() {

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar

    /**
     * Callers build the launch intent here, and it carries no extras.
     */
    companion object { fun newIntent(from: Context) = Intent(from, SelectTermsAndConditionsActivity::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container_with_toolbar)
        ButterKnife.bind(this)

        onCreateActionBar(toolbar, getString(R.string.menu_terms_label))
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_light))
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.gray_dark))

        // The navigation icon may be absent, in which case tinting is skipped.
        toolbar.navigationIcon?.setColor(applicationContext, R.color.gray_dark)

        // Replace swaps whatever fragment is in the container for a fresh
        // TermsAndConditionsFragment.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, TermsAndConditionsFragment.newInstance())
                .commit()
    }

    /**
     * Builds the settings Dagger component from the application's app component and injects this
     * activity before returning it.
     */
    override fun createActivityComponent(): BaseActivityComponent {
        val activityComponent = DaggerSettingsComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .build()
        activityComponent.inject(this)

        return activityComponent
    }
}
