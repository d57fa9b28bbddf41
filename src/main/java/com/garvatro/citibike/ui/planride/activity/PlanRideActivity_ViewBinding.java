/*
 * Connects PlanRideActivity to its layout. The constructor finds each required view by id, stores
 * it in the activity's fields, and attaches debounced click listeners to the directions, unlock
 * and start buttons that call the matching activity methods. unbind reverses this: it nulls every
 * field and removes the three listeners. The one-argument constructor searches the window's decor
 * view, so the activity's content must already be set, or the lookups throw.
 */
package com.garvatro.citibike.ui.planride.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class PlanRideActivity_ViewBinding implements Unbinder {
  private PlanRideActivity target;

  /**
   * The three button views are kept here so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View directionsView;

  private View unlockView;

  private View startView;

  public PlanRideActivity_ViewBinding(PlanRideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlanRideActivity_ViewBinding(final PlanRideActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or, for typed lookups, the view has another
    // class; the message names the field.
    target.container = Utils.findRequiredView(source, R.id.activity_main_container, "field 'container'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.buttonsContainer = Utils.findRequiredViewAsType(source, R.id.action_buttons_container, "field 'buttonsContainer'", LinearLayout.class);
    View view;
    // The same view is both the field and the click source, so it is found once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.button_directions, "field 'directionsButton' and method 'onClickDirections'");
    target.directionsButton = Utils.castView(view, R.id.button_directions, "field 'directionsButton'", Button.class);
    directionsView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDirections();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_unlock, "field 'unlockButton' and method 'onClickUnlock'");
    target.unlockButton = Utils.castView(view, R.id.button_unlock, "field 'unlockButton'", Button.class);
    unlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnlock();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.button_start, "field 'startButton' and method 'onClickStart'");
    target.startButton = Utils.castView(view, R.id.button_start, "field 'startButton'", Button.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    target.directionsListContainer = Utils.findRequiredView(source, R.id.directions_list_container, "field 'directionsListContainer'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.directions_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlanRideActivity target = this.target;
    // target is nulled first, so a second unbind throws here instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.progress = null;
    target.buttonsContainer = null;
    target.directionsButton = null;
    target.unlockButton = null;
    target.progressBar = null;
    target.startButton = null;
    target.mainContainer = null;
    target.directionsListContainer = null;
    target.recyclerView = null;

    // The anonymous listeners hold the activity, so they are removed to stop the views keeping it
    // reachable.
    directionsView.setOnClickListener(null);
    directionsView = null;
    unlockView.setOnClickListener(null);
    unlockView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
