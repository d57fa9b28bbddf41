/*
 * Wires CreditCardPaymentFragment to its inflated layout through ButterKnife. The constructor
 * looks up every view by resource id, casts it to the field's type, assigns it and attaches click
 * handlers to four of the views. Those four clickable views are also kept in this object so unbind
 * can detach their listeners later. unbind may be called at most once, and after it the fragment
 * holds no view references.
 */
package com.garvatro.citibike.ui.registration.payment.creditcardpayment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.garvatro.citibike.views.creditcard.CreditCardNumberEditText;
import com.garvatro.citibike.views.creditcard.ExpirationMonthEditText;
import com.garvatro.citibike.views.creditcard.ExpirationYearEditText;
import com.garvatro.citibike.views.creditcard.SecurityCodeEditText;

public final class CreditCardPaymentFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private CreditCardPaymentFragment target;

  /**
   * Held only so unbind can remove the click listener; the fragment keeps its own cast reference
   * separately.
   */
  private View countryEditTextNoZipView;

  private View countryEditTextZipView;

  private View continueButtonView;

  private View useDifferentCardTextViewView;

  public CreditCardPaymentFragment_ViewBinding(final CreditCardPaymentFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // requested class. The quoted text names the field in that error.
    target.purchaseTotalTextView = Utils.findRequiredViewAsType(source, R.id.purchase_total_textView, "field 'purchaseTotalTextView'", TextView.class);
    target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.total_price_textView, "field 'totalPriceTextView'", TextView.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.total_relative_layout, "field 'totalLayout'", RelativeLayout.class);
    target.creditCardNumberEditText = Utils.findRequiredViewAsType(source, R.id.credit_card_form, "field 'creditCardNumberEditText'", CreditCardNumberEditText.class);
    target.expirationMonthEditText = Utils.findRequiredViewAsType(source, R.id.expirationMonthEditText, "field 'expirationMonthEditText'", ExpirationMonthEditText.class);
    target.expirationYearEditText = Utils.findRequiredViewAsType(source, R.id.expirationYearEditText, "field 'expirationYearEditText'", ExpirationYearEditText.class);
    target.securityCodeEditText = Utils.findRequiredViewAsType(source, R.id.securityCodeEditText, "field 'securityCodeEditText'", SecurityCodeEditText.class);
    // The view is fetched untyped first because the same lookup serves both the field and the
    // click handler; castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.countryEditTextNoZip, "field 'countryEditTextNoZip' and method 'onCountryPickerCLicked'");
    target.countryEditTextNoZip = Utils.castView(view, R.id.countryEditTextNoZip, "field 'countryEditTextNoZip'", TextView.class);
    countryEditTextNoZipView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous one, so a quick double tap runs the handler once. The anonymous
    // listener captures target, which keeps the fragment reachable from the view until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryPickerCLicked();
      }
    });
    // Bound as a plain View with no cast, so any view class at this id is accepted.
    target.countryWithZipLayout = Utils.findRequiredView(source, R.id.countryWithZipLayout, "field 'countryWithZipLayout'");
    // Both country fields route to the same argument-less onCountryPickerCLicked, so the handler
    // cannot tell from its call which field was tapped.
    view = Utils.findRequiredView(source, R.id.countryEditTextZip, "field 'countryEditTextWithZip' and method 'onCountryPickerCLicked'");
    target.countryEditTextWithZip = Utils.castView(view, R.id.countryEditTextZip, "field 'countryEditTextWithZip'", TextView.class);
    countryEditTextZipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryPickerCLicked();
      }
    });
    target.zipCodeEditText = Utils.findRequiredViewAsType(source, R.id.zipCodeEditText, "field 'zipCodeEditText'", EditText.class);
    target.holderEditText = Utils.findRequiredViewAsType(source, R.id.card_holder_editText, "field 'holderEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onContinueClicked'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", Button.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.different_card_textView, "field 'useDifferentCardTextView' and method 'useDifferentCardClicked'");
    target.useDifferentCardTextView = Utils.castView(view, R.id.different_card_textView, "field 'useDifferentCardTextView'", TextView.class);
    useDifferentCardTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useDifferentCardClicked();
      }
    });
    target.purchaseNoteTextView = Utils.findRequiredViewAsType(source, R.id.purchase_note_textview, "field 'purchaseNoteTextView'", TextView.class);
    target.purchaseNoteLayout = Utils.findRequiredViewAsType(source, R.id.purchase_note_layout, "field 'purchaseNoteLayout'", LinearLayout.class);
    target.scrollIndicator = Utils.findRequiredViewAsType(source, R.id.scroll_indicator_img, "field 'scrollIndicator'", ImageView.class);
    // noteSeparator and autoRenewCheckBoxContainer are plain View fields, so only the presence of
    // the id is checked, not its class.
    target.noteSeparator = Utils.findRequiredView(source, R.id.note_separator, "field 'noteSeparator'");
    target.autoRenewCheckBoxContainer = Utils.findRequiredView(source, R.id.auto_renew_checkbox_container, "field 'autoRenewCheckBoxContainer'");
    target.autoRenewCheckBox = Utils.findRequiredViewAsType(source, R.id.auto_renew_checkbox, "field 'autoRenewCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CreditCardPaymentFragment target = this.target;
    // A second unbind finds target already null and throws here, before it can dereference the
    // listener fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so the released state is recorded even if a
    // later step fails.
    this.target = null;

    // Dropping each reference lets the view tree be collected while the fragment object lives on.
    // Fragment code that touches these fields after unbind sees null.
    target.purchaseTotalTextView = null;
    target.totalPriceTextView = null;
    target.totalLayout = null;
    target.creditCardNumberEditText = null;
    target.expirationMonthEditText = null;
    target.expirationYearEditText = null;
    target.securityCodeEditText = null;
    target.countryEditTextNoZip = null;
    target.countryWithZipLayout = null;
    target.countryEditTextWithZip = null;
    target.zipCodeEditText = null;
    target.holderEditText = null;
    target.continueButton = null;
    target.useDifferentCardTextView = null;
    target.purchaseNoteTextView = null;
    target.purchaseNoteLayout = null;
    target.scrollIndicator = null;
    target.noteSeparator = null;
    target.autoRenewCheckBoxContainer = null;
    target.autoRenewCheckBox = null;

    // Removing the listeners breaks the link from each view back to the fragment captured by its
    // anonymous listener; the cached view fields are then nulled as well.
    countryEditTextNoZipView.setOnClickListener(null);
    countryEditTextNoZipView = null;
    countryEditTextZipView.setOnClickListener(null);
    countryEditTextZipView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    useDifferentCardTextViewView.setOnClickListener(null);
    useDifferentCardTextViewView = null;
  }
}
