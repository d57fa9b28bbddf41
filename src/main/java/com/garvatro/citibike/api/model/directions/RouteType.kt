/*
 * Travel mode of a route leg; createFromString accepts only the exact lowercase strings, so
 * "Cycling" yields null.
 */
package com.garvatro.citibike.api.model.directions

enum class RouteType {

    CYCLING,
    WALKING;

    companion object {

        fun createFromString(routeType: String): RouteType? {
            return when (routeType) {
                "cycling" -> CYCLING
                "walking" -> WALKING
                else -> null
            }
        }

    }
}
