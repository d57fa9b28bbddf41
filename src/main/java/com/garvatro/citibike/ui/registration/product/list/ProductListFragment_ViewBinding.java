/*
 * Wires a ProductListFragment to its inflated layout. It finds the app bar, toolbar, list, loading
 * view and get-to-know link, attaches a click handler to the link, and loads two drawables from
 * the layout's context. unbind nulls the view fields and removes the click listener. The link view
 * is also kept in its own field, so that listener can be removed.
 */
package com.garvatro.citibike.ui.registration.product.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ProductListFragment_ViewBinding implements Unbinder {
  private ProductListFragment target;

  private View view7f09016b;

  public ProductListFragment_ViewBinding(final ProductListFragment target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    // The lookup message names both the field and the click method, so a missing view reports
    // everything that depends on it.
    View view = Utils.findRequiredView(source, R.id.get_to_know_link, "field 'getToKnowLink' and method 'onGetToKnowClicked'");
    target.getToKnowLink = Utils.castView(view, R.id.get_to_know_link, "field 'getToKnowLink'", TextView.class);
    view7f09016b = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before it calls
    // onGetToKnowClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetToKnowClicked();
      }
    });
    Context context = source.getContext();
    target.backIcon = ContextCompat.getDrawable(context, R.drawable.ic_back);
    target.placeHolder = ContextCompat.getDrawable(context, R.drawable.img_product_loading);
  }

  @Override
  public void unbind() {
    ProductListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; backIcon and placeHolder keep their drawables after unbind.
    target.appBarLayout = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.getToKnowLink = null;

    // Removing the listener drops the anonymous listener's reference to the fragment before the
    // stored view itself is released.
    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
  }
}
