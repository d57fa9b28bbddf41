/*
 * Connects a QrUnlockView's widget fields to views found by id under a given root, and routes taps
 * on the unlock button to the view's onQrUnlockClick. The constructor uses Butter Knife's Utils
 * lookups, which throw when a required id is absent, so a layout missing any of these views fails
 * at bind time rather than later. unbind reverses every assignment and may run only once per
 * binding instance.
 */
package com.garvatro.citibike.ui.qrunlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class QrUnlockView_ViewBinding implements Unbinder {
  private QrUnlockView target;

  private View qrUnlockButtonView;

  public QrUnlockView_ViewBinding(QrUnlockView target, View source) {
    this.target = target;

    View view;
    // The one view fills the qrUnlockButton field and is also kept in qrUnlockButtonView, so
    // unbind can still remove its click listener after the target reference has been dropped.
    view = Utils.findRequiredView(source, R.id.qr_unlock_button, "field 'qrUnlockButton' and method 'onQrUnlockClick'");
    target.qrUnlockButton = view;
    qrUnlockButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onQrUnlockClick();
      }
    });
    target.views = Utils.findRequiredView(source, R.id.qr_unlock_views, "field 'views'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.qr_unlock_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.qr_unlock_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.qr_unlock_subtitle, "field 'subTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.qr_unlock_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    QrUnlockView target = this.target;
    // A second unbind call finds target already null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrUnlockButton = null;
    target.views = null;
    target.icon = null;
    target.title = null;
    target.subTitle = null;
    target.progressBar = null;

    // The listener is detached through the held button view, because target.qrUnlockButton was
    // nulled just above.
    qrUnlockButtonView.setOnClickListener(null);
    qrUnlockButtonView = null;
  }
}
