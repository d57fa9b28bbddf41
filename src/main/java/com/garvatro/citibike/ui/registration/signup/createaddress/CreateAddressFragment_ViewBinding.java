/*
 * Binds the address form of CreateAddressFragment after the parent binding has run. This covers
 * the mailed text, two address lines, city and its wrapper, country, zip, and separate layouts for
 * a state spinner and a state text field. Three views get debounced click listeners: the country
 * field calls onCountryPickerClick, the state spinner calls onSpinnerClick and the continue button
 * calls onContinueButtonClick. Those three views are kept in fields so that unbind can detach
 * their listeners after clearing every fragment field, then hand over to the parent. unbind works
 * once; a second call throws.
 */
package com.garvatro.citibike.ui.registration.signup.createaddress;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.garvatro.citibike.ui.registration.RegistrationFragment_ViewBinding;

public final class CreateAddressFragment_ViewBinding extends RegistrationFragment_ViewBinding {
  private CreateAddressFragment target;

  private View view7f0900e2;

  private View view7f090051;

  private View view7f0900dd;

  public CreateAddressFragment_ViewBinding(final CreateAddressFragment target, View source) {
    super(target, source);

    this.target = target;

    // The local view is reused for each clickable field: it is found once as a plain View, cast
    // for the fragment field, then kept for its listener.
    View view;
    target.mailedTextView = Utils.findRequiredViewAsType(source, R.id.mailed_textView, "field 'mailedTextView'", TextView.class);
    target.mLine1EditText = Utils.findRequiredViewAsType(source, R.id.address_line1_editText, "field 'mLine1EditText'", EditText.class);
    target.mLine2EditText = Utils.findRequiredViewAsType(source, R.id.address_line2_editText, "field 'mLine2EditText'", EditText.class);
    target.mCityEditText = Utils.findRequiredViewAsType(source, R.id.address_city_editText, "field 'mCityEditText'", EditText.class);
    // The city wrapper is bound as a plain View, so no type check is made on it.
    target.mCityWrapper = Utils.findRequiredView(source, R.id.address_city_wrapper, "field 'mCityWrapper'");
    view = Utils.findRequiredView(source, R.id.countryEditText, "field 'countryEditText' and method 'onCountryPickerClick'");
    // castView throws if the found view is not a TextView, naming the field in the message.
    target.countryEditText = Utils.castView(view, R.id.countryEditText, "field 'countryEditText'", TextView.class);
    view7f0900e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCountryPickerClick();
      }
    });
    target.stateSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.address_state_spinner_layout, "field 'stateSpinnerLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.address_state_spinner, "field 'stateSpinner' and method 'onSpinnerClick'");
    // The state spinner field is typed as EditText, and taps on it go to onSpinnerClick.
    target.stateSpinner = Utils.castView(view, R.id.address_state_spinner, "field 'stateSpinner'", EditText.class);
    view7f090051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSpinnerClick();
      }
    });
    target.stateEditTextLayout = Utils.findRequiredViewAsType(source, R.id.address_state_editText_layout, "field 'stateEditTextLayout'", LinearLayout.class);
    target.stateEditText = Utils.findRequiredViewAsType(source, R.id.address_state_editText, "field 'stateEditText'", EditText.class);
    target.mZipcodeEditText = Utils.findRequiredViewAsType(source, R.id.address_zipcode_editText, "field 'mZipcodeEditText'", EditText.class);
    // The continue button is bound only for its click and gets no fragment field.
    view7f0900dd = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueButtonClick'");
    view7f0900dd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContinueButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateAddressFragment target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mailedTextView = null;
    target.mLine1EditText = null;
    target.mLine2EditText = null;
    target.mCityEditText = null;
    target.mCityWrapper = null;
    target.countryEditText = null;
    target.stateSpinnerLayout = null;
    target.stateSpinner = null;
    target.stateEditTextLayout = null;
    target.stateEditText = null;
    target.mZipcodeEditText = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable after unbinding.
    view7f0900e2.setOnClickListener(null);
    view7f0900e2 = null;
    view7f090051.setOnClickListener(null);
    view7f090051 = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;

    // The parent unbinds last, after this class's own views and listeners are cleared.
    super.unbind();
  }
}
