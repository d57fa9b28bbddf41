/*
 * Wraps a string-to-string map of renewable product ids, which is empty by default.
 */
package com.garvatro.citibike.api.model

class RenewableProductsIds {

    var renewableProductIds: Map<String, String> = emptyMap()


    /**
     * With one entry a to b, this returns RenewableProductsIds{renewableProductIds={a=b}}.
     */
    override fun toString(): String {
        return "RenewableProductsIds{" +
                "renewableProductIds=" + renewableProductIds +
                '}'.toString()
    }

}
