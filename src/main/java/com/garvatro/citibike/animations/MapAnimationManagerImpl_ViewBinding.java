/*
 * Binds seven views from a source view hierarchy into fields of a MapAnimationManagerImpl, and
 * later clears them. The constructor looks up each view by resource id and stores it in the
 * matching target field. unbind releases everything in one pass, and only one unbind can succeed
 * per binding.
 */
package com.garvatro.citibike.animations;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.garvatro.citibike.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MapAnimationManagerImpl_ViewBinding implements Unbinder {
  private MapAnimationManagerImpl target;

  /**
   * Fills every field at once, so source must already contain all seven ids when this runs.
   */
  public MapAnimationManagerImpl_ViewBinding(MapAnimationManagerImpl target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class. The
    // quoted field name is only used in that failure message.
    target.locateFab = Utils.findRequiredViewAsType(source, R.id.locate_fab, "field 'locateFab'", FloatingActionButton.class);
    target.refreshFab = Utils.findRequiredViewAsType(source, R.id.refresh_fab, "field 'refreshFab'", FloatingActionButton.class);
    target.toggleFab = Utils.findRequiredViewAsType(source, R.id.toggle_fab, "field 'toggleFab'", FloatingActionButton.class);
    target.bikesDocksLabel = Utils.findRequiredViewAsType(source, R.id.bikesDocks_label, "field 'bikesDocksLabel'", TextView.class);
    target.refreshAnimationView = Utils.findRequiredViewAsType(source, R.id.refresh_animation_view, "field 'refreshAnimationView'", LottieAnimationView.class);
    target.groupRideFab = Utils.findRequiredViewAsType(source, R.id.group_ride_fab, "field 'groupRideFab'", FloatingActionButton.class);
    target.groupRideFabPlaceHolder = Utils.findRequiredViewAsType(source, R.id.group_ride_fab_placeholder, "field 'groupRideFabPlaceHolder'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MapAnimationManagerImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the null check above and
    // throws.
    this.target = null;

    target.locateFab = null;
    target.refreshFab = null;
    target.toggleFab = null;
    target.bikesDocksLabel = null;
    target.refreshAnimationView = null;
    target.groupRideFab = null;
    target.groupRideFabPlaceHolder = null;
  }
}
