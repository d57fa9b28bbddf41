/*
 * Wires the onboarding continue button to the activity's onContinue handler through a debounced
 * click listener. The one-argument constructor binds against the activity's window decor view.
 * unbind() detaches the listener and must not run twice.
 */
package com.garvatro.citibike.ui.onboarding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class OnBoardingActivity_ViewBinding implements Unbinder {
  private OnBoardingActivity target;

  private View continueButtonView;

  public OnBoardingActivity_ViewBinding(OnBoardingActivity target) {
    // The decor view is the root of the activity's window, so btn_continue is searched for across
    // the whole visible layout.
    this(target, target.getWindow().getDecorView());
  }

  public OnBoardingActivity_ViewBinding(final OnBoardingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinue'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is nulled on the first call, so repeating unbind throws instead of touching the
    // detached button.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener releases the anonymous class's captured reference to the activity.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
