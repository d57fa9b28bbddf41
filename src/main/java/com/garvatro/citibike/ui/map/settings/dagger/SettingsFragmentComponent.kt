/*
 * Fragment-scoped graph interface for the settings fragment, extending BaseFragmentComponent. It
 * exposes the settings presenter and the analytics controller, and its inject method fills a
 * SettingsFragment's dependencies.
 */
package com.garvatro.citibike.ui.map.settings.dagger

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.map.settings.SettingsFragment
import com.garvatro.citibike.ui.map.settings.mvp.SettingsMVP

@FragmentScope
interface SettingsFragmentComponent : BaseFragmentComponent {
    fun getSettingsPresenter(): SettingsMVP.Presenter
    fun getGeneralAnalyticsController(): GeneralAnalyticsController
    fun inject(settingsFragment: SettingsFragment)
}
