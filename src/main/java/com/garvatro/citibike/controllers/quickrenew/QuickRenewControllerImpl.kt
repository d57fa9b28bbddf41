/*
 * Drives quick renewal of a member's current plan. renew() loads the config and the renewal
 * subscription types, and checks whether the member's current product can be quick-renewed. If it
 * can, it fetches a price quotation; if not, it sends the user to view passes. The quotation opens
 * a single-bike or multi-bike confirmation dialog through the bound QuickRenewAction, with this
 * class as the dialog listener. The dialog buttons call purchaseQuickRenew, which buys the
 * renewal, refetches the member and emits it. Outcomes reach callers through
 * quickRenewPublishSubject, and every request is held in one CompositeSubscription.
 */
package com.garvatro.citibike.controllers.quickrenew

import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.api.model.QuotationResponse
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.extensions.zeroToNull
import com.garvatro.citibike.helpers.GeneralAnalyticsConstants
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.ui.main.MainMVP
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.utils.RegistrationUtils
import com.garvatro.citibike.utils.RxUtils
import com.garvatro.citibike.utils.SubscriptionUtils
import com.google.gson.Gson
import rx.Observable
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

class QuickRenewControllerImpl (private val configDataProvider: ConfigDataProvider,
                                private val gson: Gson,
                                private val memberData: MemberData,
                                private val model: MainMVP.MainModel,
                                private val interactor: ApiInteractor,
                                private val generalAnalyticsController: GeneralAnalyticsController,
                                private val userController: UserController,
                                private val locationController: LocationController) : QuickRenewController, QuickRenewDialogListener {

    /**
     * Set by init; reading it before init throws UninitializedPropertyAccessException, so init
     * must come before renew or any dialog callback.
     */
    private lateinit var action: QuickRenewAction
    /**
     * Holds every request started here so clearSubscriptions can cancel them together; clear
     * leaves it usable for later adds.
     */
    private val subscription = CompositeSubscription()
    /**
     * Reports the renewal outcome to the caller of renew; it is a var because renew replaces it on
     * each call.
     */
    private var quickRenewPublishSubject: PublishSubject<Member> = PublishSubject.create()

    override fun init(action: QuickRenewAction) {
        this.action = action
    }

    /**
     * The zip waits for both the forced config fetch and the renewal subscription types, but keeps
     * only the types response; the config only has to succeed.
     */
    override fun renew(): Observable<Member> {
        subscription.add(
                Observable.zip(
                        configDataProvider.getConfig(true),
                        interactor.getSubscriptionTypes("renewal", locationController.currentLocation),
                        { _, subscriptionTypesResponse -> subscriptionTypesResponse })
                        .flatMap { subscriptionTypesResponse ->
                            val product = subscriptionTypesResponse.products.find { it?.id == memberData.getMember()?.currentSubscriptionType?.id }
                            // The product is the renewal product whose id equals the member's
                            // current subscription type id, or null when none match.
                            if (SubscriptionUtils.isQuickRenewAvailable(product, model.userBillingInfo))
                                return@flatMap Observable.just(true)
                            return@flatMap Observable.just(false)
                        }
                        .compose(RxUtils.applyPolarisException<Boolean>(gson))
                        .compose(RxUtils.applyNetworkSchedulers<Boolean>())
                        .subscribe(
                                {
                                    // If eligible, the next step is the quotation, which opens the
                                    // dialog; if not, the passes screen is shown and the flow
                                    // fails with the QUICK_RENEWAL_NOT_ACCESSIBLE tag.
                                    if (it == true)
                                        getQuickRenewQuotation()
                                    else if (it == false) {
                                        action.viewPasses("stationDetail")
                                        quickRenewPublishSubject.onError(PolarisException.makeUnknownException().withTag("QUICK_RENEWAL_NOT_ACCESSIBLE"))
                                    }
                                },
                                {
                                    // An error from the config, the types request or the
                                    // eligibility step is passed on to the caller's subject.
                                    quickRenewPublishSubject.onError(it)
                                }
                        )
        )
        // The request above reports into this fresh subject once its result arrives
        quickRenewPublishSubject = PublishSubject.create()
        return quickRenewPublishSubject.asObservable()
    }

    /**
     * Called from the dialog buttons; with renew false, or with no stored member, the flow ends
     * with a USER_DECLINED_RENEW error instead of a purchase.
     */
    override fun purchaseQuickRenew(renew: Boolean) {
        val member = memberData.getMember()
        if (renew && member != null) {
            val accessToken = model.accessToken
            val memberId = member.id
            val subId = member.currentSubscriptionType?.id
            val paymentStrategy = member.currentSubscriptionType?.configuration?.paymentStrategy
            val renewal = member.subscriptionRenewalConfiguration?.renewal
            val tax_code = model.taxRegion?.code
            // Defaults to one bike when the member has no current subscription or no bike count.
            val numberOfConcurrentBikes = memberData.getMember()?.currentSubscription?.numberOfConcurrentBikes ?: 1

            // Without a token, member id, payment strategy or subscription type id no request is
            // built, so the caller gets a plain Exception and the flow stops.
            if (accessToken == null || memberId.isEmpty() || paymentStrategy == null || subId == null) {
                quickRenewPublishSubject.onError(Exception())
                return
            }

            val request = RegistrationUtils.makeSubscriptionRequestForQuickRenew(accessToken, memberId, paymentStrategy, tax_code, subId, renewal, numberOfConcurrentBikes)
            subscription.add(
                    interactor.purchase(request)
                            .doOnNext {
                                // Logs the purchase for analytics before the member refresh; a
                                // missing total logs 0.0, and the total is logged as the taxable
                                // amount when zeroToNull returns null.
                                generalAnalyticsController.logECommerceEventsEcommerceEvent(
                                        member.currentSubscriptionType?.id ?: "",
                                        GeneralAnalyticsConstants.PurchaseType.Renew,
                                        member.currentSubscriptionType?.name ?: "",
                                        it.totalAmount?.toDouble() ?: 0.0,
                                        zeroToNull(it.totalTaxableAmount?.toDouble()) ?: (it.totalAmount?.toDouble() ?: 0.0),
                                        it.totalTaxAmount?.toDouble() ?: 0.0,
                                        it.salesOrderId,
                                        numberOfConcurrentBikes)
                            }
                            .flatMap {
                                // Refetches the member with the forced flag, so the subject emits
                                // the result of that fetch rather than the member read at the
                                // start.
                                memberData.fetch(true)
                            }
                            .subscribe(
                                    {
                                        // On success the refreshed member is emitted once and the
                                        // subject completes.
                                        quickRenewPublishSubject.onNext(it.member)
                                        quickRenewPublishSubject.onCompleted()
                                    },
                                    {
                                        // A failure in either the purchase or the refetch fails
                                        // the caller's subject and is also shown to the user as a
                                        // PolarisException.
                                        quickRenewPublishSubject.onError(it)
                                        action.showError(PolarisException.asPolarisException(it))
                                    }
                            )
            )
        } else {
            quickRenewPublishSubject.onError(PolarisException.makeUnknownException().withTag("USER_DECLINED_RENEW"))
        }
    }

    /**
     * Prices a renewal of the member's current plan and opens the matching dialog; errors go to
     * the caller's subject.
     */
    private fun getQuickRenewQuotation() {
        val currentSubscription = memberData.getMember()?.currentSubscriptionType
        val numberOfConcurrentBikes = memberData.getMember()?.currentSubscription?.numberOfConcurrentBikes ?: 1
        val subId = currentSubscription?.id
        val paymentStrategy = currentSubscription?.configuration?.paymentStrategy
        // The request takes a list, so a missing tax region becomes an empty list rather than
        // null.
        val taxRegions = model.taxRegion?.let{ listOf(it) } ?: emptyList()
        subscription.add(
                interactor.quotation(
                        RegistrationUtils.makeQuotationRequest(subId, paymentStrategy, null, 0, taxRegions, numberOfConcurrentBikes, userController))
                        .compose(RxUtils.applyPolarisException<QuotationResponse>(gson))
                        .compose(RxUtils.applyNetworkSchedulers<QuotationResponse>())
                        .subscribe(
                                {
                                    // Plan name and bike count come from the first quotation line,
                                    // and this count shadows the one sent in the request. A
                                    // missing count counts as one bike: 2 picks the multi-bike
                                    // dialog, while 1 or null picks the single one.
                                    val planName = it.lines[0].subscription?.type?.name ?: ""
                                    val numberOfConcurrentBikes = it.lines[0].subscription?.numberOfConcurrentBikes ?: 1
                                    if (numberOfConcurrentBikes > 1) {
                                        action.showQuickRenewDialogMultipleBikes(this, planName, it.nowAmount, configDataProvider.getCurrencyCode(), numberOfConcurrentBikes)
                                    } else {
                                        action.showQuickRenewDialog(this, planName, it.nowAmount, configDataProvider.getCurrencyCode())
                                    }
                                },
                                {
                                    quickRenewPublishSubject.onError(it)
                                })
        )
    }

    override fun onQuickRenewDialogPositive() {
        purchaseQuickRenew(true)
    }

    override fun onQuickRenewDialogNegative() {
        purchaseQuickRenew(false)
    }

    /**
     * Opens passes with the QuickRenew source, then ends the flow as a decline, so the caller
     * still receives the USER_DECLINED_RENEW error.
     */
    override fun onQuickRenewDialogNeutral() {
        action.viewPasses("QuickRenew")
        purchaseQuickRenew(false)
    }

    /**
     * Cancels all pending requests; the subject is not completed here, so a caller of renew gets
     * no further events from them.
     */
    override fun clearSubscriptions() {
        subscription.clear()
    }
}
