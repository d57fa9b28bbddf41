package com.garvatro.citibike.ui.reward.screens

import androidx.compose.runtime.Composable
import com.garvatro.citibike.api.model.RewardDiscount

/**
 * Sample with a current discount at 7 of 10 uses and ten unexpired rewards, each 0 of 10 left,
 * exercising a long list and exhausted rewards.
 */
val rewardsScreenSample: @Composable () -> Unit = @Composable {
    RewardsScreen(currentRewardDiscount = RewardDiscount(
            name = "BIXI gift",
            description = "This a gift from BIXI",
            totalUses = 10,
            usesLeft = 7
        ), unExpiredRewards = List(10) { index ->
            RewardDiscount(
                name = "BIXI gift #$index",
                description = "This a gift from BIXI #$index",
                totalUses = 10,
                usesLeft = 0
            )
        }, onAddPromoCode = {  }, onGoTrip = {  })
}
