/*
 * Binds a TakeOverFragment to its views. The constructor finds the image view and wires the
 * continue and close buttons to the fragment's handlers, and unbind() undoes all of this.
 */
package com.garvatro.citibike.ui.takeover;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class TakeOverFragment_ViewBinding implements Unbinder {
  private TakeOverFragment target;

  /**
   * Holds the continue button so unbind() can detach its listener. The next field does the same
   * for the close button.
   */
  private View view7f090253;

  private View view7f090252;

  public TakeOverFragment_ViewBinding(final TakeOverFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source, naming the field in the
    // message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.take_over_image, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.take_over_continue_button, "method 'onContinueClicked'");
    view7f090253 = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession, so a fast
    // double tap does not run onContinueClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.take_over_close_button, "method 'onClose'");
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    TakeOverFragment target = this.target;
    // A second unbind() fails fast. Because target is cleared first, any later call always reaches
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    view7f090253.setOnClickListener(null);
    view7f090253 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
  }
}
