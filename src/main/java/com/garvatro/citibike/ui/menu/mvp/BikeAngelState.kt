/*
 * Closed set of bike angel states; only SignedIn carries a BikeAngel, the others are singletons.
 */
package com.garvatro.citibike.ui.menu.mvp

import com.garvatro.citibike.api.model.BikeAngel

sealed class BikeAngelState {
    class SignedIn(val bikeAngel: BikeAngel) : BikeAngelState()
    object SignedOff : BikeAngelState()
    object Disabled : BikeAngelState()
}
