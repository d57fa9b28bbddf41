/*
 * Connects a ResetPasswordActivity's toolbar, text fields, input layouts, progress bar and save
 * button to views in its layout, and releases them in unbind(). The constructor finds each view by
 * id under a root view and throws if any is absent or has the wrong type. It also wires the save
 * button to onSave and loads the back-arrow drawable from resources. unbind() clears the view
 * fields and the click listener and may run only once.
 */
package com.garvatro.citibike.ui.resetpassword;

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

public final class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View saveButtonView;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Searches from the window's decor view, so the activity's layout must be inflated before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_reset_password_toolbar, "field 'toolbar'", Toolbar.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.newPasswordLayout = Utils.findRequiredViewAsType(source, R.id.new_password_layout, "field 'newPasswordLayout'", TextInputLayout.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", TextInputEditText.class);
    target.newConfPasswordLayout = Utils.findRequiredViewAsType(source, R.id.new_conf_password_layout, "field 'newConfPasswordLayout'", TextInputLayout.class);
    target.newConfPassword = Utils.findRequiredViewAsType(source, R.id.new_conf_password, "field 'newConfPassword'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onSave'");
    // The save button is looked up once and used twice: it is cast for the activity field and kept
    // as a plain View for the listener, so that unbind() can detach the listener later.
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // Debounced, so repeated taps within one main-thread pass call onSave only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress'", ProgressBar.class);
    // backIcon is a drawable loaded from resources, not a view, so unbind() leaves it set.
    target.backIcon = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_back);
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.login = null;
    target.newPasswordLayout = null;
    target.newPassword = null;
    target.newConfPasswordLayout = null;
    target.newConfPassword = null;
    target.saveButton = null;
    target.progress = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
