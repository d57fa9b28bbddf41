/*
 * Connects a DirectionsMapPreviewFragment to the views of its inflated layout, and later undoes
 * that connection. The constructor looks up each view by id in source, stores it in a fragment
 * field, and routes taps on the my-location button to onMyLocationClick. unbind clears those
 * fields and removes the listener, and it may run only once per binding.
 */
package com.garvatro.citibike.ui.planride.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.mapbox.maps.MapView;

public final class DirectionsMapPreviewFragment_ViewBinding implements Unbinder {
  private DirectionsMapPreviewFragment target;

  private View viewMyLocationFab;

  public DirectionsMapPreviewFragment_ViewBinding(final DirectionsMapPreviewFragment target,
      View source) {
    this.target = target;

    View view;
    // The map view is optional: if the layout has no mapview, the field is set to null instead of
    // failing, so the fragment must cope with a missing map. Every other lookup here throws when
    // its view is absent.
    target.mapView = Utils.findOptionalViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    target.directionsDetailSheet = Utils.findRequiredView(source, R.id.bottom_sheet_directions_detail, "field 'directionsDetailSheet'");
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start_waypoint, "field 'start'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.end_waypoint, "field 'end'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_location_fab, "method 'onMyLocationClick'");
    viewMyLocationFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyLocationClick();
      }
    });
  }

  @Override
  public void unbind() {
    DirectionsMapPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.directionsDetailSheet = null;
    target.duration = null;
    target.distance = null;
    target.start = null;
    target.end = null;

    viewMyLocationFab.setOnClickListener(null);
    viewMyLocationFab = null;
  }
}
