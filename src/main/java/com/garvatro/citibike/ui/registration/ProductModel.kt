/*
 * Declares what the registration screens need: a product stream, lookup by id, storage of the
 * chosen product and quantity, gift code state, and price quotations.
 */
package com.garvatro.citibike.ui.registration

import com.garvatro.citibike.api.model.Product
import com.garvatro.citibike.api.model.QuotationResponse
import rx.Observable

interface ProductModel {
    val products: Observable<List<Product>>
    fun getProductFromId(productId: String): Product
    fun clear()
    fun saveProductForSignup(productData: Pair<Product, Int>)
    val giftCodeName: String
    fun removeGiftCode()
    val giftCodeAmount: Int
    fun getQuotation(product: Product, quantity: Int): Observable<QuotationResponse>
}
