/*
 * Dagger component in fragment scope that fills the injected fields of a DiscountFragment. It adds
 * only this injection target to BaseFragmentComponent.
 */
package com.garvatro.citibike.ui.registration.discount.mvp

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.ui.registration.discount.DiscountFragment

@FragmentScope
interface DiscountFragmentComponent : BaseFragmentComponent {

    fun inject(fragment: DiscountFragment)

}
