/*
 * Attaches the rental timer widget's views to fields of a RentalTimerView and sends clicks on its
 * layout to onRentalClick; unbind reverses both steps.
 */
package com.garvatro.citibike.ui.map;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class RentalTimerView_ViewBinding implements Unbinder {
  private RentalTimerView target;

  private View myLayoutView;

  public RentalTimerView_ViewBinding(RentalTimerView target) {
    // Uses the target as its own source, so the three ids are searched inside the RentalTimerView
    // itself.
    this(target, target);
  }

  public RentalTimerView_ViewBinding(RentalTimerView target, View source) {
    this.target = target;

    View view;
    target.timer = Utils.findRequiredViewAsType(source, R.id.rental_timer_timer, "field 'timer'", TextView.class);
    target.timerCount = Utils.findRequiredViewAsType(source, R.id.rental_timer_count, "field 'timerCount'", TextView.class);
    // The lookup throws if the id is missing. The found view serves both as the myLayout field and
    // as the click target, and it is kept in myLayoutView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.rental_timer_widget_layout, "field 'myLayout' and method 'onRentalClick'");
    target.myLayout = Utils.castView(view, R.id.rental_timer_widget_layout, "field 'myLayout'", LinearLayout.class);
    myLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRentalClick();
      }
    });
  }

  @Override
  public void unbind() {
    RentalTimerView target = this.target;
    // A second call finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timer = null;
    target.timerCount = null;
    target.myLayout = null;

    myLayoutView.setOnClickListener(null);
    myLayoutView = null;
  }
}
