/*
 * Binds the payment info activity's views and click handlers. The constructor finds each view by
 * id under the given root, stores it in the activity's field, and attaches debounced click
 * listeners to both country pickers, the update-payment text and the save button. unbind reverses
 * this work. The binding keeps its own references to the four clickable views so their listeners
 * can still be detached after the activity's fields are cleared. Each instance supports a single
 * unbind, and a second call throws.
 */
package com.garvatro.citibike.ui.paymentinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.garvatro.citibike.views.creditcard.CreditCardNumberEditText;
import com.garvatro.citibike.views.creditcard.ExpirationMonthEditText;
import com.garvatro.citibike.views.creditcard.ExpirationYearEditText;
import com.garvatro.citibike.views.creditcard.SecurityCodeEditText;

public final class PaymentInfoActivity_ViewBinding implements Unbinder {
  private PaymentInfoActivity target;

  private View countryNoZipView;

  private View countryWithZipView;

  private View updatePaymentView;

  private View saveButtonView;

  public PaymentInfoActivity_ViewBinding(PaymentInfoActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set. Otherwise
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentInfoActivity_ViewBinding(final PaymentInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is not found under the root, and the quoted field
    // description is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_payment_info_toolbar, "field 'toolbar'", Toolbar.class);
    target.mCreditCardLayout = Utils.findRequiredView(source, R.id.credit_card_layout, "field 'mCreditCardLayout'");
    target.mApplePayLayout = Utils.findRequiredView(source, R.id.apple_pay_layout, "field 'mApplePayLayout'");
    target.creditCardNumberEditText = Utils.findRequiredViewAsType(source, R.id.credit_card_form, "field 'creditCardNumberEditText'", CreditCardNumberEditText.class);
    target.expirationMonthEditText = Utils.findRequiredViewAsType(source, R.id.expirationMonthEditText, "field 'expirationMonthEditText'", ExpirationMonthEditText.class);
    target.expirationYearEditText = Utils.findRequiredViewAsType(source, R.id.expirationYearEditText, "field 'expirationYearEditText'", ExpirationYearEditText.class);
    target.securityCodeEditText = Utils.findRequiredViewAsType(source, R.id.securityCodeEditText, "field 'securityCodeEditText'", SecurityCodeEditText.class);
    // The view is looked up once and then used for both the typed field and the click listener, so
    // both refer to the same object. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.countryEditTextNoZip, "field 'mCountryEditTextNoZip' and method 'onCountryPickerClicked'");
    target.mCountryEditTextNoZip = Utils.castView(view, R.id.countryEditTextNoZip, "field 'mCountryEditTextNoZip'", TextView.class);
    countryNoZipView = view;
    // A debounced listener ignores a further click on any debounced view until the current one has
    // been handled, so a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCountryPickerClicked();
      }
    });
    target.mCountryWithZipLayout = Utils.findRequiredView(source, R.id.countryWithZipLayout, "field 'mCountryWithZipLayout'");
    // Both country views call the same onCountryPickerClicked with no argument, so the activity
    // cannot tell from this call which one was tapped.
    view = Utils.findRequiredView(source, R.id.countryEditTextZip, "field 'mCountryEditTextWithZip' and method 'onCountryPickerClicked'");
    target.mCountryEditTextWithZip = Utils.castView(view, R.id.countryEditTextZip, "field 'mCountryEditTextWithZip'", TextView.class);
    countryWithZipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCountryPickerClicked();
      }
    });
    target.mZipCodeEditText = Utils.findRequiredViewAsType(source, R.id.zipCodeEditText, "field 'mZipCodeEditText'", EditText.class);
    target.mHolderEditText = Utils.findRequiredViewAsType(source, R.id.card_holder_editText, "field 'mHolderEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.update_payment_textView, "field 'mUpdatePaymentTextView' and method 'updatePaymentClicked'");
    target.mUpdatePaymentTextView = Utils.castView(view, R.id.update_payment_textView, "field 'mUpdatePaymentTextView'", TextView.class);
    updatePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updatePaymentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton' and method 'onSaveClicked'");
    target.mSaveButton = Utils.castView(view, R.id.save_button, "field 'mSaveButton'", TextView.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentInfoActivity target = this.target;
    // The target is cleared before anything else, so a second unbind fails fast with this message
    // rather than touching fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mCreditCardLayout = null;
    target.mApplePayLayout = null;
    target.creditCardNumberEditText = null;
    target.expirationMonthEditText = null;
    target.expirationYearEditText = null;
    target.securityCodeEditText = null;
    target.mCountryEditTextNoZip = null;
    target.mCountryWithZipLayout = null;
    target.mCountryEditTextWithZip = null;
    target.mZipCodeEditText = null;
    target.mHolderEditText = null;
    target.mUpdatePaymentTextView = null;
    target.mSaveButton = null;

    // The listeners are removed through the views kept in this binding, because the activity's
    // fields were nulled above. Each anonymous listener holds the activity, so removing the
    // listeners drops those references from the views.
    countryNoZipView.setOnClickListener(null);
    countryNoZipView = null;
    countryWithZipView.setOnClickListener(null);
    countryWithZipView = null;
    updatePaymentView.setOnClickListener(null);
    updatePaymentView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
