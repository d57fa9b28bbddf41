/*
 * Routes taps on the start button of the Bike Angels signup confirmation dialog to the dialog's
 * start() through a debouncing click listener. It keeps the button so that unbind() can detach
 * that listener. unbind() can succeed only once; a second call throws.
 */
package com.garvatro.citibike.utils

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.garvatro.citibike.R

// ButterKnife resolves this class by the dialog's binary name plus "_ViewBinding"
class `AlertDialogBuilder$BikeAngelsSignupConfirmationDialog_ViewBinding`(
	target: AlertDialogBuilder.BikeAngelsSignupConfirmationDialog,
	source: View
) : Unbinder {
	private var target: AlertDialogBuilder.BikeAngelsSignupConfirmationDialog? = target
	private var view7f090319: View? = null

	/**
	 * Searches the dialog window's decor view for the button. It throws if the dialog has no
	 * window yet.
	 */
	constructor(target: AlertDialogBuilder.BikeAngelsSignupConfirmationDialog) : this(target, target.window!!.decorView)

	init {
		val view: View = Utils.findRequiredView(source, R.id.start_button, "method 'start'")
		view7f090319 = view
		view.setOnClickListener(object : DebouncingOnClickListener() {
			override fun doClick(v: View) {
				target.start()
			}
		})
	}

	override fun unbind() {
		check(target != null) { "Bindings already cleared." }
		target = null
		view7f090319!!.setOnClickListener(null)
		view7f090319 = null
	}
}
