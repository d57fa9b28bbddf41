/*
 * Connects a RideDetailFragment to its layout. The ride detail view is assigned to the fragment,
 * and the close view gets a debounced click that calls onCloseClicked. unbind undoes both.
 */
package com.garvatro.citibike.ui.menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class RideDetailFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can detach the close listener, because the fragment has no field for
     * this view.
     */
    private View closeButtonView7f0900ce;
    private RideDetailFragment target;

    public RideDetailFragment_ViewBinding(final RideDetailFragment target, View source) {
        this.target = target;
        target.rideDetailView = Utils.findRequiredViewAsType(source, R.id.ride_detail, "field 'rideDetailView'", RideDetailView.class);
        View view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
        this.closeButtonView7f0900ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClicked();
            }
        });
    }

    /**
     * Throws when called a second time. The target check must come first, because by then the
     * close view field is already null.
     */
    @Override
    public void unbind() {
        RideDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rideDetailView = null;
        this.closeButtonView7f0900ce.setOnClickListener(null);
        this.closeButtonView7f0900ce = null;
    }
}
