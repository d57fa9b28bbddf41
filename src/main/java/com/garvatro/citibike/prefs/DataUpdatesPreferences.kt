/*
 * Keeps the times of the last station and favorites refresh, plus the cached station list JSON, in
 * the "update_prefs" file. The timestamps read as 0 until first saved, and the list reads as "{}"
 * when unset.
 */
package com.garvatro.citibike.prefs

import android.content.Context
import android.content.SharedPreferences
import com.garvatro.citibike.dagger.ForApplication
import com.garvatro.citibike.extensions.applyLong
import com.garvatro.citibike.extensions.applyString
import com.garvatro.citibike.extensions.orElse

class DataUpdatesPreferences(@ForApplication context: Context) {

	private val preferences: SharedPreferences = context.getSharedPreferences("update_prefs", Context.MODE_PRIVATE)

	fun getMapDataLastUpdateTimestamp(): Long = preferences.getLong(STATIONS_UPDATE_TIMESTAMP, 0L)

	var favoritesLastUpdateTimeStamp: Long
		get() = preferences.getLong(FAVORITES_UPDATE_TIMESTAMP, 0L)
		set(timestamp) = preferences.applyLong(FAVORITES_UPDATE_TIMESTAMP, timestamp)

	fun getMapDataListAsJson(): String = preferences.getString(STATIONS_LIST_JSON, "{}").orElse("{}")
	fun setMapDataListAsJson(json: String) = preferences.applyString(STATIONS_LIST_JSON, json)

	/**
	 * Written separately from setMapDataListAsJson, so saving the list and saving its timestamp
	 * are two independent asynchronous writes.
	 */
	fun saveMapDataUpdateTimeStamp(timestamp: Long) {
		preferences.edit().putLong(STATIONS_UPDATE_TIMESTAMP, timestamp).apply()
	}

	companion object {
		private val STATIONS_UPDATE_TIMESTAMP = "stations_update"
		private val FAVORITES_UPDATE_TIMESTAMP = "favorites_update"
		private val STATIONS_LIST_JSON = "stations_list_json"
	}
}
