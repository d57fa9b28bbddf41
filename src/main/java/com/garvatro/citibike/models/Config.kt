/*
 * Wraps KeyValues and substitutes a new KeyValues when given null.
 */
package com.garvatro.citibike.models

import com.garvatro.citibike.api.model.config.KeyValues

class Config(config: KeyValues?) {
    val keyValues: KeyValues = config ?: KeyValues()

}
