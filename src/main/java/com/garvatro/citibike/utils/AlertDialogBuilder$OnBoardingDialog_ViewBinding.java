/*
 * Binds the onboarding dialog's first text line into its line1 field, and routes onboarding-button
 * clicks to start() through a debouncing listener. The dialog's onCreate writes to line1 right
 * after binding, so the field has to be assigned here before that write. unbind() nulls line1 and
 * the stored button, detaches the click listener, and throws IllegalStateException on a second
 * call.
 */
package com.garvatro.citibike.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class AlertDialogBuilder$OnBoardingDialog_ViewBinding implements Unbinder {
	private AlertDialogBuilder.OnBoardingDialog target;
	private View view7f090235;

	public AlertDialogBuilder$OnBoardingDialog_ViewBinding(AlertDialogBuilder.OnBoardingDialog target) {
		this(target, target.getWindow().getDecorView());
	}

	public AlertDialogBuilder$OnBoardingDialog_ViewBinding(final AlertDialogBuilder.OnBoardingDialog target, View source) {
		this.target = target;
		target.line1 = Utils.findRequiredViewAsType(source, R.id.onboarding_line1, "field 'line1'", TextView.class);
		View view = Utils.findRequiredView(source, R.id.onboarding_button, "method 'start'");
		view7f090235 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.start();
			}
		});
	}

	@Override
	public void unbind() {
		AlertDialogBuilder.OnBoardingDialog target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.line1 = null;
		view7f090235.setOnClickListener(null);
		view7f090235 = null;
	}
}
