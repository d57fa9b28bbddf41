/*
 * Builds the registration bundle by zipping three streams: configuration, subscription products
 * fetched for the last known location, and account billing. zip pairs their first emissions, so
 * the bundle waits for all three and fails if any one fails. Each read of purchaseProductBundle
 * builds fresh streams from the config provider and the API.
 */
package com.garvatro.citibike.ui.registration

import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.model.AccountBillingResponse
import com.garvatro.citibike.api.model.ProductResponse
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.ui.map.LocationController
import retrofit2.Response
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PurchaseProductDataProviderImpl(
        private val configDataProvider: ConfigDataProvider,
        private val apiInteractor: ApiInteractor,
        private val locationController: LocationController,
        private val firebaseInteractor: FirebaseInteractor,
        private val userController: UserController) : PurchaseProductDataProvider {

    override val purchaseProductBundle: Observable<PurchaseProductBundle>
        get() = productBundleObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    private fun productBundleObservable(): Observable<PurchaseProductBundle> {
        val config = configDataProvider.getConfig(true)
        // The tax display flag is read only when all three results arrive; body() is called
        // null-safely because billing emits a null response for logged-out users.
        return Observable.zip(
                config,
                products,
                billing
        ) { cfg, products, billingResponse ->
            PurchaseProductBundle.toProductBundle(
                    cfg,
                    products,
                    billingResponse?.body(),
                    firebaseInteractor.isProductPriceDisplayWithTax())
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private val products: Observable<ProductResponse>
        get() {
            // Full members request renewal products and everyone else gets registration products.
            val subscriptionType = if (userController.isFullMember()) "renewal" else "registration"
            // A location error becomes a null point, so products still load without a location.
            return locationController.lastLocation
                    .onErrorReturn { null }
                    .flatMap { point -> apiInteractor.getSubscriptionTypes(subscriptionType, point) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

        }

    private val billing: Observable<Response<AccountBillingResponse>>
        get() = if (userController.isLoggedIn())
            apiInteractor.getAccountBilling()
        else
            Observable.just<Response<AccountBillingResponse>>(null)
}
