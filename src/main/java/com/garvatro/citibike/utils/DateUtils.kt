/*
 * Formats durations and timer strings from millisecond or second counts. It also checks a date
 * string, and a two-digit card expiry month and year, against the current time. Every method is a
 * standalone function on a stateless object. The two private formatters are reached only through
 * millisToTimerTime, which picks one by whether the value reaches an hour.
 */
package com.garvatro.citibike.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtils {

    private val TAG = "DateUtilsK"

    private val MILLIS_PER_SECOND = 1000L
    private val MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60L
    private val MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60L
    private val MILLIS_PER_DAY = MILLIS_PER_HOUR * 24L
    private val MILLIS_PER_WEEK = MILLIS_PER_DAY * 7

    fun millisToHoursAndMinutes(millis: Long, roundMinutes: Boolean = true): String {
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        // Minutes are what is left after whole hours: 5,440,000 ms gives 1 hour and 90 - 60 = 30
        // minutes.
        var minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)

        // Round up to the next minute when more than half a minute remains
        if (roundMinutes) {
            // Seconds past the last whole minute: 5,440 s minus 90 * 60 leaves 40, which is above
            // 30, so the result is "1h 31 min". A zero duration yields an empty string.
            val remainingSeconds = seconds - TimeUnit.SECONDS.toMinutes(seconds) * TimeUnit.MINUTES.toSeconds(1L)
            if (remainingSeconds > TimeUnit.MINUTES.toSeconds(1L) / 2)
                minutes++
        }

        val hoursAndMinutes = StringBuilder()
        if (hours != 0L)
            hoursAndMinutes.append(hours).append("h")
        if (minutes != 0L) {
            if (hours != 0L)
                hoursAndMinutes.append(" ")
            hoursAndMinutes.append(minutes).append(" min")
        }
        return hoursAndMinutes.toString()
    }

    fun elapsedSecondsToTimerMSS(elapsedSeconds: Long): String {
        val seconds = Math.max(elapsedSeconds, 0L)
        // The ratio of the two constants is 60, so 125 s becomes "2:05", and negative input is
        // clamped to "0:00".
        val minutes = seconds / (MILLIS_PER_MINUTE / MILLIS_PER_SECOND)
        val remainingSeconds = seconds % (MILLIS_PER_MINUTE / MILLIS_PER_SECOND)

        return String.format("%d:%02d", minutes, remainingSeconds)
    }

    fun millisToTimerTime(timeInMillis: Long): String {
        if (timeInMillis <= 0L) {
            return "00:00"
        } else {
            // Below 3,600,000 ms the hour field is dropped, so 125,000 ms gives "02:05" and
            // 3,725,000 ms gives "01:02:05".
            val timeInHours = (timeInMillis / MILLIS_PER_HOUR).toInt()
            return if (timeInHours < 1) millisToTimerMMSS(timeInMillis) else millisToTimerHHMMSS(timeInMillis)
        }
    }

    private fun millisToTimerHHMMSS(timerTime: Long): String {
        val formatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        // Formatting in UTC makes the Date's offset from the epoch read as a plain duration rather
        // than as a local clock time.
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(Date(timerTime))
    }

    private fun millisToTimerMMSS(timerTime: Long): String {
        val formatter = SimpleDateFormat("mm:ss", Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(Date(timerTime))
    }

    fun twoDigitsMonth(month: String): String {
        if (month.length == 1) {
            return "0" + month
        } else {
            return month
        }
    }

    fun isDateExpired(dateToCheck: String, currentTimeMillis: Long): Boolean {
        var isDateExpired = false
        val expireCardDate: Date?
        try {
            // The text is parsed as year, month and day in the default time zone, so a day counts
            // as expired from its local midnight onward. Text that cannot be parsed counts as not
            // expired.
            expireCardDate = SimpleDateFormat("yyyy MM dd", Locale.getDefault()).parse(dateToCheck)
        } catch (ex: ParseException) {
            return isDateExpired
        }
        val cardExpireDate = expireCardDate!!.time

        if (currentTimeMillis >= cardExpireDate) {
            isDateExpired = true
        }
        return isDateExpired
    }

    // Year is given as two digits (e.g. 25 for 2025)
    fun isValidCCDate(month: Int, year: Int): Boolean {
        var isValidCCDate = false
        // The year must be two digits, 1 to 99, and is compared with the current year minus 2000.
        // Any earlier year fails, and in the current year only the current month or later passes.
        if ((month in 1..12) && year <= 99 && year >= 1) {
            isValidCCDate = true
            val currentYear = Calendar.getInstance().get(Calendar.YEAR) - 2000
            val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1

            if (year < currentYear) {
                isValidCCDate = false
            } else if (year == currentYear && month < currentMonth) {
                isValidCCDate = false
            }
        }
        return isValidCCDate
    }
}
