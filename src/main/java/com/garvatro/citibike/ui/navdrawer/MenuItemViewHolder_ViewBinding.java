/*
 * Binds a navigation-drawer row holder by finding its icon, name and divider views by ID inside
 * the given view and casting them to the expected widget types. unbind() clears those fields and
 * may run only once per binding.
 */
package com.garvatro.citibike.ui.navdrawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class MenuItemViewHolder_ViewBinding implements Unbinder {
  private MenuItemViewHolder target;

  public MenuItemViewHolder_ViewBinding(MenuItemViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The divider is looked up under the listview_divider ID, not a name matching the field.
    target.divider = Utils.findRequiredViewAsType(source, R.id.listview_divider, "field 'divider'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenuItemViewHolder target = this.target;
    // The first unbind nulls target, so a second call fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.divider = null;
  }
}
