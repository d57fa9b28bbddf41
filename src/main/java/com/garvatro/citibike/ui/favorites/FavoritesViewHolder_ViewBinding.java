/*
 * Binds one favorites row's views to its view holder when the binding is built, and releases them
 * in unbind(). The constructor fills each holder field from the row view. unbind() clears the
 * binding's own reference first and then every holder field, so a second unbind() fails fast.
 */
package com.garvatro.citibike.ui.favorites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

/**
 * Binds one favorite station row: name, availability counts, distance and the edit and delete
 * icons.
 */
public final class FavoritesViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; unbind() uses that to detect a repeated call.
   */
  private FavoritesViewHolder target;

  @UiThread
  public FavoritesViewHolder_ViewBinding(FavoritesViewHolder target, View source) {
    // Set before the lookups, so a lookup failure leaves the binding pointing at a partly filled
    // holder.
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'nameTextView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.station_description, "field 'descriptionView'", TextView.class);
    // Looked up as a plain View with no type check, so any view class with this id is accepted.
    target.availabilityView = Utils.findRequiredView(source, R.id.station_availability, "field 'availabilityView'");
    // Also an untyped View lookup, so the layout may use any container for the dockless
    // availability block.
    target.docklessAvailabilityView = Utils.findRequiredView(source, R.id.station_dockless_availability, "field 'docklessAvailabilityView'");
    target.bikesTextView = Utils.findRequiredViewAsType(source, R.id.bikes_available, "field 'bikesTextView'", TextView.class);
    target.docksTextView = Utils.findRequiredViewAsType(source, R.id.docks_available, "field 'docksTextView'", TextView.class);
    // Untyped lookup, unlike eBikesTextView just below, which must be a TextView.
    target.eBikesView = Utils.findRequiredView(source, R.id.ebikes, "field 'eBikesView'");
    target.eBikesTextView = Utils.findRequiredViewAsType(source, R.id.ebikes_available, "field 'eBikesTextView'", TextView.class);
    target.docklessBikesTextView = Utils.findRequiredViewAsType(source, R.id.dockless_bikes_available, "field 'docklessBikesTextView'", TextView.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceTextView'", TextView.class);
    target.editIcon = Utils.findRequiredViewAsType(source, R.id.edit_icon, "field 'editIcon'", ImageView.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'deleteIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavoritesViewHolder target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the holder is already marked released while they are being
    // nulled.
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views. After this the
    // holder reads null for each of them.
    target.nameTextView = null;
    target.descriptionView = null;
    target.availabilityView = null;
    target.docklessAvailabilityView = null;
    target.bikesTextView = null;
    target.docksTextView = null;
    target.eBikesView = null;
    target.eBikesTextView = null;
    target.docklessBikesTextView = null;
    target.distanceTextView = null;
    target.editIcon = null;
    target.deleteIcon = null;
  }
}
