/*
 * Connects the NFC bottom-sheet view's fields to layout views and routes both the background and
 * the cancel button to hideBottomSheet. The constructor looks up each required view by ID, assigns
 * the typed fields and attaches debounced click listeners. It keeps its own references to the two
 * clickable views so that unbind() can detach their listeners after clearing the target's fields.
 * After that, a second unbind() throws.
 */
package com.garvatro.citibike.ui.nfc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class NfcView_ViewBinding implements Unbinder {
  private NfcView target;

  private View backgroundView;

  private View cancelButtonView;

  public NfcView_ViewBinding(final NfcView target, View source) {
    this.target = target;

    View view;
    // The background view serves twice, as a stored field and as a click target, so one lookup
    // feeds both.
    view = Utils.findRequiredView(source, R.id.background, "field 'background' and method 'hideBottomSheet'");
    target.background = view;
    backgroundView = view;
    // The debouncing listener suppresses rapid repeat taps, so hideBottomSheet is not triggered
    // several times by one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideBottomSheet();
      }
    });
    target.bottomSheet = Utils.findRequiredView(source, R.id.nfc_bottom_sheet, "field 'bottomSheet'");
    target.nfcScanTitle = Utils.findRequiredViewAsType(source, R.id.nfc_scan_title, "field 'nfcScanTitle'", TextView.class);
    target.nfcScanImageView = Utils.findRequiredViewAsType(source, R.id.nfc_scan_image, "field 'nfcScanImageView'", ImageView.class);
    target.nfcScanMessage = Utils.findRequiredViewAsType(source, R.id.nfc_scan_message, "field 'nfcScanMessage'", TextView.class);
    target.nfcScanSuccess = Utils.findRequiredView(source, R.id.nfc_success, "field 'nfcScanSuccess'");
    // The cancel button is bound only for its click and is never stored on the target, which is
    // why this class keeps cancelButtonView itself.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'hideBottomSheet'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideBottomSheet();
      }
    });
  }

  @Override
  public void unbind() {
    NfcView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.bottomSheet = null;
    target.nfcScanTitle = null;
    target.nfcScanImageView = null;
    target.nfcScanMessage = null;
    target.nfcScanSuccess = null;

    // Removing the listeners drops the anonymous classes' captured reference to the target, so the
    // views no longer keep it reachable.
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
