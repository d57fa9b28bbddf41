/*
 * Binds the views of a BikeIdUnlockActivity. The input box, continue button, progress bar, and
 * flashlight button and label go into the activity's fields, and clicks on the continue and close
 * views call onUnlockClick and onCloseClick. unbind clears those fields and click listeners, and
 * throws if called twice.
 */
package com.garvatro.citibike.ui.bikeidunlock;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BikeIdUnlockActivity_ViewBinding implements Unbinder {
  private BikeIdUnlockActivity target;

  private View continueButtonView;

  private View closeButtonView;

  public BikeIdUnlockActivity_ViewBinding(BikeIdUnlockActivity target) {
    // Given only an activity, this uses the window's decor view as the root, so it needs the
    // content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public BikeIdUnlockActivity_ViewBinding(final BikeIdUnlockActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.bike_id_unlock_input, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onUnlockClick'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", Button.class);
    continueButtonView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap reaches onUnlockClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUnlockClick();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress'", ProgressBar.class);
    target.flashLightButton = Utils.findRequiredViewAsType(source, R.id.bike_id_unlock_flashlight, "field 'flashLightButton'", FloatingActionButton.class);
    target.flashLightTextView = Utils.findRequiredViewAsType(source, R.id.bike_id_unlock_flashlight_textView, "field 'flashLightTextView'", TextView.class);
    // The close view has no field on the activity; it is kept only in closeButtonView so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.bike_id_unlock_close, "method 'onCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    BikeIdUnlockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.continueButton = null;
    target.progress = null;
    target.flashLightButton = null;
    target.flashLightTextView = null;

    // Only the two clickable views carry listeners, so only they need detaching; the other views
    // were assigned to fields and cleared above.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
