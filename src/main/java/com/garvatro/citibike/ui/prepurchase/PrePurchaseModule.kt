/*
 * Supplies the presenter to Dagger, building a new PrePurchasePresenter around the analytics
 * controller on each request.
 */
package com.garvatro.citibike.ui.prepurchase

import com.garvatro.citibike.helpers.GeneralAnalyticsController
import dagger.Module
import dagger.Provides

@Module
class PrePurchaseModule {

    @Provides
    fun providePrePurchasePresenter(generalAnalyticsController: GeneralAnalyticsController):
            PrePurchaseMVP.Presenter = PrePurchasePresenter(generalAnalyticsController)

}
