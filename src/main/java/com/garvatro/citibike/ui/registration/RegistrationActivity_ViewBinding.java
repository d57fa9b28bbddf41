/*
 * Fills a RegistrationActivity's progressBar and toolbar fields from views looked up by id,
 * failing fast if either is missing, and sets both back to null on unbind.
 */
package com.garvatro.citibike.ui.registration;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // With no root given, lookups run against the activity window's decor view, so the activity's
    // content must already be in place when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.toolbar = null;
  }
}
