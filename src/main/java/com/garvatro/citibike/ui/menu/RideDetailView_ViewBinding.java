/*
 * Binds a RideDetailView's children and resources. The constructor looks up fifteen child views by
 * id and casts all but the badge to TextView, StatsView or Button. It then resolves two color
 * state lists and four strings from the source's context. unbind clears only the view references,
 * so the colors and strings stay set on the view.
 */
package com.garvatro.citibike.ui.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class RideDetailView_ViewBinding implements Unbinder {
    private RideDetailView target;

    /**
     * Used when the view binds its own children. The view is both target and lookup root, so ids
     * are searched only inside it.
     */
    public RideDetailView_ViewBinding(RideDetailView target) {
        this(target, target);
    }

    /**
     * A missing id or a wrong class throws IllegalStateException from Utils, so all fifteen
     * children must exist under source before this runs.
     */
    public RideDetailView_ViewBinding(RideDetailView target, View source) {
        this.target = target;
        target.rideDetailTitle = Utils.findRequiredViewAsType(source, R.id.ride_detail_title, "field 'rideDetailTitle'", TextView.class);
        target.rideDetailSubTitle = Utils.findRequiredViewAsType(source, R.id.ride_detail_subtitle, "field 'rideDetailSubTitle'", TextView.class);
        target.rideStartTime = Utils.findRequiredViewAsType(source, R.id.ride_start_time, "field 'rideStartTime'", TextView.class);
        target.rideStartLocation = Utils.findRequiredViewAsType(source, R.id.ride_start_station, "field 'rideStartLocation'", TextView.class);
        target.rideEndTime = Utils.findRequiredViewAsType(source, R.id.ride_end_time, "field 'rideEndTime'", TextView.class);
        target.rideEndLocation = Utils.findRequiredViewAsType(source, R.id.ride_end_station, "field 'rideEndLocation'", TextView.class);
        // The badge is kept as a plain View with no cast, so any view class is accepted for this
        // id.
        target.bikeAngelBadge = Utils.findRequiredView(source, R.id.ba_badge, "field 'bikeAngelBadge'");
        target.bikeAngelTotal = Utils.findRequiredViewAsType(source, R.id.bike_angel_total, "field 'bikeAngelTotal'", TextView.class);
        target.additionalFeesTitle = Utils.findRequiredViewAsType(source, R.id.additional_fees, "field 'additionalFeesTitle'", TextView.class);
        target.overageFees = Utils.findRequiredViewAsType(source, R.id.overage_fees, "field 'overageFees'", TextView.class);
        target.ebikeFees = Utils.findRequiredViewAsType(source, R.id.ebike_fees, "field 'ebikeFees'", TextView.class);
        target.statsView = Utils.findRequiredViewAsType(source, R.id.ride_stats_layout, "field 'statsView'", StatsView.class);
        target.startStationBikeAngelPoints = Utils.findRequiredViewAsType(source, R.id.start_station_ba, "field 'startStationBikeAngelPoints'", TextView.class);
        target.endStationBikeAngelPoints = Utils.findRequiredViewAsType(source, R.id.end_station_ba, "field 'endStationBikeAngelPoints'", TextView.class);
        target.shareRideButton = Utils.findRequiredViewAsType(source, R.id.share_ride_button, "field 'shareRideButton'", Button.class);
        // Colors and strings are resolved once here from the source's context. The fields keep the
        // values from bind time.
        Context context = source.getContext();
        Resources res = context.getResources();
        // getColorStateList returns a ColorStateList rather than a single int, so colorLight and
        // colorDark carry per-state colors.
        target.colorLight = ContextCompat.getColorStateList(context, R.color.white);
        target.colorDark = ContextCompat.getColorStateList(context, R.color.gray_dark);
        target.locationUnavailable = res.getString(R.string.map_location_unavailable);
        target.bikeAngelsAdditionalDetailString = res.getString(R.string.ride_details_additional_bike_angels);
        target.ebikeSurchargeString = res.getString(R.string.ride_details_ebike_surcharge_label);
        target.ebikeSurchargeWaivedString = res.getString(R.string.ride_details_ebike_surcharge_waived);
    }

    /**
     * The color and string fields set in the constructor are left in place, since they hold no
     * view references.
     */
    @Override
    public void unbind() {
        RideDetailView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rideDetailTitle = null;
        target.rideDetailSubTitle = null;
        target.rideStartTime = null;
        target.rideStartLocation = null;
        target.rideEndTime = null;
        target.rideEndLocation = null;
        target.bikeAngelBadge = null;
        target.bikeAngelTotal = null;
        target.additionalFeesTitle = null;
        target.overageFees = null;
        target.ebikeFees = null;
        target.statsView = null;
        target.startStationBikeAngelPoints = null;
        target.endStationBikeAngelPoints = null;
        target.shareRideButton = null;
    }
}
