package com.garvatro.citibike.ui.map.settings;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

/**
 * Binds the checked text of one map settings row.
 */
public final class DefaultSettingViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run.
   */
  private DefaultSettingViewHolder target;

  /**
   * The row layout must hold a CheckedTextView under this id; a plain TextView fails the type
   * check.
   */
  @UiThread
  public DefaultSettingViewHolder_ViewBinding(DefaultSettingViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.checkedTextView = Utils.findRequiredViewAsType(source, R.id.map_settings_checkedTextView, "field 'checkedTextView'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    DefaultSettingViewHolder target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkedTextView = null;
  }
}
