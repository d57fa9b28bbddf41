package com.garvatro.citibike.ui.reward

/**
 * The reward screens' destinations are declared with the reward model; this name lets the
 * activity use them as its own.
 */
typealias RewardDestination = com.garvatro.citibike.ui.reward.model.RewardDestination
