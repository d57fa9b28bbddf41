package com.garvatro.citibike.ui.groupride;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

/**
 * Binds the label of one number-of-bikes row.
 */
public final class NumberOfBikesViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only by the constructor and nulled by unbind(), which uses null to detect a repeat call.
   */
  private NumberOfBikesViewHolder target;

  @UiThread
  public NumberOfBikesViewHolder_ViewBinding(NumberOfBikesViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.numberOfBikesLabel = Utils.findRequiredViewAsType(source, R.id.label_num_of_bikes, "field 'numberOfBikesLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    NumberOfBikesViewHolder target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind() the label is null, so holder code that touches it then gets a
    // NullPointerException.
    target.numberOfBikesLabel = null;
  }
}
