/*
 * Holds loading state in a BehaviorSubject that starts at Idle, and each on* call pushes a new
 * state. Subscribers get the latest state at once and every later change.
 */
package com.garvatro.citibike.animations

import rx.Observable
import rx.subjects.BehaviorSubject

class LoaderAnimationTriggerImpl : LoaderAnimationTrigger {
  private val mutableState: BehaviorSubject<LoadingState> = BehaviorSubject.create(LoadingState.Idle)
  /**
   * asObservable hides onNext from callers of getState.
   */
  private val state = mutableState.asObservable()

  override fun onStartLoading() {
    mutableState.onNext(LoadingState.Loading)
  }

  override fun onLoaded(succeeded: Boolean) {
    mutableState.onNext(if (succeeded) LoadingState.Succeed else LoadingState.Failed)
  }

  override fun onReset() {
    mutableState.onNext(LoadingState.Idle)
  }

  override fun getState(): Observable<LoadingState> {
    return state
  }

  override fun getCurrentState(): LoadingState {
    return mutableState.value
  }
}
