/*
 * Connects the onboarding button of the how-to-end-ride dialog to the dialog's start() through a
 * debouncing click listener, and keeps the view so unbind() can detach it. unbind() clears the
 * target first and throws on a repeat call, so each binding is released at most once.
 */
package com.garvatro.citibike.utils

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.garvatro.citibike.R

// ButterKnife resolves this class by the dialog's binary name plus "_ViewBinding"
class `AlertDialogBuilder$HowToEndRideDialog_ViewBinding`(
	target: AlertDialogBuilder.HowToEndRideDialog,
	source: View
) : Unbinder {
	private var target: AlertDialogBuilder.HowToEndRideDialog? = target
	private var view7f090235: View? = null

	constructor(target: AlertDialogBuilder.HowToEndRideDialog) : this(target, target.window!!.decorView)

	init {
		val view: View = Utils.findRequiredView(source, R.id.onboarding_button, "method 'start'")
		view7f090235 = view
		view.setOnClickListener(object : DebouncingOnClickListener() {
			override fun doClick(v: View) {
				target.start()
			}
		})
	}

	override fun unbind() {
		check(target != null) { "Bindings already cleared." }
		target = null
		view7f090235!!.setOnClickListener(null)
		view7f090235 = null
	}
}
