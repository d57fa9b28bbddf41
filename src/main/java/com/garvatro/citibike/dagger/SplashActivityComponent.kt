/*
 * Activity-scoped subcomponent without its own modules, used to inject SplashActivity.
 */
package com.garvatro.citibike.dagger

import com.garvatro.citibike.ui.main.SplashActivity
import dagger.Subcomponent

@ActivityScope
@Subcomponent
interface SplashActivityComponent : BaseActivityComponent {
    fun inject(activity: SplashActivity)
}
