/*
 * Dagger component whose one method fills a SummaryFragment's injected fields.
 */
package com.garvatro.citibike.ui.registration.summary.dagger

import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.ui.registration.summary.SummaryFragment

@FragmentScope
interface SummaryFragmentComponent {
    fun inject(componentDetailFragment: SummaryFragment)
}
