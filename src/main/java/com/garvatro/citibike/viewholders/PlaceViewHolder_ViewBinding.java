/*
 * Butter Knife binding that fills a PlaceViewHolder's four view fields from its row view when
 * constructed and nulls them on unbind. Construct it before the holder reads its fields, and call
 * unbind only once.
 */
package com.garvatro.citibike.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class PlaceViewHolder_ViewBinding implements Unbinder {
  private PlaceViewHolder target;

  public PlaceViewHolder_ViewBinding(PlaceViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the found view is not the
    // given class. The quoted string names the field in that error.
    target.placeTextView = Utils.findRequiredViewAsType(source, R.id.place_name, "field 'placeTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.place_address, "field 'addressTextView'", TextView.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceTextView'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlaceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeTextView = null;
    target.addressTextView = null;
    target.distanceTextView = null;
    target.iconImageView = null;
  }
}
