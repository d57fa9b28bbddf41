/*
 * Declares the contract for the group ride screen, with a Presenter, a Model and a View nested
 * under MVP. The Model answers eligibility questions, gives the ride count, and supplies the
 * product, purchase and credit card data. The View exposes one entry point for each screen state,
 * including disabled, can-use and can-buy, and for each sheet, dialog and error it shows. The
 * Presenter receives the fab and purchase clicks and re-evaluates the state through
 * updateGroupRideState.
 */
package com.garvatro.citibike.ui.groupride

import android.content.Context
import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.PurchaseGroupRideResponse
import com.garvatro.citibike.models.CreditCardDetails
import com.garvatro.citibike.models.GroupRideProduct
import rx.Observable

interface GroupRideMVP : MVP {

    interface Presenter : MVP.Presenter {
        fun onClickFab()
        /**
         * numberOfBikes is the guest count that the purchase request sends as
         * numberOfConcurrentBikes.
         */
        fun onClickPurchase(numberOfBikes: Int)
        fun groupRideOnboardingObservable(): Observable<Boolean>
        fun updateGroupRideState()
    }

    interface Model : MVP.Model {
        fun canUse(): Boolean
        fun canBuy(): Boolean
        fun ridesAvailable(): Int
        fun isEligibleToPurchase(): Boolean
        fun isOnboardingAlreadySeen(): Boolean
        fun getPurchaseDetails(): Observable<GroupRideProduct>
        fun purchaseGroupRide(numberOfBikes: Int): Observable<PurchaseGroupRideResponse>
        fun getCreditCardDetails(): CreditCardDetails
    }

    interface View : MVP.View {
        fun onCreateView(context: Context, view: android.view.View?)
        fun onDestroyView()
        fun groupRideDisabled()
        fun groupRideCanUse()
        fun groupRideCanBuy()
        /**
         * isEligibleToPurchase lets the sheet show the product while still gating the purchase on
         * the card state.
         */
        fun onCanBuySheetLoaded(product: GroupRideProduct, isEligibleToPurchase: Boolean)
        fun showGroupRideOnboarding()
        fun onError()
        fun showDocklessDialog()
        fun showUpdateCreditCard()
        fun showCanBuySheetLoading()
        fun showCanUseSheet(ridesAvailable: Int)
        fun showPaymentSuccess()
        fun showError(exception: PolarisException)
        fun updateGroupRideState()
        fun onBackClicked(): Boolean
    }

}
