/*
 * Connects a ProfileFragment to the views under a root view and routes their events to the
 * fragment's handlers. The constructor looks up each view by id, assigns most of them to fragment
 * fields, and attaches a debounced click listener or a focus listener that calls one fragment
 * method. Views that receive a listener are also kept in this binding's own fields. unbind uses
 * those fields to detach every listener, and it nulls the fragment's view fields. The binding owns
 * the listeners from construction until unbind, and unbind may run only once.
 */
package com.garvatro.citibike.ui.menu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;
import com.garvatro.citibike.views.PhoneEditText;
import com.google.android.material.textfield.TextInputEditText;

public final class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind. A null value here marks the bindings as already cleared,
     * and unbind uses that to reject a second call.
     */
    private ProfileFragment target;
    /**
     * Each of the fourteen view fields holds a view that received a listener, so unbind can remove
     * that listener. Views that are only assigned to a fragment field, with no listener, are not
     * kept here.
     */
    private View view7f09027c;
    private View view7f09027b;
    private View view7f090281;
    private View view7f090289;
    private View view7f09027f;
    private View view7f09028b;
    private View view7f09028d;
    private View view7f090286;
    private View view7f090288;
    private View view7f090284;
    private View view7f090285;
    private View view7f090283;
    private View view7f090287;
    private View view7f09027e;

    /**
     * findRequiredView throws IllegalStateException when the id is absent under source, and its
     * message uses the description string naming the field and method. castView throws when the
     * found view is not of the expected class. Every required id must therefore exist with the
     * right type. The anonymous listeners capture the final target parameter rather than
     * this.target.
     */
    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.profile_edit_picture_layout, "field 'editPictureLayout' and method 'onEditProfilePicClick'");
        target.editPictureLayout = view;
        this.view7f09027c = view;
        // DebouncingOnClickListener runs doClick only while its enabled flag is set. It clears the
        // flag and posts a re-enable to the view, so a quick double tap calls
        // onEditProfilePicClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditProfilePicClick();
            }
        });
        // The picture image is a second tap target for onEditProfilePicClick, next to the layout
        // above and the picture text bound near the end, so all three route to the same handler.
        View view2 = Utils.findRequiredView(source, R.id.profile_edit_picture_img, "field 'profileImage' and method 'onEditProfilePicClick'");
        target.profileImage = Utils.castView(view2, R.id.profile_edit_picture_img, "field 'profileImage'", ImageView.class);
        this.view7f09027b = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditProfilePicClick();
            }
        });
        // The separator only gets a fragment field and no listener, so the binding keeps no
        // reference of its own to it.
        target.editPictureSeparator = Utils.findRequiredView(source, R.id.profile_edit_picture_separator, "field 'editPictureSeparator'");
        View view3 = Utils.findRequiredView(source, R.id.profile_first_name_editText, "field 'firstName' and method 'onEditTextClick'");
        target.firstName = Utils.castView(view3, R.id.profile_first_name_editText, "field 'firstName'", TextInputEditText.class);
        this.view7f090281 = view3;
        // The listener ignores hasFocus, so onEditTextClick runs both when the field gains focus
        // and when it loses focus. The same holds for lastName, email and phone below.
        view3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onEditTextClick();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.profile_last_name_editText, "field 'lastName' and method 'onEditTextClick'");
        target.lastName = Utils.castView(view4, R.id.profile_last_name_editText, "field 'lastName'", TextInputEditText.class);
        this.view7f090289 = view4;
        view4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onEditTextClick();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.profile_email_editText, "field 'email' and method 'onEditTextClick'");
        target.email = Utils.castView(view5, R.id.profile_email_editText, "field 'email'", TextInputEditText.class);
        this.view7f09027f = view5;
        view5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onEditTextClick();
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.profile_phone_editText, "field 'phone' and method 'onEditTextClick'");
        // phone is cast to PhoneEditText, so the layout must declare that class for this id or
        // castView throws.
        target.phone = Utils.castView(view6, R.id.profile_phone_editText, "field 'phone'", PhoneEditText.class);
        this.view7f09028b = view6;
        view6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onEditTextClick();
            }
        });
        target.accountInfoLayout = Utils.findRequiredView(source, R.id.account_info_layout, "field 'accountInfoLayout'");
        // The save button keeps a field on the fragment and also gets a debounced click that calls
        // onSaveClick.
        View view7 = Utils.findRequiredView(source, R.id.profile_save_button, "field 'saveButton' and method 'onSaveClick'");
        target.saveButton = Utils.castView(view7, R.id.profile_save_button, "field 'saveButton'", Button.class);
        this.view7f09028d = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClick();
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call, which suits views that
        // need no listener.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress'", ProgressBar.class);
        View view8 = Utils.findRequiredView(source, R.id.profile_item_payment, "field 'paymentMethodTxt' and method 'onPaymentMethodClick'");
        target.paymentMethodTxt = Utils.castView(view8, R.id.profile_item_payment, "field 'paymentMethodTxt'", TextView.class);
        this.view7f090286 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPaymentMethodClick();
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.profile_item_transit_card, "field 'transitCardTxt' and method 'onTransitClick'");
        target.transitCardTxt = Utils.castView(view9, R.id.profile_item_transit_card, "field 'transitCardTxt'", TextView.class);
        this.view7f090288 = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTransitClick();
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.profile_item_change_password, "field 'changePasswordTxt' and method 'onChangePasswordClick'");
        target.changePasswordTxt = Utils.castView(view10, R.id.profile_item_change_password, "field 'changePasswordTxt'", TextView.class);
        this.view7f090284 = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangePasswordClick();
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.profile_item_delete_account, "field 'deleteAccountTxt' and method 'onDeleteAccountClick'");
        target.deleteAccountTxt = Utils.castView(view11, R.id.profile_item_delete_account, "field 'deleteAccountTxt'", TextView.class);
        this.view7f090285 = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteAccountClick();
            }
        });
        target.accountInfoSeparator = Utils.findRequiredView(source, R.id.account_info_separator, "field 'accountInfoSeparator'");
        // focusThief is bound as an EditText with no listener, so it is only assigned to the
        // fragment.
        target.focusThief = Utils.findRequiredViewAsType(source, R.id.focus_thief, "field 'focusThief'", EditText.class);
        // Billing, rental access and the picture text have handlers but no fragment field. The
        // binding's fields are the only references kept to these views.
        View view12 = Utils.findRequiredView(source, R.id.profile_item_billing, "method 'onBillingHistoryClick'");
        this.view7f090283 = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBillingHistoryClick();
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.profile_item_rental_access, "method 'onRentalAccessMethodClick'");
        this.view7f090287 = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRentalAccessMethodClick();
            }
        });
        View view14 = Utils.findRequiredView(source, R.id.profile_edit_picture_txt, "method 'onEditProfilePicClick'");
        this.view7f09027e = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditProfilePicClick();
            }
        });
    }

    /**
     * The method copies target to a local and nulls the field before anything else. A repeated
     * call then throws IllegalStateException here instead of hitting a NullPointerException on an
     * already-cleared view field. Fragment view fields are cleared first, then each listener along
     * with this binding's reference to its view.
     */
    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.editPictureLayout = null;
        target.profileImage = null;
        target.editPictureSeparator = null;
        target.firstName = null;
        target.lastName = null;
        target.email = null;
        target.phone = null;
        target.accountInfoLayout = null;
        target.saveButton = null;
        target.progress = null;
        target.paymentMethodTxt = null;
        target.transitCardTxt = null;
        target.changePasswordTxt = null;
        target.deleteAccountTxt = null;
        target.accountInfoSeparator = null;
        target.focusThief = null;
        // Removing the listener drops the anonymous class that holds the fragment, so the view no
        // longer keeps the fragment reachable.
        this.view7f09027c.setOnClickListener(null);
        this.view7f09027c = null;
        this.view7f09027b.setOnClickListener(null);
        this.view7f09027b = null;
        // The four text fields got focus listeners, not click listeners, so the focus listener is
        // the one cleared for them.
        this.view7f090281.setOnFocusChangeListener(null);
        this.view7f090281 = null;
        this.view7f090289.setOnFocusChangeListener(null);
        this.view7f090289 = null;
        this.view7f09027f.setOnFocusChangeListener(null);
        this.view7f09027f = null;
        this.view7f09028b.setOnFocusChangeListener(null);
        this.view7f09028b = null;
        this.view7f09028d.setOnClickListener(null);
        this.view7f09028d = null;
        this.view7f090286.setOnClickListener(null);
        this.view7f090286 = null;
        this.view7f090288.setOnClickListener(null);
        this.view7f090288 = null;
        this.view7f090284.setOnClickListener(null);
        this.view7f090284 = null;
        this.view7f090285.setOnClickListener(null);
        this.view7f090285 = null;
        this.view7f090283.setOnClickListener(null);
        this.view7f090283 = null;
        this.view7f090287.setOnClickListener(null);
        this.view7f090287 = null;
        this.view7f09027e.setOnClickListener(null);
        this.view7f09027e = null;
    }
}
