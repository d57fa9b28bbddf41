/*
 * Extends the base registration binding for a DiscountFragment. The superclass constructor binds
 * continueButton first; this class then binds the toolbar, gift code field and progress bar, sends
 * continue taps to onContinueClick, and loads the back icon drawable through the root's context.
 * unbind clears this class's fields and listener and then hands off to the superclass, so a single
 * call releases both levels.
 */
package com.garvatro.citibike.ui.registration.discount;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.garvatro.citibike.ui.registration.RegistrationFragment_ViewBinding;

public final class DiscountFragment_ViewBinding extends RegistrationFragment_ViewBinding {
  private DiscountFragment target;

  /**
   * Kept apart from the target so its click listener can still be removed in unbind after target
   * is set to null.
   */
  private View continueButtonView;

  public DiscountFragment_ViewBinding(final DiscountFragment target, View source) {
    super(target, source);

    // The subclass holds its own typed target reference; the superclass holds another, and each is
    // nulled by its own unbind.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.giftCodeEditText = Utils.findRequiredViewAsType(source, R.id.gift_code_editText, "field 'giftCodeEditText'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    View view;
    // This is the same continue_button view the superclass already stored in continueButton; here
    // only the click handler is attached.
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueClick'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContinueClick();
      }
    });
    // The drawable is resolved with the context of the root view passed in.
    Context context = source.getContext();
    target.backIcon = ContextCompat.getDrawable(context, R.drawable.ic_back);
  }

  @Override
  public void unbind() {
    DiscountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.giftCodeEditText = null;
    target.progressBar = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;

    // The superclass unbind runs last, after this level's listener is gone, and throws only if its
    // own target was already cleared.
    super.unbind();
  }
}
