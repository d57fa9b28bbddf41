/*
 * Turns the states of registered loading triggers into animations on a fab view and a Lottie view.
 * Each trigger's state is mapped to a message code and posted to a handler on the main looper, so
 * animation changes run on the UI thread in posting order. A manual refresh first plays
 * manualRefreshAnimation. When it ends, the current states of all triggers choose between the
 * infinite loader, a success clip or a failure. Success and failure act only once no trigger is
 * still Loading.
 */
package com.garvatro.citibike.animations

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.Animation
import com.airbnb.lottie.LottieAnimationView
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.utils.PolarisAnimationListener
import java.lang.ref.WeakReference
import rx.Subscription

/**
 * Has access to all elements that involved in multiple loading animations and run them.
 * On inited and teardown, operate only with [infiniteLoadingAnimation] and [manualRefreshAnimation]
 * that perform own loader animation.
 * Bind trigger with [addTrigger] that will subscribe on it and notify with loading interference,
 * to show and hide animations.
 */
class MapLoaderManagerImpl(private val infiniteLoadingAnimation: Animation,
                           private val manualRefreshAnimation: Animation,
                           private val fabView: WeakReference<out View>,
                           private val successfullyLoadedView: WeakReference<LottieAnimationView>) : AnimatorListenerAdapter(), MapLoaderManager, Handler.Callback {
  /**
   * Each trigger's state subscription; the keys are also polled with getCurrentState when choosing
   * an outcome.
   */
  private val triggerSubscriptions = linkedMapOf<LoaderAnimationTrigger, Subscription>()
  /**
   * Uses this class as its callback, so emissions from any thread reach handleMessage on the UI
   * thread.
   */
  private val mainUiHandler: Handler = Handler(Looper.getMainLooper(), this)
  /**
   * Set by a manual refresh; the success Lottie clip plays only while it is set, and playing the
   * clip or a handled failure clears it.
   */
  private var isManual = false
  /**
   * True while manualRefreshAnimation plays; loading, success and failure messages are ignored
   * meanwhile, and its end listener re-checks the trigger states instead.
   */
  private var isManualRunning = false

  override fun addTrigger(trigger: LoaderAnimationTrigger) {
    observeTrigger(trigger)
  }

  override fun removeTrigger(trigger: LoaderAnimationTrigger) {
    triggerSubscriptions[trigger]?.safeUnsubscribe()
    triggerSubscriptions.remove(trigger)
  }

  override fun clearTriggers() {
    mainUiHandler.sendMessage(createMessage(MSG_CLEAR))
    triggerSubscriptions.values.forEach {
      if (!it.isUnsubscribed) {
        it.unsubscribe()
      }
    }
    triggerSubscriptions.clear()
    isManual = false
  }

  override fun onManualRefresh() {
    val msg = Message()
    msg.what = MSG_START_MANUAL_LOADING
    mainUiHandler.sendMessage(msg)
  }

  private fun observeTrigger(trigger: LoaderAnimationTrigger) {
    triggerSubscriptions[trigger]?.safeUnsubscribe()
    // A stream that replays its current state on subscribe, as LoaderAnimationTriggerImpl does,
    // posts a message for it at once; Idle posts nothing.
    triggerSubscriptions[trigger] = trigger.getState()
        .subscribe({
          when (it) {
            LoadingState.Loading -> mainUiHandler.sendMessage(createMessage(MSG_START_LOADING))
            LoadingState.Succeed -> mainUiHandler.sendMessage(createMessage(MSG_ON_LOADED_SUCCESSFULLY))
            LoadingState.Failed -> mainUiHandler.sendMessage(createMessage(MSG_ON_LOADED_FAILED))
            else -> {}
          }
        })
  }

  private fun createMessage(what: Int): Message {
    val msg = Message.obtain()
    msg.what = what
    return msg
  }

  /**
   * Listeners are detached before cancelling so a cancel does not fire the manual-refresh end
   * logic; then the Lottie view is hidden and the fab animation cleared.
   */
  private fun clearAllAnimations() {
    infiniteLoadingAnimation.setAnimationListener(null)
    manualRefreshAnimation.setAnimationListener(null)

    infiniteLoadingAnimation.cancel()
    manualRefreshAnimation.cancel()

    successfullyLoadedView.get()?.pauseAnimation()
    successfullyLoadedView.get()?.visible(false)
    successfullyLoadedView.get()?.removeAnimatorListener(this)

    fabView.get()?.clearAnimation()
  }

  /**
   * Lottie end callback: hides the success clip and detaches itself, so each success play adds the
   * listener afresh without stacking.
   */
  override fun onAnimationEnd(animation: Animator) {
    super.onAnimationEnd(animation)
    successfullyLoadedView.get()?.let {
      it.visible(false)
      it.removeAnimatorListener(this)
    }
  }

  override fun handleMessage(msg: Message): Boolean {
    when (msg.what) {
      MSG_START_MANUAL_LOADING -> {
        // Both flags are set before clearAllAnimations so queued loading or result messages are
        // ignored until the refresh animation ends.
        isManualRunning = true
        isManual = true
        clearAllAnimations()
        manualRefreshAnimation.setAnimationListener(object : PolarisAnimationListener() {
          override fun onAnimationEnd(animation: Animation?) {
            manualRefreshAnimation.setAnimationListener(null)
            isManualRunning = false
            // For example, states [Succeed, Loading] restart the infinite loader, [Succeed, Idle]
            // post success and [Failed, Succeed] post failure; with no triggers the list is empty
            // and success is posted.
            val triggersState = triggerSubscriptions.keys.map { it.getCurrentState() }
            if (triggersState.any { it == LoadingState.Loading }) {
              // at least one trigger is in loading state, start loading
              manualRefreshAnimation.cancel()
              fabView.get()?.startAnimation(infiniteLoadingAnimation)
            } else if (triggersState.none { it == LoadingState.Failed || it == LoadingState.Loading }) {
              // no failed, no loading states, treat as successful
              mainUiHandler.sendMessage(createMessage(MSG_ON_LOADED_SUCCESSFULLY))
            } else if (triggersState.any { it == LoadingState.Failed }) {
              // at least one trigger failed
              mainUiHandler.sendMessage(createMessage(MSG_ON_LOADED_FAILED))
            } else {
              // just remove everything in invalid state
              clearAllAnimations()
            }
          }
        })
        fabView.get()?.startAnimation(manualRefreshAnimation)
      }
      MSG_START_LOADING -> {
        // Skipped while the manual animation runs; its end listener starts the infinite loader if
        // any trigger is still Loading.
        if (!isManualRunning) {
          manualRefreshAnimation.cancel()
          infiniteLoadingAnimation.cancel()
          fabView.get()?.startAnimation(infiniteLoadingAnimation)
        }
      }
      MSG_ON_LOADED_SUCCESSFULLY -> {
        val triggersState = triggerSubscriptions.keys.map { it.getCurrentState() }
        // Waits until no trigger is Loading, so with two triggers the animations stop only after
        // the last one finishes.
        if (!isManualRunning && triggersState.none { it == LoadingState.Loading }) {
          clearAllAnimations()
          // The success clip plays only after a manual refresh and only if no trigger failed;
          // automatic loads just stop the loader.
          if (isManual && !triggersState.any { it == LoadingState.Failed || it == LoadingState.Loading }) {
            isManual = false
            // to use one instance of animator for play
            successfullyLoadedView.get()?.addAnimatorListener(this)
            successfullyLoadedView.get()?.visible(true)
            successfullyLoadedView.get()?.setMinAndMaxFrame(REFRESH_ANIMATION_START_FRAME, REFRESH_ANIMATION_END_FRAME)
            successfullyLoadedView.get()?.playAnimation()
          }
        }
      }
      MSG_ON_LOADED_FAILED -> {
        val triggersState = triggerSubscriptions.keys.map { it.getCurrentState() }
        // Same wait as for success; a failure just clears the animations and ends the manual
        // cycle, showing nothing.
        if (!isManualRunning && triggersState.none { it == LoadingState.Loading }) {
          clearAllAnimations()
          isManual = false
        }
      }
      MSG_CLEAR -> {
        clearAllAnimations()
        isManualRunning = false
      }
    }
    return true
  }

  companion object {
    private const val TAG = "MapLoader"
    // running by default
    private const val REFRESH_ANIMATION_START_FRAME = 90
    // color animation and then rotation
    private const val REFRESH_ANIMATION_END_FRAME = 178

    private const val MSG_CLEAR = 0
    private const val MSG_START_MANUAL_LOADING = 1

    /**
     * Ignores in case manual refresh is running.
     */
    private const val MSG_START_LOADING = 2
    private const val MSG_ON_LOADED_SUCCESSFULLY = 3
    private const val MSG_ON_LOADED_FAILED = 4
  }
}
