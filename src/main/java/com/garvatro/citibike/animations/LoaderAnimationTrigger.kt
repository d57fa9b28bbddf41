package com.garvatro.citibike.animations

import rx.Observable

/**
 * This simple class aggregates staff that require to show loader or loaded result.
 * When loading is finished outside, use [onLoaded] to notify UI.
 * Use [onStartLoading] during intermediate loader when animation need to be infinite(handled by UI).
 * Use [onReset] or constructor to return in initial state.
 * Use [getState] as observable that emits state changes.
 *
 * Trigger can be inserted in case of loading info from different sources(e.g. station+bikes).
 * In this case boolean flags can be introduced in your loading impl,
 * and to get point when to stop animation need to call [onReset].
 *
 * Do not add same trigger in 2 different managers. State can be messed.
 */
interface LoaderAnimationTrigger {
  /**
   * Signals an ongoing load whose end is not yet known, so the UI keeps the loader spinning.
   */
  fun onStartLoading()
  /**
   * Succeeded true moves to Succeed, false to Failed.
   */
  fun onLoaded(succeeded: Boolean)
  /**
   * Returns to Idle, which the loader manager ignores rather than reacting to.
   */
  fun onReset()
  fun getState(): Observable<LoadingState>
  /**
   * Returns current state.
   * Should be used as fallback, when observable is not usable.
   * To get info about changes - use [getState].
   */
  fun getCurrentState(): LoadingState
}
