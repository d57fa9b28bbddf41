/*
 * Binds a RegistrationFragment's continueButton field to the Button with id continue_button under
 * the given root, throwing if it is absent, and nulls it on unbind; DiscountFragment_ViewBinding
 * builds on this class and calls through to both steps.
 */
package com.garvatro.citibike.ui.registration;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public class RegistrationFragment_ViewBinding implements Unbinder {
  private RegistrationFragment target;

  public RegistrationFragment_ViewBinding(RegistrationFragment target, View source) {
    this.target = target;

    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'continueButton'", Button.class);
  }

  @Override
  public void unbind() {
    RegistrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continueButton = null;
  }
}
