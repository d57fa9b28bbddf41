package com.garvatro.citibike.ui.main

/**
 * Default no-op callback for map controller.
 */
object MapControllerDefaultCallback : () -> Unit {
    override fun invoke() {
    }
}
