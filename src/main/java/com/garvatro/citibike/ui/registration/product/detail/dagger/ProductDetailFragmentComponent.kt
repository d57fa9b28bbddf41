/*
 * Fragment-scoped component interface, extending BaseFragmentComponent, whose inject method takes
 * a ProductDetailFragment so its dependencies can be supplied.
 */
package com.garvatro.citibike.ui.registration.product.detail.dagger

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.ui.registration.product.detail.ProductDetailFragment

@FragmentScope
interface ProductDetailFragmentComponent : BaseFragmentComponent {
    fun inject(fragment: ProductDetailFragment)
}
