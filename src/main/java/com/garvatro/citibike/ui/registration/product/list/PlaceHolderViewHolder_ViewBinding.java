/*
 * Finds the placeholder ImageView of a PlaceHolderViewHolder in its item view, and clears that
 * field again on unbind.
 */
package com.garvatro.citibike.ui.registration.product.list;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class PlaceHolderViewHolder_ViewBinding implements Unbinder {
  private PlaceHolderViewHolder target;

  public PlaceHolderViewHolder_ViewBinding(PlaceHolderViewHolder target, View source) {
    this.target = target;

    target.placeHolderView = Utils.findRequiredViewAsType(source, R.id.placeholder_view, "field 'placeHolderView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlaceHolderViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolderView = null;
  }
}
