package com.garvatro.citibike.ui.deleteaccount;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the delete-account views and the save and forgot-password clicks; views are looked up once
 * at bind time and released in unbind().
 */
public final class DeleteAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null and uses that to detect a second call.
   */
  private DeleteAccountActivity target;

  /**
   * Clicked views are kept so unbind() can detach their listeners.
   */
  private View viewSaveButton;

  private View viewDeleteAccountForgotPassword;

  @UiThread
  public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_change_password_toolbar, "field 'toolbar'", Toolbar.class);
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'currentPassword'", TextInputEditText.class);
    target.currentPasswordLayout = Utils.findRequiredViewAsType(source, R.id.current_password_layout, "field 'currentPasswordLayout'", TextInputLayout.class);
    // The view is looked up untyped first so the same instance can take both the field and the
    // click listener; the error message names both.
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onSaveClick'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    viewSaveButton = view;
    // The debouncing listener drops rapid repeat taps, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress'", ProgressBar.class);
    target.forgotPasswordProgressBar = Utils.findRequiredViewAsType(source, R.id.delete_account_forgot_password_progress_bar, "field 'forgotPasswordProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.delete_account_forgot_password, "field 'forgotPasswordTextView' and method 'onForgotPasswordClick'");
    target.forgotPasswordTextView = Utils.castView(view, R.id.delete_account_forgot_password, "field 'forgotPasswordTextView'", TextView.class);
    viewDeleteAccountForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    // Bound as a plain View, so the layout may use any view type for this id.
    target.forcePasswordButtons = Utils.findRequiredView(source, R.id.delete_account_buttons_layout, "field 'forcePasswordButtons'");

    // The drawable is resolved through the source view's context, so it follows that context's
    // theme.
    Context context = source.getContext();
    // Resources are resolved once at bind time and are not cleared by unbind().
    target.backIcon = ContextCompat.getDrawable(context, R.drawable.ic_back);
  }

  @Override
  public void unbind() {
    DeleteAccountActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field bound above is cleared, so code touching these views after unbind() sees
    // null.
    target.toolbar = null;
    target.currentPassword = null;
    target.currentPasswordLayout = null;
    target.saveButton = null;
    target.progress = null;
    target.forgotPasswordProgressBar = null;
    target.forgotPasswordTextView = null;
    target.forcePasswordButtons = null;

    // Removing the listeners drops their reference to the target.
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
    viewDeleteAccountForgotPassword.setOnClickListener(null);
    viewDeleteAccountForgotPassword = null;
  }
}
