/*
 * Binds the unlock buttons, the info icon and the keypad view from a source hierarchy into a
 * SmartBikeAnimationManagerImpl, and nulls them again on unbind. A second unbind throws.
 */
package com.garvatro.citibike.animations;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class SmartBikeAnimationManagerImpl_ViewBinding implements Unbinder {
  private SmartBikeAnimationManagerImpl target;

  public SmartBikeAnimationManagerImpl_ViewBinding(SmartBikeAnimationManagerImpl target,
      View source) {
    this.target = target;

    target.fabCollapsed = Utils.findRequiredViewAsType(source, R.id.unlock_fab_collapsed, "field 'fabCollapsed'", FloatingActionButton.class);
    target.infoButton = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoButton'", ImageView.class);
    // Unlike the other three lookups, this one does no class check, so any view with this id is
    // accepted.
    target.fabExpanded = Utils.findRequiredView(source, R.id.unlock_fab_expanded, "field 'fabExpanded'");
    target.keypad = Utils.findRequiredViewAsType(source, R.id.keypad, "field 'keypad'", ImageView.class);
  }

  @Override
  public void unbind() {
    SmartBikeAnimationManagerImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes repeated unbind calls fail fast.
    this.target = null;

    target.fabCollapsed = null;
    target.infoButton = null;
    target.fabExpanded = null;
    target.keypad = null;
  }
}
