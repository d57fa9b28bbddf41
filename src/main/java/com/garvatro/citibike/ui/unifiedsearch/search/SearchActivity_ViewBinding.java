/*
 * Binds four views of SearchActivity's layout into its fields with Butter Knife and clears them on
 * unbind; the one-argument constructor searches under the window's decor view, so the content view
 * must already be set or the required lookups throw.
 */
package com.garvatro.citibike.ui.unifiedsearch.search;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    // emptyContainer is looked up as a plain View, so no type cast is checked for it, unlike the
    // other three.
    target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The first unbind nulls target, so a second call finds null here and throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchView = null;
    target.emptyContainer = null;
    target.recyclerView = null;
  }
}
