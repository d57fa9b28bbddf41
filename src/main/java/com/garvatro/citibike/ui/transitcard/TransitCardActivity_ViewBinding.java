/*
 * Binds a TransitCardActivity to its layout. The constructor looks up each required view, stores
 * it on the activity, and wires the number field's editor action and the get-in-touch button to
 * activity methods. unbind() clears those fields and listeners and may be called only once. The
 * two views with listeners are also kept in this class so their listeners can be removed.
 */
package com.garvatro.citibike.ui.transitcard;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.google.android.material.textfield.TextInputLayout;

public final class TransitCardActivity_ViewBinding implements Unbinder {
  private TransitCardActivity target;

  private View view7f09038b;

  private View view7f090388;

  public TransitCardActivity_ViewBinding(TransitCardActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public TransitCardActivity_ViewBinding(final TransitCardActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_transit_card_toolbar, "field 'toolbar'", Toolbar.class);
    target.associateLayout = Utils.findRequiredView(source, R.id.transit_card_associate_layout, "field 'associateLayout'");
    target.numberTextInputLayout = Utils.findRequiredViewAsType(source, R.id.transit_card_input_layout, "field 'numberTextInputLayout'", TextInputLayout.class);
    // One view backs both the numberEditText field and the editor-action listener, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.transit_card_number_editText, "field 'numberEditText' and method 'onNumberAction'");
    // castView throws if the view is not an EditText, naming the field in the message.
    target.numberEditText = Utils.castView(view, R.id.transit_card_number_editText, "field 'numberEditText'", EditText.class);
    view7f09038b = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is passed on. The activity's boolean result tells the TextView
        // whether the action was consumed; returning true, for example, stops the default handling
        // of that action.
        return target.onNumberAction(p1);
      }
    });
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.transit_card_save_button, "field 'saveButton'", Button.class);
    target.unlinkLabel = Utils.findRequiredViewAsType(source, R.id.transit_card_unlink_label, "field 'unlinkLabel'", TextView.class);
    target.unlinkingProgress = Utils.findRequiredView(source, R.id.unlinking_progress, "field 'unlinkingProgress'");
    target.progressLayout = Utils.findRequiredView(source, R.id.transit_card_progress, "field 'progressLayout'");
    target.associatedLayout = Utils.findRequiredView(source, R.id.transit_card_associated_layout, "field 'associatedLayout'");
    target.numberLabel = Utils.findRequiredViewAsType(source, R.id.transit_card_active_number_label, "field 'numberLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.transit_card_get_in_touch, "method 'onGetInTouchClicked'");
    view7f090388 = view;
    // The click is debounced, so repeated fast taps do not call onGetInTouchClicked again right
    // away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetInTouchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TransitCardActivity target = this.target;
    // Clearing target first makes any second unbind() fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.associateLayout = null;
    target.numberTextInputLayout = null;
    target.numberEditText = null;
    target.saveButton = null;
    target.unlinkLabel = null;
    target.unlinkingProgress = null;
    target.progressLayout = null;
    target.associatedLayout = null;
    target.numberLabel = null;

    ((TextView) view7f09038b).setOnEditorActionListener(null);
    view7f09038b = null;
    // Like the editor listener above, the click listener is removed so the view no longer holds a
    // reference back to the activity through it.
    view7f090388.setOnClickListener(null);
    view7f090388 = null;
  }
}
