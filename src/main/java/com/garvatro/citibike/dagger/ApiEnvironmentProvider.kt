/*
 * Keeps the current API environment in memory, seeded from a base URL saved in developer
 * preferences, and writes each change's URL back through setBaseUrl.
 */
package com.garvatro.citibike.dagger

import com.garvatro.citibike.api.ApiEnvironment
import com.garvatro.citibike.prefs.DeveloperPreferences

class ApiEnvironmentProvider(private val developerPreferences: DeveloperPreferences) : ApiEnvironmentHolder {
    private var environment: ApiEnvironment

    init {
        // A null saved URL falls back to ApiEnvironment.default().
        environment = developerPreferences.getBaseUrl()?.let(::ApiEnvironment) ?: ApiEnvironment.default()
    }

    override fun get(): ApiEnvironment {
        return environment
    }

    override fun changeEnvironment(environment: ApiEnvironment) {
        this.environment = environment
        developerPreferences.setBaseUrl(environment.url)
    }
}
