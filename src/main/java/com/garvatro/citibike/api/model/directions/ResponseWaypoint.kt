/*
 * One route waypoint; its type string is compared against WaypointType values.
 */
package com.garvatro.citibike.api.model.directions

data class ResponseWaypoint(var type: String,
                            var coordinates: Coordinates,
                            var id: String,
                            var name: String?)
