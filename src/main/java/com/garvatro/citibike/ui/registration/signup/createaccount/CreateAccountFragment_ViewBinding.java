/*
 * Finds the create-account screen's views in a source view and stores them in the fragment's
 * fields, after the parent binding has bound its own. The continue button is kept in a field only
 * so that its click listener can be removed later; the listener calls onContinueClick through a
 * debouncing wrapper. unbind reverses all of this once: it clears the fragment's fields and the
 * listener, then lets the parent unbind, and a second call throws.
 */
package com.garvatro.citibike.ui.registration.signup.createaccount;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.garvatro.citibike.ui.registration.RegistrationFragment_ViewBinding;
import com.garvatro.citibike.views.PhoneEditText;
import com.google.android.material.textfield.TextInputEditText;

public final class CreateAccountFragment_ViewBinding extends RegistrationFragment_ViewBinding {
  private CreateAccountFragment target;

  private View view7f0900dd;

  public CreateAccountFragment_ViewBinding(final CreateAccountFragment target, View source) {
    // The parent binds first, so fields shared through RegistrationFragment_ViewBinding are set
    // before these.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.new_email, "field 'emailEditText'", TextInputEditText.class);
    target.accountExistsTextView = Utils.findRequiredViewAsType(source, R.id.used_email_textview, "field 'accountExistsTextView'", TextView.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.new_phone, "field 'phoneEditText'", PhoneEditText.class);
    target.checkboxContainer = Utils.findRequiredViewAsType(source, R.id.correspondence_checkbox_container, "field 'checkboxContainer'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.correspondence_checkbox, "field 'checkBox'", CheckBox.class);
    view7f0900dd = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueClick'");
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap does not call
    // onContinueClick twice.
    view7f0900dd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateAccountFragment target = this.target;
    // Nulling target before clearing anything makes a second unbind fail fast instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.accountExistsTextView = null;
    target.phoneEditText = null;
    target.checkboxContainer = null;
    target.checkBox = null;

    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;

    // The parent unbinds last, which is the reverse of the constructor order.
    super.unbind();
  }
}
