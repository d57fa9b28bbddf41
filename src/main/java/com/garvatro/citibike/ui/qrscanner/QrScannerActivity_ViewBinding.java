/*
 * Connects QrScannerActivity's fields and click handlers to views in its layout. The constructor
 * looks up six views and stores them in the activity. It then attaches debounced click listeners
 * to four more views, which call the activity's close, help, grant-permissions and enter-bike-ID
 * handlers. unbind() reverses this once, clearing the activity fields and the listeners.
 */
package com.garvatro.citibike.ui.qrscanner;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.google.android.gms.samples.vision.barcodereader.ui.camera.CameraSourcePreview;
import com.google.android.gms.samples.vision.barcodereader.ui.camera.GraphicOverlay;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class QrScannerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks the binding as cleared.
   */
  private QrScannerActivity target;

  /**
   * The clickable views are kept so unbind() can remove their listeners.
   */
  private View closeView;

  private View helpView;

  private View grantPermissionsView;

  private View enterBikeIdView;

  public QrScannerActivity_ViewBinding(QrScannerActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  public QrScannerActivity_ViewBinding(final QrScannerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or, for typed lookups, if the view has another type;
    // the quoted text names the field in that error.
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", CameraSourcePreview.class);
    target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphicOverlay, "field 'graphicOverlay'", GraphicOverlay.class);
    target.unlocking = Utils.findRequiredView(source, R.id.qr_scanner_unlocking, "field 'unlocking'");
    target.permissionsDenied = Utils.findRequiredView(source, R.id.qr_scanner_permissions_denied, "field 'permissionsDenied'");
    target.flashLightButton = Utils.findRequiredViewAsType(source, R.id.qr_scanner_flashlight, "field 'flashLightButton'", FloatingActionButton.class);
    target.flashLightTextView = Utils.findRequiredViewAsType(source, R.id.qr_scanner_flashlight_textView, "field 'flashLightTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qr_scanner_close, "method 'onCloseClick'");
    closeView = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the current click is
    // finished, so a double tap does not run onCloseClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_scanner_help, "method 'onHelpClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_scanner_grant_permissions, "method 'onGrantPermissionsClick'");
    grantPermissionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGrantPermissionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_scanner_enter_bike_id, "method 'onEnterBikeIdClick'");
    enterBikeIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterBikeIdClick();
      }
    });
  }

  @Override
  public void unbind() {
    QrScannerActivity target = this.target;
    // A second unbind() call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the views.
    target.preview = null;
    target.graphicOverlay = null;
    target.unlocking = null;
    target.permissionsDenied = null;
    target.flashLightButton = null;
    target.flashLightTextView = null;

    // Removing the listeners drops the views' references to the anonymous classes, which hold the
    // activity.
    closeView.setOnClickListener(null);
    closeView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    grantPermissionsView.setOnClickListener(null);
    grantPermissionsView = null;
    enterBikeIdView.setOnClickListener(null);
    enterBikeIdView = null;
  }
}
