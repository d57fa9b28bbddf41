/*
 * Binds a ChangePasswordActivity to its layout with ButterKnife. The constructor finds each
 * required view by id and stores it in an activity field. It attaches debounced click handlers for
 * the forgot-password text, the save button and the information view, and loads the back icon.
 * unbind() reverses this by clearing the fields and removing the three listeners. The view fields
 * keep the clicked views so their listeners can be detached later, and unbind() may run only once.
 */
package com.garvatro.citibike.ui.changepassword;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, which also marks that the bindings are already cleared.
   */
  private ChangePasswordActivity target;

  /**
   * These fields hold the three clickable views. The information view has no activity field, so
   * this is the only way unbind() can reach its listener.
   */
  private View view7f090158;

  private View view7f0902e1;

  private View view7f09015a;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    // Otherwise the required views are missing and the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_change_password_toolbar, "field 'toolbar'", Toolbar.class);
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'currentPassword'", TextInputEditText.class);
    target.currentPasswordLayout = Utils.findRequiredViewAsType(source, R.id.current_password_layout, "field 'currentPasswordLayout'", TextInputLayout.class);
    target.forcePasswordButtons = Utils.findRequiredView(source, R.id.force_password_buttons_layout, "field 'forcePasswordButtons'");
    // The view is looked up once and then cast, because it serves both as a field and as a click
    // target. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.force_password_forgot_password, "field 'forgotPasswordTextView' and method 'onForgotPasswordClick'");
    target.forgotPasswordTextView = Utils.castView(view, R.id.force_password_forgot_password, "field 'forgotPasswordTextView'", TextView.class);
    view7f090158 = view;
    // A debounced listener drops further clicks on debounced views until the main thread has
    // handled the current one, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    target.forgotPasswordProgressBar = Utils.findRequiredViewAsType(source, R.id.force_password_forgot_password_progress_bar, "field 'forgotPasswordProgressBar'", ProgressBar.class);
    target.newPasswordLayout = Utils.findRequiredViewAsType(source, R.id.new_password_layout, "field 'newPasswordLayout'", TextInputLayout.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", TextInputEditText.class);
    target.newConfPasswordLayout = Utils.findRequiredViewAsType(source, R.id.new_conf_password_layout, "field 'newConfPasswordLayout'", TextInputLayout.class);
    target.newConfPassword = Utils.findRequiredViewAsType(source, R.id.new_conf_password, "field 'newConfPassword'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onSaveClick'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    view7f0902e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress'", ProgressBar.class);
    // Only the click handler is bound here; the activity keeps no reference to this view.
    view = Utils.findRequiredView(source, R.id.force_password_informations, "method 'onWhatsThisAboutClick'");
    view7f09015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatsThisAboutClick();
      }
    });

    Context context = source.getContext();
    // The drawable is loaded with the source view's context, and unbind() does not clear backIcon.
    target.backIcon = ContextCompat.getDrawable(context, R.drawable.ic_back);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Calling unbind() a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.currentPassword = null;
    target.currentPasswordLayout = null;
    target.forcePasswordButtons = null;
    target.forgotPasswordTextView = null;
    target.forgotPasswordProgressBar = null;
    target.newPasswordLayout = null;
    target.newPassword = null;
    target.newConfPasswordLayout = null;
    target.newConfPassword = null;
    target.saveButton = null;
    target.progress = null;

    // Removing the listeners drops the anonymous click classes, which hold the activity, so the
    // views stop referencing it.
    view7f090158.setOnClickListener(null);
    view7f090158 = null;
    view7f0902e1.setOnClickListener(null);
    view7f0902e1 = null;
    view7f09015a.setOnClickListener(null);
    view7f09015a = null;
  }
}
