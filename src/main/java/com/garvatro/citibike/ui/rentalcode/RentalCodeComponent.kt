/*
 * Dagger component whose one method fills RentalCodeActivity's injected fields, such as its
 * presenter.
 */
package com.garvatro.citibike.ui.rentalcode

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent

@ActivityScope
interface RentalCodeComponent : BaseActivityComponent {
    fun inject(activity: RentalCodeActivity)
}
