/*
 * Connects a CreatePasswordFragment to its inflated layout. The parent binding runs first, so the
 * base registration views are bound before these. The constructor then looks up nine views by id
 * and stores them in the fragment's fields. It also attaches a debouncing click listener to the
 * continue button that calls onContinueButtonPress. unbind reverses this: it nulls every field,
 * removes the listener, and then lets the parent clear its own views.
 */
package com.garvatro.citibike.ui.registration.signup.createpassword;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.garvatro.citibike.ui.registration.RegistrationFragment_ViewBinding;
import com.garvatro.citibike.views.FieldStrengthView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CreatePasswordFragment_ViewBinding extends RegistrationFragment_ViewBinding {
  /**
   * Fragment being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private CreatePasswordFragment target;

  /**
   * Kept only so unbind can remove the click listener, because the button itself is not stored on
   * the fragment.
   */
  private View continueButton;

  public CreatePasswordFragment_ViewBinding(final CreatePasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view is not of the given class. The quoted string names the field in that error
    // message.
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_password, "field 'passwordInputLayout'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_editText, "field 'passwordEditText'", TextInputEditText.class);
    target.lengthMinCheckText = Utils.findRequiredViewAsType(source, R.id.step_password_min_length, "field 'lengthMinCheckText'", TextView.class);
    target.upperCheckText = Utils.findRequiredViewAsType(source, R.id.step_password_uppercase, "field 'upperCheckText'", TextView.class);
    target.lowerCheckText = Utils.findRequiredViewAsType(source, R.id.step_password_lowercase, "field 'lowerCheckText'", TextView.class);
    target.numberCheckText = Utils.findRequiredViewAsType(source, R.id.step_password_number, "field 'numberCheckText'", TextView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.password_error, "field 'errorTextView'", TextView.class);
    target.passwordStrengthView = Utils.findRequiredViewAsType(source, R.id.password_strength_view, "field 'passwordStrengthView'", FieldStrengthView.class);
    target.checksContainer = Utils.findRequiredViewAsType(source, R.id.checks_container, "field 'checksContainer'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueButtonPress'");
    continueButton = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset after the previous
    // click, so a rapid double tap calls onContinueButtonPress only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueButtonPress();
      }
    });
  }

  @Override
  public void unbind() {
    CreatePasswordFragment target = this.target;
    // A second unbind fails loudly here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordInputLayout = null;
    target.passwordEditText = null;
    target.lengthMinCheckText = null;
    target.upperCheckText = null;
    target.lowerCheckText = null;
    target.numberCheckText = null;
    target.errorTextView = null;
    target.passwordStrengthView = null;
    target.checksContainer = null;

    // Removing the listener drops the button's reference to the anonymous class, which itself
    // holds the fragment.
    continueButton.setOnClickListener(null);
    continueButton = null;

    // Parent cleanup runs last, after this level has released its own fields.
    super.unbind();
  }
}
