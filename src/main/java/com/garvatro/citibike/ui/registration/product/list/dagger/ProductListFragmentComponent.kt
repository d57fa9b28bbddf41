/*
 * Declares a fragment-scoped Dagger component whose only job is injecting dependencies into the
 * product list fragment.
 */
package com.garvatro.citibike.ui.registration.product.list.dagger

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.ui.registration.product.list.ProductListFragment

@FragmentScope
interface ProductListFragmentComponent : BaseFragmentComponent {

    fun inject(productListFragment: ProductListFragment)
}
