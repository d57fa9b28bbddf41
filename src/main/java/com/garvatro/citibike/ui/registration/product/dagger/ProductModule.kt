/*
 * Dagger module that builds the presenters for the product list and product detail screens. Both
 * presenters receive the ProductModel and the analytics controller from the graph. The detail
 * presenter also gets the currency configuration and the Firebase interactor, which decides
 * whether prices are shown with tax.
 */
package com.garvatro.citibike.ui.registration.product.dagger

import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.ui.registration.ProductModel
import com.garvatro.citibike.ui.registration.product.detail.ProductDetailMVP
import com.garvatro.citibike.ui.registration.product.detail.ProductDetailPresenter
import com.garvatro.citibike.ui.registration.product.list.ProductListMVP
import com.garvatro.citibike.ui.registration.product.list.ProductListPresenter
import dagger.Module
import dagger.Provides

@Module
class ProductModule {

    /**
     * Unscoped, so every request to the component builds a new list presenter.
     */
    @Provides
    fun provideProductListPresenter(productModel : ProductModel,
                                    generalAnalyticsController : GeneralAnalyticsController
    ) : ProductListMVP.Presenter {
        return ProductListPresenter(productModel, generalAnalyticsController)
    }

    /**
     * Unscoped, so every request to the component builds a new detail presenter.
     */
    @Provides
    fun provideProductDetailPresenter(productModel : ProductModel,
                                      configDataProvider: ConfigDataProvider,
                                      firebaseInteractor: FirebaseInteractor,
                                      generalAnalyticsController : GeneralAnalyticsController)
            : ProductDetailMVP.Presenter {
        return ProductDetailPresenter(productModel, configDataProvider, firebaseInteractor, generalAnalyticsController)
    }
}
