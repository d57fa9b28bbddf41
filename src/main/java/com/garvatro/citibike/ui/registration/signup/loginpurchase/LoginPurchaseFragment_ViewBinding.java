package com.garvatro.citibike.ui.registration.signup.loginpurchase;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.garvatro.citibike.ui.registration.RegistrationFragment_ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds the login fields and the continue and forgot-password clicks onto the fragment; the
 * superclass binds the shared registration views first.
 */
public final class LoginPurchaseFragment_ViewBinding extends RegistrationFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind(), which is how a repeated unbind() is detected.
   */
  private LoginPurchaseFragment target;

  /**
   * Clicked views are kept so unbind() can detach their listeners.
   */
  private View viewButtonContinue;

  private View viewForgotPassword;

  @UiThread
  public LoginPurchaseFragment_ViewBinding(final LoginPurchaseFragment target, View source) {
    // The superclass binds the shared views first; unbind() clears them last.
    super(target, source);

    // Kept so unbind() can clear the same fragment's fields later.
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_editText, "field 'emailEditText'", EditText.class);
    // The layout must use a TextInputEditText for the password, while the email accepts any
    // EditText.
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_editText, "field 'passwordEditText'", TextInputEditText.class);
    target.loginErrorTextView = Utils.findRequiredViewAsType(source, R.id.login_error_textview, "field 'loginErrorTextView'", TextView.class);
    // The description names the handler, so a missing button reports which click could not be
    // bound.
    view = Utils.findRequiredView(source, R.id.button_continue, "method 'onContinueClick'");
    viewButtonContinue = view;
    // The debouncing listener drops rapid repeat taps, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "method 'forgotPasswordOnClick'");
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPasswordOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginPurchaseFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above even if a later step
    // threw.
    this.target = null;

    target.emailEditText = null;
    target.passwordEditText = null;
    target.loginErrorTextView = null;

    // Removing the listeners drops their reference to the target.
    viewButtonContinue.setOnClickListener(null);
    viewButtonContinue = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;

    // The shared registration views are released after this class's own.
    super.unbind();
  }
}
