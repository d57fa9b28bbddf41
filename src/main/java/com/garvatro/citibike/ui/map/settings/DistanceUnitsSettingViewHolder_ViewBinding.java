package com.garvatro.citibike.ui.map.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

/**
 * Binds the distance unit row label and the two unit names read from resources.
 */
public final class DistanceUnitsSettingViewHolder_ViewBinding implements Unbinder {
  private DistanceUnitsSettingViewHolder target;

  @UiThread
  public DistanceUnitsSettingViewHolder_ViewBinding(DistanceUnitsSettingViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.labelDistanceUnit = Utils.findRequiredViewAsType(source, R.id.label_distance_unit, "field 'labelDistanceUnit'", TextView.class);

    // Resolved through the source view's context, so both strings follow that context's
    // configuration and locale at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Resources are resolved once at bind time and are not cleared by unbind().
    target.kilometersString = res.getString(R.string.lbl_distance_kilometers);
    // Read once here; a later locale change does not show in these strings until the holder is
    // bound again.
    target.milesString = res.getString(R.string.lbl_distance_miles);
  }

  @Override
  public void unbind() {
    DistanceUnitsSettingViewHolder target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelDistanceUnit = null;
  }
}
