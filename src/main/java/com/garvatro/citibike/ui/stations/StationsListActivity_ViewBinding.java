/*
 * Finds the toolbar in a StationsListActivity and stores it in the activity's field. unbind()
 * clears it and throws if called a second time.
 */
package com.garvatro.citibike.ui.stations;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class StationsListActivity_ViewBinding implements Unbinder {
  private StationsListActivity target;

  public StationsListActivity_ViewBinding(StationsListActivity target) {
    // Searches from the window's decor view, so the content view must be set first or the required
    // toolbar lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public StationsListActivity_ViewBinding(StationsListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    StationsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
