/*
 * Defines the gift-code contract. The View reports progress, button state and validation outcome,
 * and the Presenter receives lifecycle, text-change and validate calls. The Model holds tax
 * regions, amount, bike count and gift code data, plus read-only membership details.
 */
package com.garvatro.citibike.ui.registration.discount

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.TaxRegion

interface DiscountMVP {

    interface Model: MVP.Model {
        fun getAvailableTaxRegions(): List<TaxRegion>
        fun setAvailableTaxRegions(taxRegions: List<TaxRegion>)
        fun getAmount(): Int
        fun setAmount(amount: Int)
        fun getNumberOfConcurrentBikes(): Int
        fun setNumberOfConcurrentBikes(numberOfConcurrentBikes: Int)
        fun getGiftCodeName(): String
        fun setGiftCodeName(giftCodeName: String)
        fun getGiftCode(): String
        fun setGiftCode(giftCode: String)
        fun getMembershipId(): String
        fun getPaymentStrategy(): String
        fun getMembershipName(): String
    }

    interface View : MVP.View {
        fun showProgress(inProgress: Boolean)
        fun enableButton(boolean: Boolean)
        fun showDiscountCodeValid()
        fun showDiscountCodeError()
        fun showError(exception: PolarisException)
    }

    interface Presenter : MVP.Presenter {
        /**
         * productTitle comes from the fragment arguments, and DiscountFragment passes
         * emptyString() when it is absent.
         */
        fun onCreateView(view: MVP.View, productTitle: String)
        fun validateDiscountCode(productId: String, discountCode: String)
        fun onDiscountCodeChanged(str: String)

    }

}
