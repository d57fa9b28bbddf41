// Stand-in for Mapbox Maps SDK v10 (not served by any registry): com.mapbox.bindgen.Value, the
// value type of the map engine. Only the null value is used (a query without a filter).
package com.mapbox.bindgen

class Value private constructor() {

    companion object {
        private val NULL = Value()

        @JvmStatic
        fun nullValue(): Value = NULL
    }
}
