/*
 * Defines three fixed reward destination values with no attached data or behavior.
 */
package com.garvatro.citibike.ui.reward.model

enum class RewardDestination {
    Empty,
    Rewards,
    AddPromoCode
}
