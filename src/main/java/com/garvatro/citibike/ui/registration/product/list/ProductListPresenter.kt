/*
 * Drives the pass-choosing screen: creating the view clears the model, logs analytics and asks the
 * view to check location permissions, and the view's answer starts a load of either one product by
 * subscription id or all active products. Each load keeps one subscription, which onDestroyView
 * unsubscribes before nulling the view, so later results are dropped by the safe calls on view.
 */
package com.garvatro.citibike.ui.registration.product.list

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.Product
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.registration.ProductModel
import com.garvatro.citibike.utils.RxUtils
import rx.Subscription

class ProductListPresenter(private val model: ProductModel,
                           private val generalAnalyticsController: GeneralAnalyticsController)
    : ProductListMVP.Presenter {

    private var productsSubscription: Subscription? = null
    private var view: ProductListMVP.View? = null

    override fun onCreateView(view: MVP.View) {
        // Throws ClassCastException if the view is not a ProductListMVP.View, and it must be
        // assigned before logEvent, which reads the intent extra through it.
        this.view = view as ProductListMVP.View
        model.clear()
        logEvent()
        this.view?.checkLocationPermissions()
    }

    override fun onDestroyView() {
        productsSubscription?.safeUnsubscribe()
        view = null
    }

    override fun onPermissionsChecked(subId: String?) {
        view?.showLoadingInterstitial()
        if (subId.isNullOrEmpty()) {
            // A null or empty id shows the full list, while any other id skips the list and
            // selects that product directly.
            loadProducts()
        } else {
            loadProduct(subId)
        }
    }

    private fun logEvent() {
        val entryPoint = view?.getIntentExtra() ?: emptyString()
        generalAnalyticsController.logScreenViewChooseAPass()
        generalAnalyticsController.logECommerceEventsGetAPass(entryPoint)
    }

    private fun loadProduct(subId: String?) {
        productsSubscription = model.products
                .flatMapIterable { it }
                .first { !subId.isNullOrEmpty() && it.id == subId }
                .compose(RxUtils.applyNetworkSchedulers())
                .subscribe({ view?.onProductSelected(it.id, "") }) { view?.onError() }
    }

    private fun loadProducts() {
        productsSubscription = model.products
                .flatMapIterable { it }
                .filter { it.productExtras.active }
                .toList()
                .compose(RxUtils.applyNetworkSchedulers())
                .subscribe({ onProductsLoaded(it) }) { onProductsLoaded(ArrayList<Product>()) }
    }

    /**
     * An empty list is reported as an error, whether nothing was active or the load failed.
     */
    private fun onProductsLoaded(products: List<Product>) {
        if (products.isNotEmpty()) {
            view?.onProductsLoaded(products)
        } else {
            view?.onError()
        }
    }
}
