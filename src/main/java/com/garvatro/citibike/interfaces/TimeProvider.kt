/*
 * Hides where the current time comes from behind a single Long-returning method.
 */
package com.garvatro.citibike.interfaces

interface TimeProvider {
    fun now(): Long
}
