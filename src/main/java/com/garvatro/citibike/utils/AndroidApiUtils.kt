/*
 * Switches a window's status bar to dark icons for light backgrounds. On API 30 and up it uses the
 * insets controller, on API 23 to 29 it uses system UI flags, and below that it does nothing.
 */
package com.garvatro.citibike.utils

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController

fun Window.setStatusBarLightColor() {
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
		val insetController = decorView.windowInsetsController
		insetController?.setSystemBarsAppearance(
				WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
				WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
	} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		// This assignment replaces all other visibility flags rather than adding this one.
		decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
	}
}
@JvmName("setStatusBarLightColorOf") fun setStatusBarLightColor(window: Window) = window.setStatusBarLightColor()
