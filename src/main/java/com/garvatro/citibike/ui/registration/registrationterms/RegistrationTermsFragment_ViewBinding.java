/*
 * Wires a RegistrationTermsFragment to its layout with Butter Knife. The constructor finds the
 * waiver web view and the two buttons inside source, sets the fragment's fields and click
 * handlers, and keeps each button view so unbind can detach its listener. After one call to
 * unbind, the fragment's bound fields are null.
 */
package com.garvatro.citibike.ui.registration.registrationterms;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class RegistrationTermsFragment_ViewBinding implements Unbinder {
  private RegistrationTermsFragment target;

  private View view7f090056;

  private View view7f090115;

  public RegistrationTermsFragment_ViewBinding(final RegistrationTermsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not present under source, and the quoted text names the
    // field in that error.
    target.liabilityWaiverAgreementWebView = Utils.findRequiredViewAsType(source, R.id.liability_waiver_agreement_webView, "field 'liabilityWaiverAgreementWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.agree_button, "field 'agreeButton' and method 'onAgreePressed'");
    target.agreeButton = Utils.castView(view, R.id.agree_button, "field 'agreeButton'", Button.class);
    view7f090056 = view;
    // DebouncingOnClickListener drops repeat taps that come before the next frame, so a quick
    // double tap calls onAgreePressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAgreePressed();
      }
    });
    // The disagree button gets only a click handler, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.disagree_button, "method 'onDisagreePressed'");
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDisagreePressed();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationTermsFragment target = this.target;
    // A second unbind throws here, before the listener calls below would hit the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liabilityWaiverAgreementWebView = null;
    target.agreeButton = null;

    view7f090056.setOnClickListener(null);
    view7f090056 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
