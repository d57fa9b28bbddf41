/*
 * Binds the ride history fragment's header, totals, list and progress views, and attaches a
 * debounced click on the close-stats view that calls closeRideHistoryAndStats. It also resolves
 * two colors to ints. The lookups differ in how strict they are: the header background uses plain
 * findViewById, the header text is optional, and every other view is required and type-checked.
 */
package com.garvatro.citibike.ui.menu;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.google.android.material.appbar.AppBarLayout;

public final class RideHistoryFragment_ViewBinding implements Unbinder {
    private View closeStatsButtonView7f09009d;
    private RideHistoryFragment target;

    public RideHistoryFragment_ViewBinding(final RideHistoryFragment target, View source) {
        this.target = target;
        // Plain findViewById does no check, so headerBackground is null when the layout lacks this
        // id, and code using it has to handle that.
        target.headerBackground = source.findViewById(R.id.header_background);
        target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", AppBarLayout.class);
        // The optional lookup yields null when the id is absent, but it still throws
        // IllegalStateException when a view with that id is not a TextView.
        target.headerTextView = Utils.findOptionalViewAsType(source, R.id.header_textView, "field 'headerTextView'", TextView.class);
        target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
        target.totalDistance = Utils.findRequiredViewAsType(source, R.id.total_distance, "field 'totalDistance'", TextView.class);
        target.totalCalories = Utils.findRequiredViewAsType(source, R.id.total_calories, "field 'totalCalories'", TextView.class);
        target.totalRides = Utils.findRequiredViewAsType(source, R.id.total_rides, "field 'totalRides'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ride_history_list, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        View view = Utils.findRequiredView(source, R.id.button_close_stats, "method 'closeRideHistoryAndStats'");
        this.closeStatsButtonView7f09009d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeRideHistoryAndStats();
            }
        });
        // getColor returns a packed ARGB int, so these fields hold resolved values, not resource
        // ids.
        Context context = source.getContext();
        target.primaryColor = ContextCompat.getColor(context, R.color.primary);
        target.whiteColor = ContextCompat.getColor(context, R.color.white);
    }

    /**
     * Only the view fields and the close listener are cleared; primaryColor and whiteColor keep
     * their ints.
     */
    @Override
    public void unbind() {
        RideHistoryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.headerBackground = null;
        target.headerContainer = null;
        target.headerTextView = null;
        target.totalTime = null;
        target.totalDistance = null;
        target.totalCalories = null;
        target.totalRides = null;
        target.recyclerView = null;
        target.progressBar = null;
        this.closeStatsButtonView7f09009d.setOnClickListener(null);
        this.closeStatsButtonView7f09009d = null;
    }
}
