/*
 * Supplies the onboarding pager with two fragments, each built from its position so that the
 * fragment picks its own text.
 */
package com.garvatro.citibike.ui.rideinsights

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class InsightsOnboardingAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    /**
     * FragmentPagerAdapter calls this only when the manager does not yet hold a fragment for that
     * position.
     */
    override fun getItem(position: Int): Fragment {
        return InsightsOnboardingFragment.newInstance(position)
    }

    override fun getCount(): Int {
        return NUM_PAGES
    }

    companion object {
        private val NUM_PAGES = 2

        fun newInstance(fragmentManager: FragmentManager): InsightsOnboardingAdapter {
            return InsightsOnboardingAdapter(fragmentManager)
        }
    }
}
