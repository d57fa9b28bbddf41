/*
 * Connects a ForgotPasswordFragment to its inflated layout. The constructor looks up the email
 * field, send button and email input layout in the source view, stores them on the fragment, and
 * attaches a text watcher and a click listener that call back into the fragment. unbind reverses
 * this once: it nulls the fragment's view fields and detaches both listeners, so the fragment
 * stops receiving callbacks for views it no longer holds.
 */
package com.garvatro.citibike.ui.login.forgotPassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Kept so unbind can remove the text watcher from the same view it was added to.
   */
  private View emailEditTextView;

  /**
   * Held so the very same watcher instance can be removed later; a newly created watcher would not
   * match the one registered.
   */
  private TextWatcher emailTextWatcher;

  private View sendButtonView;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and castView throws if the view is not a
    // TextInputEditText. The found view also stays in view for the listener steps below.
    target.emailEditText = Utils.castView(view = Utils.findRequiredView(source, R.id.email_edittext, "field 'emailEditText' and method 'onTextChangedListener'"), R.id.email_edittext, "field 'emailEditText'", TextInputEditText.class);
    emailEditTextView = view;
    // Only onTextChanged forwards, passing the current text to the fragment; the before and after
    // callbacks do nothing.
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedListener(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    target.sendButton = Utils.castView(view = Utils.findRequiredView(source, R.id.forgot_password_fragment_send_btn, "field 'sendButton' and method 'onSendButtonClicked'"), R.id.forgot_password_fragment_send_btn, "field 'sendButton'", Button.class);
    sendButtonView = view;
    // The debouncing listener ignores further clicks until its pending reset runs on the main
    // thread, so a quick double tap normally calls onSendButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButtonClicked();
      }
    });
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_email, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.sendButton = null;
    target.textInputLayout = null;

    ((TextView) emailEditTextView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailEditTextView = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
