/*
 * Stores a single mobile-unlock flag under "white_list" in the "ride_codes_preferences" file. It
 * uses the inherited preferences directly rather than the JSON cache, and the flag reads false
 * until set.
 */
package com.garvatro.citibike.prefs

import android.content.Context
import com.garvatro.citibike.dagger.ForApplication
import com.garvatro.citibike.extensions.applyBoolean
import com.google.gson.Gson

open class RideCodesPreferences
constructor(@ForApplication private val context: Context, gson: Gson) : BasePreferences(context, gson, "ride_codes_preferences") {

	val isInWhiteList: Boolean
		get() = getBooleanValue(WHITE_LIST)

	fun clean() {
		setMobileUnlockEntitlement(false)
	}

	fun setMobileUnlockEntitlement(value: Boolean) =
			preferences.applyBoolean(WHITE_LIST, value)

	private fun getBooleanValue(key: String): Boolean = preferences.getBoolean(key, false)

	companion object {
		private const val WHITE_LIST = "white_list"
	}
}
