/*
 * Binds the overlay dialog's title and body text views into its fields, and routes clicks on the
 * close button to closeAlert() through a debouncing listener. If a view id is absent from the
 * inflated layout, the lookup fails with an exception naming the field or method it was meant for.
 * unbind() clears both fields and the stored button, detaches the listener, and throws if called a
 * second time.
 */
package com.garvatro.citibike.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvatro.citibike.R;

public final class AlertDialogBuilder$DialogOverlay_ViewBinding implements Unbinder {
	private AlertDialogBuilder.DialogOverlay target;
	private View view7f0900cf;

	public AlertDialogBuilder$DialogOverlay_ViewBinding(AlertDialogBuilder.DialogOverlay target) {
		this(target, target.getWindow().getDecorView());
	}

	public AlertDialogBuilder$DialogOverlay_ViewBinding(final AlertDialogBuilder.DialogOverlay target, View source) {
		this.target = target;
		target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleTextView'", TextView.class);
		target.bodyTextView = Utils.findRequiredViewAsType(source, R.id.body_text, "field 'bodyTextView'", TextView.class);
		View view = Utils.findRequiredView(source, R.id.close_fab, "method 'closeAlert'");
		view7f0900cf = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.closeAlert();
			}
		});
	}

	@Override
	public void unbind() {
		AlertDialogBuilder.DialogOverlay target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.titleTextView = null;
		target.bodyTextView = null;
		// Removing the listener drops the anonymous class's captured reference to the dialog, so
		// the view no longer holds on to it.
		view7f0900cf.setOnClickListener(null);
		view7f0900cf = null;
	}
}
