/*
 * toString yields the lowercase tag, the string Waypoint stores as its type.
 */
package com.garvatro.citibike.models

enum class WaypointType(val waypointType: String) {
    LOCATION("location"),
    STATION("station"),
    SMARTBIKE("smartbike"),
    CURRENT("current");

    override fun toString(): String {
        return waypointType
    }
}
