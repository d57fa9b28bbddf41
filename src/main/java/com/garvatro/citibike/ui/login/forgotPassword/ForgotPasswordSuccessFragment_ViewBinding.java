/*
 * Binds the password-reset success fragment to its layout. It stores the email text view on the
 * fragment and makes the go-to-login button call onLoginButtonClicked, with rapid repeat clicks
 * debounced. unbind clears the text view field and detaches the button listener, and it throws if
 * called twice.
 */
package com.garvatro.citibike.ui.login.forgotPassword;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class ForgotPasswordSuccessFragment_ViewBinding implements Unbinder {
  private ForgotPasswordSuccessFragment target;

  private View gotoLoginButtonView;

  public ForgotPasswordSuccessFragment_ViewBinding(final ForgotPasswordSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.fragment_forgot_password_success_email_tv, "field 'mEmailTv'", TextView.class);
    // The button is not stored on the fragment; only this binding keeps it, so that unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.forgot_password_fragment_success_goto_login_btn, "method 'onLoginButtonClicked'");
    gotoLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailTv = null;

    gotoLoginButtonView.setOnClickListener(null);
    gotoLoginButtonView = null;
  }
}
