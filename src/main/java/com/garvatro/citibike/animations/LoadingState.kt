package com.garvatro.citibike.animations

/**
 * Failed leaves nothing visible, unlike Succeed, which plays the success animation.
 */
enum class LoadingState {
  /**
   * Nothing is loading, intermediate loader is not visible
   */
  Idle,
  /**
   * Intermediate loader is visible
   */
  Loading,
  /**
   * Lottie loader is visible, set up and played
   */
  Succeed,
  /**
   * Nothing visible
   */
  Failed
}
