/*
 * Each function passes its receiver as the first argument to the same-named top-level formatter
 * and leaves the other arguments unchanged, so both call forms return the same string.
 */
package com.garvatro.citibike.extensions

import android.content.Context
import android.content.res.Resources

// Receiver forms of the time and distance formatters in DateExtensions and ExtensionsKt, for
// callers that write value.format(...) instead of format(value, ...).

fun Double.secondsToFriendlyTime(ctx: Context): String = secondsToFriendlyTime(this, ctx)

fun Double.millisecondsToFriendlyTime(ctx: Context): String = millisecondsToFriendlyTime(this, ctx)

fun Long.millisecondsToFriendlyTime(ctx: Context): String = millisecondsToFriendlyTime(toDouble(), ctx)
@JvmName("millisecondsToFriendlyTimeOf") fun millisecondsToFriendlyTime(milliseconds: Long, ctx: Context) = milliseconds.millisecondsToFriendlyTime(ctx)

fun Long.getTimeUnitFromMillis(resources: Resources, formatted: Boolean = false): String =
        getTimeUnitFromMillis(this, resources, formatted)

fun Long.millisToSeconds(): Long = millisToSeconds(this)

fun Long.secondsToTimer(): String = secondsToTimer(this)

fun Double.toFriendlyDistance(ctx: Context, isMetric: Boolean): String = toFriendlyDistance(this, ctx, isMetric)
