/*
 * Binds a LyftAccountLinkActivity to its views and resources. It stores the image, title,
 * description and two button label views on the activity, wires three buttons to
 * onClickLinkAccount, onClickMoreInfo and close, and copies two string resources into fields.
 * unbind nulls the view fields and removes the three click listeners, leaving the two string
 * fields as they are. A second unbind throws.
 */
package com.garvatro.citibike.ui.lyftaccountlink;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class LyftAccountLinkActivity_ViewBinding implements Unbinder {
  private LyftAccountLinkActivity target;

  private View linkAccountButtonView;

  private View moreInfoButtonView;

  private View closeButtonView;

  public LyftAccountLinkActivity_ViewBinding(LyftAccountLinkActivity target) {
    // The one-argument form searches the activity window's decor view. The layout must already be
    // set on the activity, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LyftAccountLinkActivity_ViewBinding(final LyftAccountLinkActivity target, View source) {
    this.target = target;

    View view;
    target.imageHolder = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageHolder'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.buttonLinkAccountTextView = Utils.findRequiredViewAsType(source, R.id.button_link_account_text, "field 'buttonLinkAccountTextView'", TextView.class);
    target.buttonMoreInfoTextView = Utils.findRequiredViewAsType(source, R.id.button_more_info_text, "field 'buttonMoreInfoTextView'", TextView.class);
    // The clickable containers are separate from the label text views above. Only the containers
    // get listeners, and they are kept in fields solely so that unbind can clear them.
    view = Utils.findRequiredView(source, R.id.button_link_account, "method 'onClickLinkAccount'");
    linkAccountButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLinkAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_more_info, "method 'onClickMoreInfo'");
    moreInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_close, "method 'close'");
    closeButtonView = view;
    // Each listener is debounced, so a fast double tap on close normally calls close only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });

    // The strings are resolved from the source view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.webviewTitle = res.getString(R.string.lyft_account_link_more_info_webview_title);
    target.accountLinkFailedMessage = res.getString(R.string.lyft_account_link_failed);
  }

  @Override
  public void unbind() {
    LyftAccountLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageHolder = null;
    target.title = null;
    target.description = null;
    target.buttonLinkAccountTextView = null;
    target.buttonMoreInfoTextView = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    linkAccountButtonView.setOnClickListener(null);
    linkAccountButtonView = null;
    moreInfoButtonView.setOnClickListener(null);
    moreInfoButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
