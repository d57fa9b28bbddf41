/*
 * Lists the service status values; the shown code gives them no behavior.
 */
package com.garvatro.citibike.models

enum class ServiceStatus {
    ACTIVE, COMING_SOON, OUT_OF_SERVICE, VALET_LIMITED, VALET_FULL, VALET_AVAILABLE
}
