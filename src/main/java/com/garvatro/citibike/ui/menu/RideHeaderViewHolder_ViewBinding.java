/*
 * Binds the date TextView of a ride list header holder from its item view and clears it on unbind.
 * A missing date id, or a date view that is not a TextView, makes the constructor throw
 * IllegalStateException.
 */
package com.garvatro.citibike.ui.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class RideHeaderViewHolder_ViewBinding implements Unbinder {
    private RideHeaderViewHolder target;

    public RideHeaderViewHolder_ViewBinding(RideHeaderViewHolder target, View source) {
        this.target = target;
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    }

    @Override
    public void unbind() {
        RideHeaderViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.date = null;
    }
}
