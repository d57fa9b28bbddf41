/*
 * Mutable Serializable holder of strings, each starting empty and set after construction.
 */
package com.garvatro.citibike.models

import com.garvatro.citibike.extensions.emptyString
import java.io.Serializable

class TakeOver : Serializable {
    var name = ""
    var action = emptyString()
    var image = emptyString()
    var subscription_id = emptyString()
    var station_id = emptyString()
    var zone_id = emptyString()
}
