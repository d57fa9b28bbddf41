/*
 * Subscription callback that ignores its Unit value and does nothing.
 */
package com.garvatro.citibike.ui.main

/**
 * No-op subscription callback.
 */
internal object SubscribeUnitNoOp : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
    }
}
