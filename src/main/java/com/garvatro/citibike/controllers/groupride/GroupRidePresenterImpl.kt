/*
 * Drives the group ride feature on the map screen. It picks the state the view shows from the
 * model's can-use and can-buy checks, sends fab clicks to the use or buy flow, loads purchase
 * packages together with the taxes-included config flag, and runs the purchase. Calls made before
 * onCreateView reach no view, because every view call is a safe call. Subscriptions go into one
 * CompositeSubscription that onDestroyView clears, and the product stored when the buy sheet loads
 * feeds the purchase analytics.
 */
package com.garvatro.citibike.controllers.groupride

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.PurchaseGroupRideResponse
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.extensions.zeroToNull
import com.garvatro.citibike.helpers.GeneralAnalyticsConstants
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.models.GroupRideProduct
import com.garvatro.citibike.ui.groupride.GroupRideMVP
import com.garvatro.citibike.ui.map.LocationController
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class GroupRidePresenterImpl(
        private val model: GroupRideMVP.Model,
        private val locationController: LocationController,
        private val userController: UserController,
        private val generalAnalyticsController: GeneralAnalyticsController,
        private val configDataProvider: ConfigDataProvider) : GroupRideMVP.Presenter {

    private var view: GroupRideMVP.View? = null
    private var compositeSubscription = CompositeSubscription()
    /**
     * Set only when the can-buy sheet finishes loading; while it is still null, purchase analytics
     * log an empty product id and name.
     */
    private var groupRideProduct: GroupRideProduct? = null

    override fun onCreateView(view: MVP.View) {
        this.view = view as GroupRideMVP.View
    }

    override fun onDestroyView() {
        // Unsubscribes any pending purchase or sheet load so their callbacks stop reaching the
        // view; clear leaves the container open for later adds.
        compositeSubscription.clear()
    }

    /**
     * Emits true only for a user who has not seen onboarding and can buy; a user who has seen it,
     * or cannot buy, gets false.
     */
    override fun groupRideOnboardingObservable(): Observable<Boolean> =
        Observable.just(!model.isOnboardingAlreadySeen() && model.canBuy())

    /**
     * Use takes priority over buy, so a user for whom both checks pass sees the can-use state.
     */
    override fun updateGroupRideState() {
        if (model.canUse()) view?.groupRideCanUse()
        else if (model.canBuy()) canBuy()
        else view?.groupRideDisabled()
    }

    private fun canBuy() {
        // Inside a dockless service area buying is shown as disabled unless hidden features are
        // on; useGroupRide applies the same rule.
        if (locationController.isInsideDocklessServiceArea && !userController.isHiddenFeaturesEnabled()) {
            view?.groupRideDisabled()
        } else {
            view?.groupRideCanBuy()
        }
    }

    override fun onClickPurchase(numberOfRidesToPurchase: Int) {
        val sub = model.purchaseGroupRide(numberOfRidesToPurchase).subscribe({ response: PurchaseGroupRideResponse ->
            view?.showPaymentSuccess()
            // The taxable amount falls back to the total when zeroToNull yields null, e.g. taxable
            // 0 with total 12 logs 12; a missing sales order id logs transaction "0".
            generalAnalyticsController.logECommerceEventsEcommerceEvent(
                    productId = groupRideProduct?.subscriptionType?.id ?: emptyString(),
                    purchaseType = GeneralAnalyticsConstants.PurchaseType.GroupRide,
                    productName = groupRideProduct?.subscriptionType?.name ?: emptyString(),
                    totalAmount = response.totalAmount.toDouble(),
                    totalTaxableAmount = response.totalTaxableAmount.toDouble().zeroToNull() ?: response.totalAmount.toDouble(),
                    totalTaxAmount = response.totalTaxAmount.toDouble(),
                    transactionId = response.salesOrderId ?: "0",
                    quantity = numberOfRidesToPurchase)
        }, { error ->
            view?.showError(PolarisException.asPolarisException(error))
        })
        compositeSubscription.add(sub)
        // Logged on every click, whatever the purchase outcome.
        generalAnalyticsController.logMapInteractionsPurchaseGroupRide(numberOfRidesToPurchase)
    }

    /**
     * When neither check passes, the click does nothing.
     */
    override fun onClickFab() {
        if (model.canUse()) {
            useGroupRide()
        } else if (model.canBuy()) {
            buyGroupRide()
        }
    }

    private fun useGroupRide() {
        if (locationController.isInsideDocklessServiceArea && !userController.isHiddenFeaturesEnabled()) {
            view?.showDocklessDialog()
        } else {
            view?.showCanUseSheet(model.ridesAvailable())
            generalAnalyticsController.logMapInteractionsGroupRideTutorial()
        }
    }

    private fun buyGroupRide() {
        // An eligible user gets the loading sheet and others are asked to update their card; the
        // can-buy event is logged in both cases.
        whenTrue(model.isEligibleToPurchase(), {
            showCanBuySheet()
        }, {
            view?.showUpdateCreditCard()
        })
        generalAnalyticsController.logMapInteractionsGroupRideCanBuy()
    }

    private fun showCanBuySheet() {
        view?.showCanBuySheetLoading()

        val packages = model.getPurchaseDetails()
        val taxesIncluded = configDataProvider.getConfig(true)

        // Pair the product (with the stored card attached) with the config's taxes-included flag
        Observable.zip(packages, taxesIncluded, { purchasePackages, taxes ->
            purchasePackages.creditCardDetails = model.getCreditCardDetails()
            Pair(purchasePackages, taxes.keyValues.taxesIncluded)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            groupRideProduct = response.first
            view?.onCanBuySheetLoaded(response.first, response.second)
        }, { error ->
            view?.onError()
        }).let { compositeSubscription.add(it) }
    }
}
