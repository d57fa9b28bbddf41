/*
 * Wires a StatsView to its layout. The constructor looks up each required child by resource id and
 * stores it in the target's fields. It also attaches debounced click listeners to six layout
 * views, which forward taps to the target's handler methods. Those six clickable views are kept in
 * this binder's own fields so that unbind can detach their listeners later. unbind nulls the
 * target's view fields and removes the listeners, and a second call throws IllegalStateException.
 */
package com.garvatro.citibike.ui.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class StatsView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here marks the binding as already
   * released.
   */
  private StatsView target;

  /**
   * Held only so unbind can remove this view's click listener; the other five layout view fields
   * follow the same pattern.
   */
  private View durationLayoutView;

  private View distanceLayoutView;

  private View co2LayoutView;

  private View caloriesLayoutView;

  private View upAllTimeLayoutView;

  private View downAllTimeLayoutView;

  /**
   * Uses the StatsView itself as the root to search, so its children must already be inflated when
   * this constructor runs.
   */
  public StatsView_ViewBinding(StatsView target) {
    this(target, target);
  }

  public StatsView_ViewBinding(final StatsView target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent under source or the view has the wrong
    // type, so binding fails at once instead of leaving a null field. The quoted string names the
    // field in that error message.
    target.rideDuration = Utils.findRequiredViewAsType(source, R.id.stats_duration, "field 'rideDuration'", TextView.class);
    target.rideDistance = Utils.findRequiredViewAsType(source, R.id.stats_distance, "field 'rideDistance'", TextView.class);
    target.rideCalories = Utils.findRequiredViewAsType(source, R.id.stats_calories, "field 'rideCalories'", TextView.class);
    target.rideCO2Savings = Utils.findRequiredViewAsType(source, R.id.stats_co2, "field 'rideCO2Savings'", TextView.class);
    target.statsLastRideLayout = Utils.findRequiredView(source, R.id.stats_last_ride_layout, "field 'statsLastRideLayout'");
    // The view is looked up once as a plain View and then cast for the typed field, so the same
    // instance both fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.stats_duration_layout, "field 'statsDurationLayout' and method 'onDurationClick'");
    target.statsDurationLayout = Utils.castView(view, R.id.stats_duration_layout, "field 'statsDurationLayout'", LinearLayout.class);
    durationLayoutView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
    // onDurationClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDurationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.stats_distance_layout, "field 'statsDistanceLayout' and method 'onDistanceClick'");
    target.statsDistanceLayout = Utils.castView(view, R.id.stats_distance_layout, "field 'statsDistanceLayout'", LinearLayout.class);
    distanceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDistanceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.stats_co2_layout, "field 'statsCO2Layout' and method 'onCO2Click'");
    target.statsCO2Layout = Utils.castView(view, R.id.stats_co2_layout, "field 'statsCO2Layout'", LinearLayout.class);
    co2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCO2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.stats_calories_layout, "field 'statsCaloriesLayout' and method 'onCalorieClick'");
    target.statsCaloriesLayout = Utils.castView(view, R.id.stats_calories_layout, "field 'statsCaloriesLayout'", LinearLayout.class);
    caloriesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCalorieClick();
      }
    });
    // Unlike the four stat layouts above, this view is stored without a cast, so any View type
    // satisfies the lookup.
    view = Utils.findRequiredView(source, R.id.up_stats_alltime_layout, "field 'upAllTimeLayout' and method 'onUpStatsAllTimeClick'");
    target.upAllTimeLayout = view;
    upAllTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpStatsAllTimeClick();
      }
    });
    target.upAllTimeStatValue = Utils.findRequiredViewAsType(source, R.id.up_stats_alltime_value, "field 'upAllTimeStatValue'", TextView.class);
    target.upAllTimeStatText = Utils.findRequiredViewAsType(source, R.id.up_stats_alltime_text, "field 'upAllTimeStatText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.down_stats_alltime_layout, "field 'downAllTimeLayout' and method 'onDownStatsAllTimeClick'");
    target.downAllTimeLayout = view;
    downAllTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDownStatsAllTimeClick();
      }
    });
    target.downAllTimeStatValue = Utils.findRequiredViewAsType(source, R.id.down_stats_alltime_value, "field 'downAllTimeStatValue'", TextView.class);
    target.downAllTimeStatText = Utils.findRequiredViewAsType(source, R.id.down_stats_alltime_text, "field 'downAllTimeStatText'", TextView.class);
  }

  @Override
  public void unbind() {
    StatsView target = this.target;
    // The target is cleared right after this check, so a second unbind finds null and throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rideDuration = null;
    target.rideDistance = null;
    target.rideCalories = null;
    target.rideCO2Savings = null;
    target.statsLastRideLayout = null;
    target.statsDurationLayout = null;
    target.statsDistanceLayout = null;
    target.statsCO2Layout = null;
    target.statsCaloriesLayout = null;
    target.upAllTimeLayout = null;
    target.upAllTimeStatValue = null;
    target.upAllTimeStatText = null;
    target.downAllTimeLayout = null;
    target.downAllTimeStatValue = null;
    target.downAllTimeStatText = null;

    // Each anonymous listener holds the target, so leaving it on the view would keep the StatsView
    // reachable through its children.
    durationLayoutView.setOnClickListener(null);
    durationLayoutView = null;
    distanceLayoutView.setOnClickListener(null);
    distanceLayoutView = null;
    co2LayoutView.setOnClickListener(null);
    co2LayoutView = null;
    caloriesLayoutView.setOnClickListener(null);
    caloriesLayoutView = null;
    upAllTimeLayoutView.setOnClickListener(null);
    upAllTimeLayoutView = null;
    downAllTimeLayoutView.setOnClickListener(null);
    downAllTimeLayoutView = null;
  }
}
