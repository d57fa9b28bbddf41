package com.garvatro.citibike.ui.main

/**
 * No-op subscription callback for continueUnlock.
 */
internal object ContinueUnlockNoOp : (Unit) -> Unit {
    /**
     * Does nothing with the emitted Unit, so a subscribe call only needs an error handler.
     */
    override fun invoke(t: Unit) {
    }
}
