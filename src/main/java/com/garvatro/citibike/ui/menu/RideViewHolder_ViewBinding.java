/*
 * Binds seven TextViews of one ride row from the item view into the holder. Each lookup is
 * required and type-checked, so a layout that lacks an id or uses another view class throws
 * IllegalStateException at bind time. unbind nulls the same seven fields and throws if the
 * bindings were already cleared.
 */
package com.garvatro.citibike.ui.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class RideViewHolder_ViewBinding implements Unbinder {
    private RideViewHolder target;

    public RideViewHolder_ViewBinding(RideViewHolder target, View source) {
        this.target = target;
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
        target.calories = Utils.findRequiredViewAsType(source, R.id.calories, "field 'calories'", TextView.class);
        target.overage = Utils.findRequiredViewAsType(source, R.id.label_overage, "field 'overage'", TextView.class);
        target.co2Saved = Utils.findRequiredViewAsType(source, R.id.co2_saved, "field 'co2Saved'", TextView.class);
    }

    /**
     * Copies target into a local before nulling the field, so the check and the clearing act on
     * the same instance.
     */
    @Override
    public void unbind() {
        RideViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.date = null;
        target.time = null;
        target.duration = null;
        target.distance = null;
        target.calories = null;
        target.overage = null;
        target.co2Saved = null;
    }
}
