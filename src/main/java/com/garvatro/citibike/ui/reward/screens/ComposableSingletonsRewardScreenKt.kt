/*
 * Holds a stored composable lambda that renders RewardsScreen with fixed sample data and callbacks
 * that do nothing.
 */
package com.garvatro.citibike.ui.reward.screens

import androidx.compose.runtime.Composable
import com.garvatro.citibike.api.model.RewardDiscount

val rewardsScreenSample: @Composable () -> Unit = @Composable {
    // The current discount has 7 of its 10 rides left. The ten past rewards are numbered 0 through
    // 9, and each has 0 rides remaining.
    RewardsScreen(discount = RewardDiscount(
            title = "BIXI gift",
            description = "This a gift from BIXI",
            totalRides = 10,
            remainingRides = 7
        ), pastRewards = List(10) { index ->
            RewardDiscount(
                title = "BIXI gift #$index",
                description = "This a gift from BIXI #$index",
                totalRides = 10,
                remainingRides = 0
            )
        }, onAddPromoClicked = {  }, onClose = {  })
}
