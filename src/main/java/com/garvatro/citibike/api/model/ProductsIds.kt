/*
 * Holds product ids as a Set, so duplicates collapse; toString prints them.
 */
package com.garvatro.citibike.api.model

class ProductsIds {
    var productIds: Set<String> = setOf()

    override fun toString(): String {
        return "ProductsIds{" +
                "productIds=" + productIds +
                '}'
    }
}
