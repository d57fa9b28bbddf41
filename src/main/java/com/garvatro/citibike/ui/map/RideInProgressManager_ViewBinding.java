/*
 * Wires the ride-in-progress panel found inside a source view into a RideInProgressManager. It
 * fills nine view fields and sets four click listeners that forward to onClickDocks,
 * onClickDirections, onClickLocation and onClickExit. The clicked views are also kept in this
 * binding so that unbind can detach their listeners after clearing the manager's fields. The
 * caller chooses which view hierarchy holds these ids.
 */
package com.garvatro.citibike.ui.map;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class RideInProgressManager_ViewBinding implements Unbinder {
  private RideInProgressManager target;

  /**
   * These four fields keep each view that received a listener, because unbind needs them after the
   * target's fields are nulled. exitView has no matching field on the manager.
   */
  private View docksView;

  private View directionsView;

  private View locationView;

  private View exitView;

  public RideInProgressManager_ViewBinding(RideInProgressManager target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws if source lacks the id, with the quoted field name in the
    // message. A layout missing any of these views therefore fails at binding time rather than
    // later.
    target.view = Utils.findRequiredView(source, R.id.ride_in_progress_view, "field 'view'");
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    view = Utils.findRequiredView(source, R.id.docks_textView, "field 'docksTextView' and method 'onClickDocks'");
    target.docksTextView = Utils.castView(view, R.id.docks_textView, "field 'docksTextView'", TextView.class);
    docksView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onClickDocks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDocks();
      }
    });
    target.stationTextView = Utils.findRequiredViewAsType(source, R.id.station_textView, "field 'stationTextView'", TextView.class);
    target.stationDestination = Utils.findRequiredViewAsType(source, R.id.station_destination, "field 'stationDestination'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_directions, "field 'directionsButton' and method 'onClickDirections'");
    target.directionsButton = Utils.castView(view, R.id.button_directions, "field 'directionsButton'", Button.class);
    directionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDirections();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_location, "field 'locationButton' and method 'onClickLocation'");
    target.locationButton = Utils.castView(view, R.id.button_location, "field 'locationButton'", Button.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocation();
      }
    });
    target.directionsListContainer = Utils.findRequiredView(source, R.id.directions_list_container, "field 'directionsListContainer'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.directions_list, "field 'recyclerView'", RecyclerView.class);
    // The exit button is looked up only for its click handler, so no field on the manager holds
    // it.
    view = Utils.findRequiredView(source, R.id.button_exit, "method 'onClickExit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExit();
      }
    });
  }

  @Override
  public void unbind() {
    RideInProgressManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.mainContainer = null;
    target.docksTextView = null;
    target.stationTextView = null;
    target.stationDestination = null;
    target.directionsButton = null;
    target.locationButton = null;
    target.directionsListContainer = null;
    target.recyclerView = null;

    // Listeners are removed through the kept views and not through the target's fields, since
    // those fields were just set to null.
    docksView.setOnClickListener(null);
    docksView = null;
    directionsView.setOnClickListener(null);
    directionsView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
