/*
 * Activity-scoped component interface that exposes the unlock presenter and injects
 * BikeIdUnlockActivity.
 */
package com.garvatro.citibike.ui.bikeidunlock

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent

@ActivityScope
interface BikeIdUnlockComponent : BaseActivityComponent {

  val presenter: BikeIdUnlockMVP.Presenter
  fun inject(activity: BikeIdUnlockActivity)
}
