/*
 * Closed set of two reward outcomes, so a when over them is exhaustive.
 */
package com.garvatro.citibike.models

sealed interface RewardResult {
    object OnePromoAllowed : RewardResult
    object InvalidPromoCode : RewardResult
}
