/*
 * Binds the views of a LastRideDetailFragment from a root view and wires one click handler;
 * unbind() reverses both. The constructor looks up eight views into fragment fields and attaches a
 * listener to the report link that calls onReportTapHereClick. The link view is kept in
 * view7f0900b2 so that unbind() can detach the listener again.
 */
package com.garvatro.citibike.ui.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class LastRideDetailFragment_ViewBinding implements Unbinder {
  private LastRideDetailFragment target;

  /**
   * Kept only so unbind() can reach the report link and remove its listener.
   */
  private View view7f0900b2;

  @UiThread
  public LastRideDetailFragment_ViewBinding(final LastRideDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type, and the quoted text names the field in that message, so the layout must hold
    // every id below.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.reportBikeId = Utils.findRequiredViewAsType(source, R.id.bike_id_text, "field 'reportBikeId'", TextView.class);
    target.rideDetailView = Utils.findRequiredViewAsType(source, R.id.ride_detail, "field 'rideDetailView'", RideDetailView.class);
    // Bound as a plain View, so no type check applies to this one.
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    target.rideReportBikeLayout = Utils.findRequiredViewAsType(source, R.id.ride_stats_report_layout, "field 'rideReportBikeLayout'", ConstraintLayout.class);
    target.detailsGroup = Utils.findRequiredViewAsType(source, R.id.details_group, "field 'detailsGroup'", LinearLayout.class);
    target.rideHistoryBottomLayout = Utils.findRequiredViewAsType(source, R.id.ride_history_bottom_sheet, "field 'rideHistoryBottomLayout'", RelativeLayout.class);
    target.rideDetailBottomLayout = Utils.findRequiredViewAsType(source, R.id.ride_detail_bottom_sheet, "field 'rideDetailBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ride_stats_report_link, "method 'onReportTapHereClick'");
    view7f0900b2 = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap runs
    // the report handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportTapHereClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LastRideDetailFragment target = this.target;
    // A second unbind() throws here, because target is cleared before any fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.reportBikeId = null;
    target.rideDetailView = null;
    target.background = null;
    target.rideReportBikeLayout = null;
    target.detailsGroup = null;
    target.rideHistoryBottomLayout = null;
    target.rideDetailBottomLayout = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps it reachable.
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
  }
}
