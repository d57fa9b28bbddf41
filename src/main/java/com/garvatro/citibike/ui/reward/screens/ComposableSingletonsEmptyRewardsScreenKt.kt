/*
 * Holds a stored composable lambda that renders EmptyRewardsScreen with callbacks that do nothing.
 */
package com.garvatro.citibike.ui.reward.screens

import androidx.compose.runtime.Composable

val emptyRewardsScreenSample: @Composable () -> Unit = @Composable {
    EmptyRewardsScreen(
        onAddPromoClicked = {  },
        onClose = {  }
    )
}
