/*
 * Answers group ride questions by reading login, member, subscription and billing state from the
 * main model and the product id from remote config, and it calls the API interactor for the
 * product and the purchase. canUse and canBuy cannot both be true, because canUse needs the group
 * ride subscription active or pending and canBuy needs it not to be. A purchase completes only
 * after the user data has also been refreshed.
 */
package com.garvatro.citibike.ui.groupride

import com.garvatro.citibike.api.model.PurchaseGroupRideRequest
import com.garvatro.citibike.api.model.PurchaseGroupRideResponse
import com.garvatro.citibike.api.model.PurchaseGroupRideSubscription
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.models.CreditCardDetails
import com.garvatro.citibike.models.GroupRideProduct
import com.garvatro.citibike.ui.main.MainMVP
import com.garvatro.citibike.utils.CreditCardUtil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GroupRideModel(private val mainModel: MainMVP.MainModel,
                     private val remoteConfig: FirebaseRemoteConfig,
                     private val interactor: ApiInteractor,
                     private val userController: UserController) : GroupRideMVP.Model {

    override fun canUse(): Boolean {
        return mainModel.isLoggedIn && mainModel.groupRide.currentSubscription.isActiveOrPending
    }

    /**
     * Requires a logged-in account holder with an active or pending monthly or yearly plan, no
     * active or pending group ride, and a non-empty "GroupRideProductId" remote config value. A
     * null member makes the `== true` checks false.
     */
    override fun canBuy(): Boolean {
        return mainModel.isLoggedIn &&
                mainModel.member?.isAccountHolder == true &&
                mainModel.member?.currentSubscription?.isMonthlyOrYearly == true &&
                mainModel.member?.currentSubscription?.isActiveOrPending == true &&
                mainModel.groupRide.currentSubscription.isActiveOrPending == false &&
                !remoteConfig.getString("GroupRideProductId").isNullOrEmpty()
    }

    override fun ridesAvailable(): Int {
        return mainModel.groupRide.currentSubscription.numberOfConcurrentBikes
    }

    override fun isOnboardingAlreadySeen(): Boolean {
        return mainModel.groupRideOnboardingShown
    }

    override fun isEligibleToPurchase(): Boolean {
        // With no billing info or no card this block is skipped and the method returns false; a
        // null mandatory-update flag also gives false.
        mainModel.userBillingInfo?.creditCard?.let {
            return mainModel.userBillingInfo?.creditCard?.mandatoryUpdateOnNextSubscriptionPurchase == false
        }
        return false
    }

    override fun getPurchaseDetails(): Observable<GroupRideProduct> {
        // The network call runs on the io scheduler and its results arrive on the main thread, so
        // callers may touch views directly.
        return interactor.getGroupRideProduct(remoteConfig.getString("GroupRideProductId"), mainModel.groupRide.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun purchaseGroupRide(numberOfBikes: Int): Observable<PurchaseGroupRideResponse> {
        // The request uses the same remote config product id as getPurchaseDetails. No schedulers
        // are set here, so the caller chooses the threads.
        return interactor.purchaseGroupRide(
                PurchaseGroupRideRequest(
                        mainModel.groupRide.id,
                        PurchaseGroupRideSubscription(
                                remoteConfig.getString("GroupRideProductId"),
                                numberOfConcurrentBikes = numberOfBikes)
                )
        ).flatMap { response ->
            Observable.zip(Observable.just(response),
                    userController.updateUserData(),
                    { r1, _ -> r1 }) // return only r1, get rid of r2 which is a Member
        }
    }

    override fun getCreditCardDetails(): CreditCardDetails {
        // Falls back to "0000" when there is no card, so the returned details are never null.
        val lastFour = mainModel.userBillingInfo?.creditCard?.getLastFourDigits() ?: "0000"
        // The card type is derived from the full card number; with no card an empty string goes to
        // findCardType.
        val cardType = mainModel.userBillingInfo?.creditCard?.number ?: emptyString()
        return CreditCardDetails(CreditCardUtil.findCardType(cardType).toString(), lastFour)
    }

}
