package com.garvatro.citibike.ui.registration.product.list

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.Product

/**
 * Contract between the product list View and its Presenter
 */
interface ProductListMVP : MVP {

    /**
     * Implemented by ProductListFragment.
     */
    interface View : MVP.View {

        /**
         * Returns the entry point extra passed to the view
         */
        fun getIntentExtra(): String

        /**
         * Called to notify to the View that it should show the loading spinner
         */
        fun showLoadingInterstitial()

        /**
         * Checks Location permissions
         */
        fun checkLocationPermissions()

        /**
         * Called when the products are loaded
         */
        fun onProductsLoaded(products: List<Product> = emptyList())

        /**
         * Called when a product is selected
         */
        fun onProductSelected(id: String, title: String)

        /**
         * Show error state
         */
        fun onError()
    }

    /**
     * The subscription id is null when there was no deep link or it was already used.
     */
    interface Presenter : MVP.Presenter {

        /**
         * Called when the permissions are checked
         */
        fun onPermissionsChecked(subscriptionId: String?)
    }
}
