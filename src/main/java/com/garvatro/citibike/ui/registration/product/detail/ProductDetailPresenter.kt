/*
 * Drives the product detail screen. It looks up a product, tracks how many bikes the rider wants,
 * and requests a price quotation for that count, which it formats for the view. loadProductDetails
 * must run first, because it assigns the lateinit product that every other action reads. After
 * that, addBike, removeBike and removeDiscountCode each change the count or the model and then
 * call getPrice again. The view is cleared in onDestroyView, so results that arrive afterwards
 * update nothing.
 */
package com.garvatro.citibike.ui.registration.product.detail

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.model.Product
import com.garvatro.citibike.api.model.QuotationResponse
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.ui.registration.ProductModel
import com.garvatro.citibike.utils.PriceUtils

class ProductDetailPresenter(private val model : ProductModel,
                             private val configDataProvider: ConfigDataProvider,
                             private val firebaseInteractor: FirebaseInteractor,
                             private val generalAnalyticsController: GeneralAnalyticsController)
    : ProductDetailMVP.Presenter {

    private lateinit var product : Product
    /**
     * Kept between 1 and the product's maximumNumberOfConcurrentBikes by addBike and removeBike.
     */
    private var bikes = 1

    private var view : ProductDetailMVP.View? = null

    override fun onCreateView(view: MVP.View) {
        // The cast throws if the attached view does not implement ProductDetailMVP.View.
        this.view = view as ProductDetailMVP.View

        generalAnalyticsController.logScreenViewPassDetail()
    }

    override fun onDestroyView() {
        this.view = null
    }

    override fun loadProductDetails(productId: String) {
        product = model.getProductFromId(productId)

        // A product with an empty id counts as not found and only shows an error, but it still
        // stays assigned to product.
        when(product.id.length > 0){
            true -> {
                val configuration = product.configurations.firstOrNull()
                // Uses the first configuration's surcharge, or 0 when there is no configuration or
                // no surcharge value.
                product.ebikeSurchargeFeesString = PriceUtils.getPriceStringWithMaybeDecimal((configuration?.ebikeSurchargeFees.orElse(0)), configDataProvider.getCurrencyCode())
                view?.onProductDetailsLoaded(product, model.giftCodeName, PriceUtils.getPriceStringWithMaybeDecimal(model.giftCodeAmount, configDataProvider.getCurrencyCode()))
                // Example: with bikes at 1 and a maximum of 2, the minus control is hidden and the
                // plus control is shown.
                view?.setBikes(bikes, (bikes > 1), (bikes < product.maximumNumberOfConcurrentBikes))
                getPrice()

                val title = product.productExtras.title
                generalAnalyticsController.logECommerceEventsChooseAPass(title, product.id)
            }
            false -> {
                view?.showError()
            }
        }
    }

    override fun onPurchaseContinueClicked() {
        generalAnalyticsController.logECommerceEventsContinueWithPass("Credit Card", product.id, product.productExtras.title)

        // Stores the product together with the chosen bike count in the model, so the sign-up flow
        // can read them.
        model.saveProductForSignup(Pair(product, bikes))
        view?.showRegistration()
    }

    override fun addBike() {
        if(bikes < product.maximumNumberOfConcurrentBikes){
            bikes += 1
            // After an increment, bikes is at least 2, so minus is always enabled. Plus stays
            // enabled only while bikes is below the maximum.
            view?.setBikes(bikes, true, (bikes < product.maximumNumberOfConcurrentBikes))
            getPrice()
        }
    }

    override fun removeBike() {
        if(bikes > 1){
            bikes -= 1
            // After a decrement, bikes is below a count that was within the maximum, so plus is
            // always enabled.
            view?.setBikes(bikes, (bikes > 1), true)
            getPrice()
        }
    }

    override fun removeDiscountCode() {
        // Clears the gift code in the model before asking for a new quotation, so the new price no
        // longer includes the discount.
        model.removeGiftCode()
        getPrice()
    }

    /**
     * Each call requests a fresh quotation for the current product and bike count. Only the first
     * quotation line is priced, so first() requires at least one line.
     */
    private fun getPrice(){
        model.getQuotation(product, bikes)
                .map { it.lines.first() }
                .map {
                    // When prices are shown with tax, both price slots receive the same nowAmount.
                    if (firebaseInteractor.isProductPriceDisplayWithTax()){
                        Pair(formatPrice(it.nowAmount), formatPrice(it.nowAmount))
                    } else {
                        // Without tax display, the first price subtracts the first discount, if
                        // there is one, and the second adds a rebate for each bike. Example:
                        // originalNowAmount 2000, a discount of 500, rebatePrice 300 and 2 bikes
                        // give 1500 and 2600 before formatting.
                        val firstPrice = formatPrice(it.originalNowAmount - (it.discountDetails.firstOrNull()?.amount?:0))
                        val secondPrice = formatPrice(it.originalNowAmount + (product.productExtras.v2.rebatePrice * bikes))
                        Pair(firstPrice, secondPrice)
                    }
                }
                .subscribe({
                    view?.setPrice(it.first, it.second)
                }, {
                    view?.showError()
                })
    }

    private fun formatPrice(amount : Int) : String {
        return PriceUtils.getPriceStringWithMaybeDecimal(amount, configDataProvider.getCurrencyCode())
    }
}
