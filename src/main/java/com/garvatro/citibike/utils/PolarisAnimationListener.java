package com.garvatro.citibike.utils;

import android.view.animation.Animation;

/**
 * Animation listener whose callbacks all do nothing, so a listener overrides only the ones it
 * needs. Written in Java so overrides may declare the animation parameter nullable or not.
 */
public abstract class PolarisAnimationListener implements Animation.AnimationListener {

  /**
   * All three bodies are empty, so an override need not call super.
   */
  @Override
  public void onAnimationStart(Animation animation) {
    // Nothing to do unless overridden.
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Nothing to do unless overridden.
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    // Nothing to do unless overridden.
  }
}
