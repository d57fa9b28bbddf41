/*
 * Helpers that turn millisecond or second counts into display strings: bare numbers, unit-labelled
 * text from Android resources, clock times, "today/yesterday/date" headers and "M:SS" timers. They
 * share the millisecond constants below. Each function stands alone and keeps no state, and
 * nothing needs calling in a set order.
 */
package com.garvatro.citibike.extensions

import android.content.Context
import android.content.res.Resources
import android.text.format.DateFormat
import android.text.format.DateUtils
import com.garvatro.citibike.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private val MILLIS_PER_SECOND = 1_000L
private val MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND
private val MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE

/**
 * Picks seconds, minutes or hours and returns the floored number without a unit, e.g. 150000 ms is
 * 2.5 minutes, giving "2", and 5400000 ms is 1.5 hours, giving "1".
 */
fun getTimeFromMillis(millis: Long): String {
    val hours = millis.toFloat() / MILLIS_PER_HOUR

    val minutesFloat = millis.toFloat() / MILLIS_PER_MINUTE
    val roundedTime: String

    val numberToFormat = if (hours < 1f) minutesFloat else hours

    roundedTime = if (numberToFormat < 1f) {
        // Under a minute: whole seconds shown as "0:SS"
        val secondsFloat = millis.toFloat() / MILLIS_PER_SECOND
        // Seconds are divided by 100 so the two-digit fraction holds them, e.g. 45 s becomes 0.45,
        // then "0.45", then "0:45"; the fixed '.' separator keeps the replace working in any
        // locale.
        DecimalFormat("0.00", DecimalFormatSymbols().apply { decimalSeparator = '.' }).format(
                (Math.floor(secondsFloat.toDouble())) / 100
        )
                .replace(".", ":")
    } else {
        // The locale's integer format may add grouping separators to large counts.
        NumberFormat.getIntegerInstance().format(Math.floor(numberToFormat.toDouble()))
    }

    return roundedTime
}

/**
 * Generates a Java overload that leaves out the formatted flag.
 */
@JvmOverloads
fun getTimeUnitFromMillis(millis: Long, resources: Resources, formatted: Boolean = false): String {
    // Both counts truncate, so 90000 ms is 90 seconds and 1 minute and falls through to the minute
    // branch.
    val seconds = (millis / MILLIS_PER_SECOND).toInt()
    val minutes = (millis / MILLIS_PER_MINUTE).toInt()

    if (seconds < 60) {
        if (formatted) {
            return resources.getString(R.string.formatted_as_seconds, seconds)
        } else {
            return seconds.toString() + " " + resources.getQuantityString(R.plurals.second, seconds)
        }
    }
    if (minutes < 60) {
        if (formatted) {
            return resources.getString(R.string.formatted_as_minutes, minutes)
        } else {
            return minutes.toString() + " " + resources.getQuantityString(R.plurals.minute, minutes)
        }
    }

    val hours = (millis / MILLIS_PER_HOUR).toInt()
    if (formatted) {
        return resources.getString(R.string.formatted_as_hours, hours)
    } else {
        return hours.toString() + " " + resources.getQuantityString(R.plurals.hour, hours)
    }
}

fun millisecondsToFriendlyTime(milliseconds: Double, ctx: Context): String {
    // A boolean resource chooses rounded or exact output; both callees receive seconds as a
    // Double.
    return when (ctx.resources.getBoolean(R.bool.round_ride_minutes)) {
        true -> secondsToFriendlyRoundedTime(milliseconds / MILLIS_PER_SECOND, ctx)
        false -> secondsToFriendlyTime(milliseconds / MILLIS_PER_SECOND, ctx)
    }
}

fun Long.getFriendlyDayAndTime(ctx: Context): String {
    val timeFormat = DateFormat.getTimeFormat(ctx)
    val timeValue = timeFormat.format(Date(this))

    if (DateUtils.isToday(this)) {
        return ctx.resources.getString(R.string.menu_last_ride_today_subheader, timeValue)
    } else if (this.isYesterday()) {
        return ctx.resources.getString(R.string.menu_last_ride_yesterday_subheader, timeValue)
    } else {
        // Dates other than today or yesterday show as month and day, with no year.
        val formatDate = SimpleDateFormat("MMM d", Locale.getDefault())
        val dateValue = formatDate.format(Date(this))
        return ctx.resources.getString(R.string.menu_last_ride_other_date_subheader, dateValue, timeValue)
    }
}
/**
 * The extension already compiles to a static method with a (long, Context) signature, so this
 * wrapper needs a different JVM name to avoid a clash.
 */
@JvmName("getFriendlyDayAndTimeOf") fun getFriendlyDayAndTime(time: Long, ctx: Context) = time.getFriendlyDayAndTime(ctx)

fun getFormattedTime(millis: Long, ctx: Context): String {
    return DateFormat.getTimeFormat(ctx).format(Date(millis)).toString()
}

fun Long.isYesterday(): Boolean {
    val yesterday = Calendar.getInstance()
    val inputMillis = Calendar.getInstance()
    inputMillis.timeInMillis = this

    // Calendar rolls across month and year ends, so only the date fields need comparing, in the
    // default time zone.
    yesterday.add(Calendar.DAY_OF_MONTH, -1)

    return (yesterday.get(Calendar.YEAR) == inputMillis.get(Calendar.YEAR)
            && yesterday.get(Calendar.MONTH) == inputMillis.get(Calendar.MONTH)
            && yesterday.get(Calendar.DAY_OF_MONTH) == inputMillis.get(Calendar.DAY_OF_MONTH))
}

fun secondsToTimer(seconds: Long): String {
    // Negative input is clamped, so it shows as "0:00"; e.g. 125 gives "2:05".
    val secondsMax = Math.max(seconds, 0)

    val minutes = secondsMax / 60
    val seconds = secondsMax % 60

    return String.format("%d:%02d", minutes, seconds)
}

fun millisToSeconds(millis: Long): Long {
    // Integer division drops partial seconds, e.g. 1999 gives 1.
    return millis / MILLIS_PER_SECOND
}
