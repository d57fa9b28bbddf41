/*
 * Contract for reading, replacing and clearing a developer-chosen base URL.
 */
package com.garvatro.citibike.prefs

interface DeveloperPreferences {

	fun getBaseUrl(): String?

	fun setBaseUrl(url: String?)

	fun clear()
}
