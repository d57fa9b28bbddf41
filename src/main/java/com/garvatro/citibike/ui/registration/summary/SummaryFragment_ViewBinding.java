/*
 * Connects a SummaryFragment to its layout: the constructor looks up five views by id under the
 * source view, stores them in the fragment's fields, and wires the continue button to
 * onContinueClick. unbind clears those fields and the click listener, and may run only once per
 * binding.
 */
package com.garvatro.citibike.ui.registration.summary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class SummaryFragment_ViewBinding implements Unbinder {
  private SummaryFragment target;

  private View view7f0900dd;

  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the message, so a layout that drops one of these views fails here at binding time.
    target.passRecyclerView = Utils.findRequiredViewAsType(source, R.id.summary_pass_recyclerView, "field 'passRecyclerView'", RecyclerView.class);
    target.discountsRecyclerView = Utils.findRequiredViewAsType(source, R.id.summary_discounts_recyclerView, "field 'discountsRecyclerView'", RecyclerView.class);
    target.taxesRecyclerView = Utils.findRequiredViewAsType(source, R.id.summary_taxes_recyclerView, "field 'taxesRecyclerView'", RecyclerView.class);
    target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.total_amount_textView, "field 'totalAmountTextView'", TextView.class);
    target.binDiscountTextView = Utils.findRequiredViewAsType(source, R.id.purchase_summary_discount_include, "field 'binDiscountTextView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueClick'");
    view7f0900dd = view;
    // ButterKnife's debouncing listener ignores clicks that follow the first before the main
    // thread's next turn, so a quick double tap calls onContinueClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    SummaryFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching a fragment already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passRecyclerView = null;
    target.discountsRecyclerView = null;
    target.taxesRecyclerView = null;
    target.totalAmountTextView = null;
    target.binDiscountTextView = null;

    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
  }
}
