/*
 * Holds the base URL for API calls, with one fixed default environment.
 */
package com.garvatro.citibike.api

data class ApiEnvironment(val url: String) {
    companion object {
        fun default(): ApiEnvironment = ApiEnvironment("https://api.bikeservice.example")
    }
}
