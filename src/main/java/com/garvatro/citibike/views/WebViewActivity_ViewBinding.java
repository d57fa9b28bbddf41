/*
 * Butter Knife binding for WebViewActivity that finds the toolbar, icon, logo, title, close button
 * and web view. It wires the icon and close views to the activity's onIconClick. It keeps those
 * two views so unbind can detach their listeners, and unbind may run only once.
 */
package com.garvatro.citibike.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View iconClickedView;

  private View closeClickedView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Passing the window's decor view makes the whole activity layout the search root for every
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_webview_toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The view is fetched once without a type, so the same instance can be cast for the field and
    // then kept for the listener.
    view = Utils.findRequiredView(source, R.id.webview_icon, "field 'icon' and method 'onIconClick'");
    target.icon = Utils.castView(view, R.id.webview_icon, "field 'icon'", ImageView.class);
    iconClickedView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls onIconClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIconClick();
      }
    });
    target.logo = Utils.findRequiredViewAsType(source, R.id.webview_logo, "field 'logo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.webview_title, "field 'title'", TextView.class);
    // The close view also calls onIconClick rather than a separate handler, so both views trigger
    // the same action.
    view = Utils.findRequiredView(source, R.id.webview_close, "field 'close' and method 'onIconClick'");
    target.close = Utils.castView(view, R.id.webview_close, "field 'close'", ImageView.class);
    closeClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIconClick();
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.icon = null;
    target.logo = null;
    target.title = null;
    target.close = null;
    target.webview = null;

    // Listeners are removed from the stored views because each one holds the target activity.
    iconClickedView.setOnClickListener(null);
    iconClickedView = null;
    closeClickedView.setOnClickListener(null);
    closeClickedView = null;
  }
}
