/*
 * Connects a LoginFragment to its inflated layout: the constructor looks up five views by id and
 * stores them in the fragment's fields, then attaches click listeners that forward the login and
 * forgot-password buttons to the fragment's handler methods. unbind() reverses this by clearing
 * the fields and listeners, and it can run only once per binding.
 */
package com.garvatro.citibike.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * Kept so unbind() can detach the login button's listener.
     */
    private View view7f0901ea;

    /**
     * Kept so unbind() can detach the forgot-password link's listener.
     */
    private View view7f0901e8;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has the
        // wrong type; the quoted text names the field in that error message.
        target.loginInputLayout = Utils.findRequiredViewAsType(source, R.id.login_input_layout, "field 'loginInputLayout'", TextInputLayout.class);
        target.loginEditText = Utils.findRequiredViewAsType(source, R.id.login_editText, "field 'loginEditText'", TextInputEditText.class);
        target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.password_input_layout, "field 'passwordInputLayout'", TextInputLayout.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_editText, "field 'passwordEditText'", TextInputEditText.class);
        target.appVersionTv = Utils.findRequiredViewAsType(source, R.id.fragment_login_type_tv, "field 'appVersionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.login_login_button, "method 'onLoginButtonClick'");
        view7f0901ea = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap on the login button calls onLoginButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLoginButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_fragment_forgot_password, "method 'onForgotPasswordClick'");
        view7f0901e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onForgotPasswordClick();
            }
        });
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind call fails here instead of going on to dereference views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the views so that the guard above trips on any later call.
        this.target = null;

        target.loginInputLayout = null;
        target.loginEditText = null;
        target.passwordInputLayout = null;
        target.passwordEditText = null;
        target.appVersionTv = null;

        // Removing the listeners drops the anonymous listeners' captured reference to the
        // fragment, so the views no longer keep it reachable.
        view7f0901ea.setOnClickListener(null);
        view7f0901ea = null;
        view7f0901e8.setOnClickListener(null);
        view7f0901e8 = null;
    }
}
