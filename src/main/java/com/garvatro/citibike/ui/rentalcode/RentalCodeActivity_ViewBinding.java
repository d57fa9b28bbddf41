/*
 * Links a RentalCodeActivity's view fields and close-button handler to the views in its layout,
 * and undoes that link in unbind(). The constructor looks up each view by id under a source view
 * and fails at once if one is missing or has the wrong type. unbind() nulls the same fields and
 * detaches the click listener so the activity no longer references its views. unbind() works once;
 * a second call throws.
 */
package com.garvatro.citibike.ui.rentalcode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class RentalCodeActivity_ViewBinding implements Unbinder {
  private RentalCodeActivity target;

  private View closeButtonView;

  public RentalCodeActivity_ViewBinding(RentalCodeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RentalCodeActivity_ViewBinding(final RentalCodeActivity target, View source) {
    this.target = target;

    View view;
    target.containerTopGroupCode = Utils.findRequiredView(source, R.id.group_ride_container_top, "field 'containerTopGroupCode'");
    target.topGroupCode = Utils.findRequiredViewAsType(source, R.id.label_group_ride_code_top, "field 'topGroupCode'", TextView.class);
    target.containerAccountHolderCode = Utils.findRequiredView(source, R.id.ride_code_container, "field 'containerAccountHolderCode'");
    target.mainCode = Utils.findRequiredViewAsType(source, R.id.label_ride_code, "field 'mainCode'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.label_timer, "field 'timer'", TextView.class);
    target.stationName = Utils.findRequiredViewAsType(source, R.id.label_station_name, "field 'stationName'", TextView.class);
    target.containerBottomGroupCode = Utils.findRequiredView(source, R.id.group_ride_container_bottom, "field 'containerBottomGroupCode'");
    target.bottomGroupCode = Utils.findRequiredViewAsType(source, R.id.label_group_ride_code_bottom, "field 'bottomGroupCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onClose'");
    closeButtonView = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap runs onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    RentalCodeActivity target = this.target;
    // A null target means unbind() already ran; the target is cleared before the fields so that a
    // repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerTopGroupCode = null;
    target.topGroupCode = null;
    target.containerAccountHolderCode = null;
    target.mainCode = null;
    target.timer = null;
    target.stationName = null;
    target.containerBottomGroupCode = null;
    target.bottomGroupCode = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
