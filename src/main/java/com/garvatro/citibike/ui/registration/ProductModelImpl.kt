/*
 * Loads registration products and keeps the latest list for id lookups, writing signup and payment
 * state to two preference stores. Reading products resets both stores, refills member data and
 * starts location updates. The stream it returns then saves bundle and card data, refreshes the
 * user and caches the list. Calls for product selection, gift codes and quotations read or write
 * the signup store.
 */
package com.garvatro.citibike.ui.registration

import com.garvatro.citibike.api.model.Product
import com.garvatro.citibike.api.model.QuotationResponse
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.prefs.PaymentPreferences
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.utils.DateUtils
import com.garvatro.citibike.utils.RegistrationUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ProductModelImpl(
        private val purchaseProductDataProvider: PurchaseProductDataProvider,
        private val userController: UserController,
        private val locationController: LocationController,
        private val signUpPreferences: SignUpPreferences,
        private val paymentPreferences: PaymentPreferences,
        private val apiInteractor: ApiInteractor
        ) : ProductModel {

    /**
     * Empty until the products stream emits, so lookups before then find nothing.
     */
    private var productList: List<Product> = emptyList()

    /**
     * Each read wipes signup and payment state, so reading it again discards any selection saved
     * earlier.
     */
    override val products: Observable<List<Product>>
        get() {
            resetSignupPreferences()
            locationController.startLocationUpdates()
            return getProductsObservable()
        }

    override fun clear() {
        signUpPreferences.restartSignUp()
        paymentPreferences.restartPayment()
    }

    override fun getProductFromId(productId: String): Product {
        // Returns a default Product rather than throwing when the id is unknown or the list has
        // not loaded.
        return productList.firstOrNull { it.id == productId } ?: Product()
    }

    private fun getProductsObservable(): Observable<List<Product>> {
        return purchaseProductDataProvider.purchaseProductBundle
                .doOnNext { bundle -> saveDataForSignup(bundle) }
                .doOnNext { userController.updateUserData() }
                .map { bundle ->
                    productList = bundle.products
                    bundle.products
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun saveDataForSignup(bundle: PurchaseProductBundle) {
        signUpPreferences.saveDataForSignup(bundle)
        val billingResponse = bundle.accountBillingResponse
        val creditCard = billingResponse?.creditCard
        // Card details are kept only for a present card that is neither deleted nor flagged for a
        // mandatory update; a null billing response, as for logged-out users, clears the flag.
        if (billingResponse != null && creditCard != null
                && !creditCard.numberDeleted
                && !creditCard.mandatoryUpdateOnNextSubscriptionPurchase) {

            // Adds a space after every four characters: 1234567812345678 becomes 1234 5678 1234
            // 5678 with a trailing space.
            val cardNumber = creditCard.number?.replace("....".toRegex(), "$0 ")
            // Drops the first two characters, so a four-digit year keeps its last two digits.
            val year = creditCard.expirationYear?.substring(2)
            paymentPreferences.hasCreditCard = true
            paymentPreferences.creditCardMaskNumber = cardNumber ?: ""
            paymentPreferences.creditCardExpMonth = DateUtils.twoDigitsMonth(creditCard.expirationMonth ?: "01")
            paymentPreferences.creditCardExpYear = year ?: ""
            paymentPreferences.creditCardHolder = creditCard.holderName ?: ""
        } else {
            paymentPreferences.hasCreditCard = false
        }
    }

    override fun saveProductForSignup(productData: Pair<Product, Int>) {
        signUpPreferences.saveProductForSignup(productData)

        setNeedsAddress(productData.first)
    }

    private fun setNeedsAddress(product: Product) {
        val isFullMember = userController.isFullMember()
        // && binds tighter than ||, so an address is needed when the product asks for one, when a
        // non-member picks a product with a free first key, or when a full member does so and
        // still needs that key.
        val needAddress = product.getNeedsAddress() || !isFullMember && product.firstBikeKeyFree ||
                isFullMember && product.firstBikeKeyFree && userController.needsFirstKey()

        signUpPreferences.setNeedsAddress(needAddress)
    }

    /**
     * Unlike clear, this also refills signup state from the current user.
     */
    private fun resetSignupPreferences() {
        signUpPreferences.restartSignUp()
        paymentPreferences.restartPayment()
        signUpPreferences.populateMemberData(userController.getUser())
    }

    override val giftCodeName: String
        get() = signUpPreferences.getGiftCodeName()

    override fun removeGiftCode() {
        signUpPreferences.setGiftCode("")
        signUpPreferences.setGiftCodeName("")
    }

    override val giftCodeAmount: Int
        get() = signUpPreferences.getAmount()

    override fun getQuotation(product: Product, quantity: Int): Observable<QuotationResponse> {
        return apiInteractor.quotation(RegistrationUtils.makeQuotationRequest(product.id, "o",
                signUpPreferences.getGiftCode(), 0, signUpPreferences.getAvailableTaxRegions(), quantity,
                userController))
    }
}
