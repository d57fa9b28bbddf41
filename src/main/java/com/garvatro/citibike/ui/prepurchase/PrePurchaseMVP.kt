/*
 * Contract in which the presenter receives web actions and close clicks and tells the view which
 * screen follows.
 */
package com.garvatro.citibike.ui.prepurchase

import com.garvatro.citibike.MVP

interface PrePurchaseMVP {

    interface View : MVP.View {
        fun showLocationPermissionsRequest()
        fun showPurchase()
    }

    interface Presenter : MVP.Presenter {
        fun onActionClick(action: String, path: String?)
        fun onClose(url: String?)
    }

}
