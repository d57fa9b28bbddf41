package com.garvatro.citibike.ui.registration.signup.userinformation;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.garvatro.citibike.ui.registration.RegistrationFragment_ViewBinding;

/**
 * Binds the name, birthday and gender views and the continue click onto the fragment; the
 * superclass binds the shared registration views first.
 */
public final class UserInformationFragment_ViewBinding extends RegistrationFragment_ViewBinding {
  private UserInformationFragment target;

  /**
   * Clicked views are kept so unbind() can detach their listeners.
   */
  private View viewContinueButton;

  @UiThread
  public UserInformationFragment_ViewBinding(final UserInformationFragment target, View source) {
    // The superclass binds the shared views first; unbind() clears them last.
    super(target, source);

    // Kept so unbind() can clear the same fragment's fields later.
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.firstNameTextView = Utils.findRequiredViewAsType(source, R.id.first_name_textView, "field 'firstNameTextView'", EditText.class);
    target.lastNameTextView = Utils.findRequiredViewAsType(source, R.id.last_name_textView, "field 'lastNameTextView'", EditText.class);
    target.birthDayTextView = Utils.findRequiredViewAsType(source, R.id.date_textView, "field 'birthDayTextView'", EditText.class);
    // The layout must use a Spinner for gender; another view type throws here.
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'genderSpinner'", Spinner.class);
    // The description names the handler, so a missing button reports which click could not be
    // bound.
    view = Utils.findRequiredView(source, R.id.continueButton, "method 'onContinueButtonPress'");
    viewContinueButton = view;
    // The debouncing listener drops rapid repeat taps, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueButtonPress();
      }
    });
  }

  @Override
  public void unbind() {
    UserInformationFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above even if a later step
    // threw.
    this.target = null;

    target.firstNameTextView = null;
    target.lastNameTextView = null;
    target.birthDayTextView = null;
    // The fragment's view fields are null from here on; code running after unbind() must not touch
    // them.
    target.genderSpinner = null;

    // Removing the listeners drops their reference to the target.
    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;

    // The shared registration views are released after this class's own.
    super.unbind();
  }
}
