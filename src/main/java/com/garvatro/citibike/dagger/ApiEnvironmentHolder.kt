/*
 * A Provider of the current API environment that also lets callers switch it.
 */
package com.garvatro.citibike.dagger

import com.garvatro.citibike.api.ApiEnvironment

import javax.inject.Provider

interface ApiEnvironmentHolder : Provider<ApiEnvironment> {
    override fun get(): ApiEnvironment

    fun changeEnvironment(environment: ApiEnvironment)
}
