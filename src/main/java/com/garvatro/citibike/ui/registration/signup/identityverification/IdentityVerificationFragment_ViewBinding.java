/*
 * Binds an IdentityVerificationFragment to its layout, after the parent binding has done its part.
 * The constructor stores the id-type spinner and the id text field on the fragment. It also wires
 * a debounced click on the continue button to onContinueButtonPress. unbind clears the two fields
 * and the listener, then the parent's views, and throws if called a second time.
 */
package com.garvatro.citibike.ui.registration.signup.identityverification;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.garvatro.citibike.ui.registration.RegistrationFragment_ViewBinding;

public final class IdentityVerificationFragment_ViewBinding extends RegistrationFragment_ViewBinding {
  private IdentityVerificationFragment target;

  /**
   * Held only so unbind can detach the listener, because the fragment has no field for the button.
   */
  private View continueButton;

  public IdentityVerificationFragment_ViewBinding(final IdentityVerificationFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException when binding, naming
    // the field in the message.
    target.identificationTypeSpinner = Utils.findRequiredViewAsType(source, R.id.identification_type_spinner, "field 'identificationTypeSpinner'", Spinner.class);
    target.identificationEditText = Utils.findRequiredViewAsType(source, R.id.identification_edittext, "field 'identificationEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueButtonPress'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueButtonPress();
      }
    });
  }

  @Override
  public void unbind() {
    IdentityVerificationFragment target = this.target;
    // After the first unbind the target is null, so a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.identificationTypeSpinner = null;
    target.identificationEditText = null;

    continueButton.setOnClickListener(null);
    continueButton = null;

    super.unbind();
  }
}
