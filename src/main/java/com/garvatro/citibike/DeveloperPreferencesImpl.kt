/*
 * Implements DeveloperPreferences with in-memory state only: setBaseUrl stores into a field and
 * nothing is written to storage.
 */
package com.garvatro.citibike

import android.content.Context

import com.garvatro.citibike.prefs.DeveloperPreferences

class DeveloperPreferencesImpl(context: Context) : DeveloperPreferences {
    private var baseUrl: String? = null

    override fun getBaseUrl(): String? {
        return null
    }

    override fun setBaseUrl(baseUrl: String?) {
        this.baseUrl = baseUrl
    }

    override fun clear() {
    }

}
