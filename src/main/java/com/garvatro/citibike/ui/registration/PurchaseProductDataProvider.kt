/*
 * Supplies the combined product, configuration and billing data for registration as a stream.
 */
package com.garvatro.citibike.ui.registration

import rx.Observable

interface PurchaseProductDataProvider {
    val purchaseProductBundle: Observable<PurchaseProductBundle>
}
