/*
 * Butter Knife binding that finds eleven child views of a station row and stores them in a
 * StationsViewHolder, then clears the same fields on unbind. Unbind first nulls its own target
 * reference, so it works once and throws on any later call.
 */
package com.garvatro.citibike.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class StationsViewHolder_ViewBinding implements Unbinder {
  private StationsViewHolder target;

  public StationsViewHolder_ViewBinding(StationsViewHolder target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'nameTextView'", TextView.class);
    // availabilityView, eBikesView and docklessAvailabilityView come from findRequiredView with no
    // class, so they stay plain View. The other lookups fail if the layout holds a view of a type
    // other than TextView or ImageView.
    target.availabilityView = Utils.findRequiredView(source, R.id.station_availability, "field 'availabilityView'");
    target.bikesTextView = Utils.findRequiredViewAsType(source, R.id.bikes_available, "field 'bikesTextView'", TextView.class);
    target.eBikesView = Utils.findRequiredView(source, R.id.ebikes, "field 'eBikesView'");
    target.eBikesTextView = Utils.findRequiredViewAsType(source, R.id.ebikes_available, "field 'eBikesTextView'", TextView.class);
    target.docksTextView = Utils.findRequiredViewAsType(source, R.id.docks_available, "field 'docksTextView'", TextView.class);
    target.docklessAvailabilityView = Utils.findRequiredView(source, R.id.station_dockless_availability, "field 'docklessAvailabilityView'");
    target.docklessBikesTextView = Utils.findRequiredViewAsType(source, R.id.dockless_bikes_available, "field 'docklessBikesTextView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.station_description, "field 'descriptionView'", TextView.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceTextView'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    StationsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so after unbinding the holder's fields no
    // longer point at the row's views.
    target.nameTextView = null;
    target.availabilityView = null;
    target.bikesTextView = null;
    target.eBikesView = null;
    target.eBikesTextView = null;
    target.docksTextView = null;
    target.docklessAvailabilityView = null;
    target.docklessBikesTextView = null;
    target.descriptionView = null;
    target.distanceTextView = null;
    target.iconImageView = null;
  }
}
