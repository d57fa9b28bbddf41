/*
 * Looks up the row's title, detail and icon views in the given view and stores them on the holder,
 * and unbind clears them again so the holder stops referencing the row's views.
 */
package com.garvatro.citibike.ui.planride;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class DirectionsListViewHolder_ViewBinding implements Unbinder {
  private DirectionsListViewHolder target;

  public DirectionsListViewHolder_ViewBinding(DirectionsListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another class, and the
    // message names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DirectionsListViewHolder target = this.target;
    // target is cleared first, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.detail = null;
    target.icon = null;
  }
}
