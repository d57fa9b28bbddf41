/*
 * Connects a DirectionsSearchFragment to its search layout: two search inputs, a name and address
 * line for each end of the trip, a focusThief text field and four tappable views. The constructor
 * stores each view in a fragment field and forwards taps to the fragment's click methods. unbind
 * clears all nine fields and the four listeners, and it throws if run twice.
 */
package com.garvatro.citibike.ui.planride.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class DirectionsSearchFragment_ViewBinding implements Unbinder {
  private DirectionsSearchFragment target;

  /**
   * These four references let unbind remove each click listener, including those on the close and
   * swap views, which the fragment itself does not store.
   */
  private View viewStartInputNotFocused;

  private View viewEndInputNotFocused;

  private View viewClosePlanRide;

  private View viewSwapLocationButton;

  public DirectionsSearchFragment_ViewBinding(final DirectionsSearchFragment target, View source) {
    this.target = target;

    View view;
    target.start = Utils.findRequiredViewAsType(source, R.id.start_input, "field 'start'", SearchView.class);
    // The not-focused start view is both a fragment field and the source of onClickStart taps.
    // findRequiredView throws if the layout lacks it, and the error message names both uses.
    view = Utils.findRequiredView(source, R.id.start_input_not_focused, "field 'startNotFocused' and method 'onClickStart'");
    target.startNotFocused = view;
    viewStartInputNotFocused = view;
    // DebouncingOnClickListener ignores a tap that arrives while an earlier debounced tap is still
    // being handled, so a quick double tap calls onClickStart only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
    target.startName = Utils.findRequiredViewAsType(source, R.id.start_input_name, "field 'startName'", TextView.class);
    target.startAddress = Utils.findRequiredViewAsType(source, R.id.start_input_address, "field 'startAddress'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.end_input, "field 'end'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.end_input_not_focused, "field 'endNotFocused' and method 'onClickEnd'");
    target.endNotFocused = view;
    viewEndInputNotFocused = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnd();
      }
    });
    target.endName = Utils.findRequiredViewAsType(source, R.id.end_input_name, "field 'endName'", TextView.class);
    target.endAddress = Utils.findRequiredViewAsType(source, R.id.end_input_address, "field 'endAddress'", TextView.class);
    target.focusThief = Utils.findRequiredViewAsType(source, R.id.focus_thief, "field 'focusThief'", EditText.class);
    // The close and swap views are looked up only to attach their click handlers; the fragment has
    // no field for either.
    view = Utils.findRequiredView(source, R.id.close_plan_a_ride, "method 'closePlanRide'");
    viewClosePlanRide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePlanRide();
      }
    });
    view = Utils.findRequiredView(source, R.id.swap, "method 'onClickSwapLocationsButton'");
    viewSwapLocationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwapLocationsButton();
      }
    });
  }

  @Override
  public void unbind() {
    DirectionsSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start = null;
    target.startNotFocused = null;
    target.startName = null;
    target.startAddress = null;
    target.end = null;
    target.endNotFocused = null;
    target.endName = null;
    target.endAddress = null;
    target.focusThief = null;

    // The saved references are used to detach each listener, so these views stop calling into a
    // fragment whose bindings have already been cleared.
    viewStartInputNotFocused.setOnClickListener(null);
    viewStartInputNotFocused = null;
    viewEndInputNotFocused.setOnClickListener(null);
    viewEndInputNotFocused = null;
    viewClosePlanRide.setOnClickListener(null);
    viewClosePlanRide = null;
    viewSwapLocationButton.setOnClickListener(null);
    viewSwapLocationButton = null;
  }
}
