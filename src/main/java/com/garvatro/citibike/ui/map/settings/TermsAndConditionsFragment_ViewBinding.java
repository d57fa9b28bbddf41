package com.garvatro.citibike.ui.map.settings;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

/**
 * Binds the terms list onto the fragment.
 */
public final class TermsAndConditionsFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can clear the fragment's field. It is null once unbound.
   */
  private TermsAndConditionsFragment target;

  @UiThread
  public TermsAndConditionsFragment_ViewBinding(TermsAndConditionsFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TermsAndConditionsFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's recyclerView is null, so any use of it after unbind() needs a null
    // check.
    target.recyclerView = null;
  }
}
