package com.garvatro.citibike.ui.map.settings;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

/**
 * Binds the activity toolbar; the one-argument constructor searches the window's decor view.
 */
public final class SelectTermsAndConditionsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second unbind() is rejected on that.
   */
  private SelectTermsAndConditionsActivity target;

  /**
   * Calls getWindow() on the target, so the activity must already be attached to its window.
   */
  @UiThread
  public SelectTermsAndConditionsActivity_ViewBinding(SelectTermsAndConditionsActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Expects the view under R.id.toolbar to be the androidx appcompat Toolbar; a framework Toolbar
   * there fails the type check.
   */
  @UiThread
  public SelectTermsAndConditionsActivity_ViewBinding(SelectTermsAndConditionsActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SelectTermsAndConditionsActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
