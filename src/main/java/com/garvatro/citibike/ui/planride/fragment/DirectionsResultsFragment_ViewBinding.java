/*
 * Binds a DirectionsResultsFragment to its layout's progress bar, empty-state view, list and
 * current-location row, and sends taps on that row to onCurrentLocationClick. unbind nulls those
 * fields and removes the click listener. Calling unbind a second time throws
 * IllegalStateException, because the target has already been cleared.
 */
package com.garvatro.citibike.ui.planride.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class DirectionsResultsFragment_ViewBinding implements Unbinder {
  private DirectionsResultsFragment target;

  private View viewCurrentLocation;

  public DirectionsResultsFragment_ViewBinding(final DirectionsResultsFragment target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.current_location, "field 'currentLocation' and method 'onCurrentLocationClick'");
    // The same view is both a field and a click source. It is found once, then castView checks
    // that it is a LinearLayout and throws if the layout uses another type, while the uncast
    // reference is kept so unbind can detach the listener.
    target.currentLocation = Utils.castView(view, R.id.current_location, "field 'currentLocation'", LinearLayout.class);
    viewCurrentLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentLocationClick();
      }
    });
  }

  @Override
  public void unbind() {
    DirectionsResultsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.emptyContainer = null;
    target.recyclerView = null;
    target.currentLocation = null;

    viewCurrentLocation.setOnClickListener(null);
    viewCurrentLocation = null;
  }
}
