/*
 * Connects WrenchReportActivity's view fields to views in its layout using ButterKnife. The
 * constructors look up each id in a root view, cast it to the declared type and assign it. They
 * also load the back-arrow drawable. unbind() clears the view fields once and drops the activity
 * reference.
 */
package com.garvatro.citibike.ui.wrenchreport;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class WrenchReportActivity_ViewBinding implements Unbinder {
  private WrenchReportActivity target;

  public WrenchReportActivity_ViewBinding(WrenchReportActivity target) {
    // The window decor view is used as the lookup root. The activity's content must already be
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public WrenchReportActivity_ViewBinding(WrenchReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // the wrong type. The quoted field name is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_wrench_report_toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.withRideLayout = Utils.findRequiredViewAsType(source, R.id.with_ride_layout, "field 'withRideLayout'", Group.class);
    target.rideDetailsGroup = Utils.findRequiredViewAsType(source, R.id.ride_details, "field 'rideDetailsGroup'", Group.class);
    target.noRideLayoutGroup = Utils.findRequiredViewAsType(source, R.id.no_ride_layout, "field 'noRideLayoutGroup'", Group.class);
    target.successLayoutGroup = Utils.findRequiredViewAsType(source, R.id.success_layout, "field 'successLayoutGroup'", Group.class);
    target.lastRideStationTextView = Utils.findRequiredViewAsType(source, R.id.last_ride_station, "field 'lastRideStationTextView'", TextView.class);
    target.lastRideBikeId = Utils.findRequiredViewAsType(source, R.id.last_ride_bike_id, "field 'lastRideBikeId'", TextView.class);
    target.lastRideDateTextView = Utils.findRequiredViewAsType(source, R.id.last_ride_date, "field 'lastRideDateTextView'", TextView.class);
    target.reportButton = Utils.findRequiredViewAsType(source, R.id.report_button, "field 'reportButton'", Button.class);
    // back holds a drawable loaded from the view's context, not a view found by id, and unbind()
    // does not reset it.
    target.back = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_back);
  }

  @Override
  public void unbind() {
    WrenchReportActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind() call hits this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.withRideLayout = null;
    target.rideDetailsGroup = null;
    target.noRideLayoutGroup = null;
    target.successLayoutGroup = null;
    target.lastRideStationTextView = null;
    target.lastRideBikeId = null;
    target.lastRideDateTextView = null;
    target.reportButton = null;
  }
}
