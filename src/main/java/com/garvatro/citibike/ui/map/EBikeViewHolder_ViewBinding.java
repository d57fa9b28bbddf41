package com.garvatro.citibike.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

/**
 * Binds one e-bike row: distance, bike number, charge icon and separator.
 */
public final class EBikeViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a second unbind() is detected.
   */
  private EBikeViewHolder target;

  @UiThread
  public EBikeViewHolder_ViewBinding(EBikeViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.bikeNumber = Utils.findRequiredViewAsType(source, R.id.bike_number, "field 'bikeNumber'", TextView.class);
    target.charge = Utils.findRequiredViewAsType(source, R.id.charge, "field 'charge'", ImageView.class);
    // Bound as plain View, so any view type under this id is accepted.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    EBikeViewHolder target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there needs a matching
    // line.
    target.distance = null;
    target.bikeNumber = null;
    target.charge = null;
    target.separator = null;
  }
}
