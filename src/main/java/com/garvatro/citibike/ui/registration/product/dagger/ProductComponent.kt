/*
 * Activity-scoped Dagger component for the product screens, built on the application component.
 * Besides injecting ProductActivity, it exposes the list and detail presenters and the
 * ProductModel, configuration and analytics objects, so fragments can pull these dependencies
 * directly from it.
 */
package com.garvatro.citibike.ui.registration.product.dagger

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.ui.registration.ProductModel
import com.garvatro.citibike.ui.registration.product.ProductActivity
import com.garvatro.citibike.ui.registration.product.detail.ProductDetailMVP
import com.garvatro.citibike.ui.registration.product.list.ProductListMVP

@ActivityScope
interface ProductComponent : BaseActivityComponent {

    fun getProductListPresenter(): ProductListMVP.Presenter

    fun getProductDetailPresenter(): ProductDetailMVP.Presenter

    fun getProductModel(): ProductModel

    fun getConfigDataProvider(): ConfigDataProvider

    fun getGeneralAnalyticsController(): GeneralAnalyticsController

    fun inject(activity: ProductActivity)
}
