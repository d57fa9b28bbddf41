package com.garvatro.citibike.ui.map.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

/**
 * Binds the text and divider of one terms row.
 */
public final class TermsAndConditionsViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind() so both of the row's fields can be cleared. It is null afterwards.
   */
  private TermsAndConditionsViewHolder target;

  @UiThread
  public TermsAndConditionsViewHolder_ViewBinding(TermsAndConditionsViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_row, "field 'textView'", TextView.class);
    // The divider is bound as a plain View, so a view of any type with this id is accepted.
    target.divider = Utils.findRequiredView(source, R.id.listview_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    TermsAndConditionsViewHolder target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.divider = null;
  }
}
