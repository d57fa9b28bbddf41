/*
 * Enum with a single constant, which Station.type returns for every station.
 */
package com.garvatro.citibike.models

enum class Type {
    STATION
}
