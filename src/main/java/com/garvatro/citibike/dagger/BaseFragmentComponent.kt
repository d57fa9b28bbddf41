/*
 * Activity-scoped contract that offers member injection for any androidx Fragment.
 */
package com.garvatro.citibike.dagger

import androidx.fragment.app.Fragment

@ActivityScope
interface BaseFragmentComponent {
    fun inject(baseFragment: Fragment)

}
