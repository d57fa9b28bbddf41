/*
 * Holds three mutable boolean flags, all false until something sets them.
 */
package com.garvatro.citibike.api.firebase

class Entitlements {
    var mobileUnlock = false
    var hiddenFeatures = false
    var skipCheckLogin = false
}
