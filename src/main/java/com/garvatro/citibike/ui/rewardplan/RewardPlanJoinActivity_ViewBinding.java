/*
 * Connects a RewardPlanJoinActivity to its layout. The constructor finds the not-a-member text and
 * three clickable views, and routes taps to onClick, onLinkAccountClick and onCloseClick. It keeps
 * the clicked views so unbind can detach their listeners. unbind can run once: it clears the
 * target reference, the text field and every listener.
 */
package com.garvatro.citibike.ui.rewardplan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class RewardPlanJoinActivity_ViewBinding implements Unbinder {
  private RewardPlanJoinActivity target;

  private View joinButton;

  private View enrollCardView;

  private View closeButton;

  public RewardPlanJoinActivity_ViewBinding(RewardPlanJoinActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public RewardPlanJoinActivity_ViewBinding(final RewardPlanJoinActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the description string names the
    // member in that error.
    target.notAMemberText = Utils.findRequiredViewAsType(source, R.id.not_a_member_textview, "field 'notAMemberText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_reward_plan_join, "method 'onClick'");
    joinButton = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.enroll_cardview, "method 'onLinkAccountClick'");
    enrollCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onCloseClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    RewardPlanJoinActivity target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notAMemberText = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    joinButton.setOnClickListener(null);
    joinButton = null;
    enrollCardView.setOnClickListener(null);
    enrollCardView = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
