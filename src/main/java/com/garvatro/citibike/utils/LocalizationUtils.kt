/*
 * Turns raw meters and grams into display values by choosing a unit from fixed thresholds, then
 * wraps them in LocalizedDistance or LocalizedCO2, which fill Android string resources with the
 * formatted number. Callers first pick the unit through getLocalizedDistance or getLocalizedCO2
 * and then ask the returned object for text, so the number and the unit resource always agree. The
 * two DecimalFormat instances are held once in the object and shared by every wrapper. It also
 * localizes Mapbox map labels to the default locale, formats timestamps, and looks up e-bike range
 * strings by battery level.
 */
package com.garvatro.citibike.utils

import android.content.Context
import android.util.Log
import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.utils.LocalizationUtils.CO2Unit.GRAM
import com.garvatro.citibike.utils.LocalizationUtils.CO2Unit.KILOGRAM
import com.garvatro.citibike.utils.LocalizationUtils.DistanceUnit.FOOT
import com.garvatro.citibike.utils.LocalizationUtils.DistanceUnit.KILOMETER
import com.garvatro.citibike.utils.LocalizationUtils.DistanceUnit.METER
import com.garvatro.citibike.utils.LocalizationUtils.DistanceUnit.MILE
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.localization.localizeLabels
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.ParseException
import java.util.Locale
import kotlin.math.ceil

object LocalizationUtils {
    private val TAG = LocalizationUtils::class.java.simpleName

    enum class DistanceUnit {
        KILOMETER,
        METER,
        MILE,
        FOOT
    }

    private const val FEET_PER_METER = 3.28084
    private const val FEET_PER_MILE = 5280.0
    private const val MAX_METERS_LIMIT = 1000
    /**
     * 528 feet is one tenth of FEET_PER_MILE, so imperial distances switch to miles from 0.1 mi
     * up.
     */
    private const val MAX_FEET_LIMIT = 528
    /**
     * Multiplied by a distance in miles in co2FromDistance; the product is fed to getLocalizedCO2
     * as grams.
     */
    private const val CO2_SAVING_PER_MILE_FACTOR: Double = 86.5
    private const val MAX_GRAMS_LIMIT = 1000

    enum class CO2Unit {
        GRAM,
        KILOGRAM
    }

    /**
     * The "#0.0" pattern keeps one fraction digit, so 2.64 km is shown as "2.6" (DecimalFormat rounds
     * half-even by default).
     */
    private val df: DecimalFormat = DecimalFormat("#0.0")

    /**
     * Unlike df, a whole number shows no fraction digit, so 2.0 kg is formatted as "2".
     */
    private val oneDigitAfterDotDecimalFormat: DecimalFormat = DecimalFormat("#.#")

    /**
     * distance is already expressed in unit; the factory functions below divide before
     * constructing it.
     */
    data class LocalizedDistance(private val distance: Double, val unit: DistanceUnit) {
        private fun getDistance(): String = when (unit) {
            // Meters and feet are truncated, not rounded, so 999.9 m shows as "999".
            METER, FOOT -> distance.toInt().toString()
            KILOMETER, MILE -> df.format(distance)
        }

        fun getDistanceUnit(ctx: Context) = when (unit) {
            METER -> ctx.resources.getQuantityString(R.plurals.distance_meter, distance.toInt())
            KILOMETER -> ctx.resources.getQuantityString(
                R.plurals.distance_kilometer,
                if (distance < 1) {
                    0
                } else {
                    ceil(distance).toInt()
                }
            )
            FOOT -> ctx.resources.getQuantityString(R.plurals.distance_foot, distance.toInt())
            MILE -> ctx.resources.getQuantityString(
                R.plurals.distance_mile,
                if (distance < 1) {
                    0
                } else {
                    ceil(distance).toInt()
                }
            )
        }

        // The short-unit resource takes the number as its format argument, e.g. METER with 350.0
        // fills it with "350".
        fun getFormattedDistance(ctx: Context) = ctx.resources.getString(getShortDistanceUnit(), getDistance())

        private fun getShortDistanceUnit() = when (unit) {
            METER -> R.string.ride_summary_meter_short
            KILOMETER -> R.string.ride_summary_kilometer_short
            FOOT -> R.string.ride_summary_foot_short
            MILE -> R.string.ride_summary_mile_short
        }
    }

    data class LocalizedCO2(private val co2: Double, private val unit: CO2Unit) {
        /**
         * Both unit resources are filled with the "#.#" text of co2, e.g. 2.5 with KILOGRAM.
         */
        fun getFormattedCO2(ctx: Context) = ctx.getString(getCO2Unit(), oneDigitAfterDotDecimalFormat.format(co2))

        private fun getCO2Unit() = when (unit) {
            GRAM -> R.string.weight_unit_gram_abbreviated
            KILOGRAM -> R.string.weight_unit_kilogram_abbreviated
        }
    }

    /**
     * Converts meters to miles through feet, then scales: 1000 m is 3280.84 ft, about 0.6214 mi,
     * times 86.5 gives about 53.7.
     */
    fun co2FromDistance(distanceInMeters: Double): Double = distanceInMeters * FEET_PER_METER / FEET_PER_MILE * CO2_SAVING_PER_MILE_FACTOR

    /**
     * Accepts any Number and works in Double, so Int and Long distances take the same path.
     */
    fun getLocalizedDistance(distanceInMeters: Number, isMetricUnit: Boolean) = if (isMetricUnit) {
        formatForMetric(distanceInMeters.toDouble())
    } else {
        formatForImperial(distanceInMeters.toDouble())
    }

    /**
     * From 1000 g of CO2 up it is shown in kilograms, e.g. 2500 g becomes 2.5 kg.
     */
    fun getLocalizedCO2(co2InGrams: Double): LocalizedCO2 = when {
        // Exactly 1000 g is not below the limit and becomes 1.0 kg.
        co2InGrams < MAX_GRAMS_LIMIT -> LocalizedCO2(co2InGrams, CO2Unit.GRAM)
        else -> LocalizedCO2(co2InGrams / 1000, CO2Unit.KILOGRAM)
    }

    private fun formatForMetric(distanceInMeters: Double) = when {
        // 999 m stays in meters, while 1000 m becomes 1.0 KILOGRAM-style kilometers, i.e. 1.0 km.
        distanceInMeters < MAX_METERS_LIMIT -> LocalizedDistance(distanceInMeters, DistanceUnit.METER)
        else -> LocalizedDistance(distanceInMeters / 1000, DistanceUnit.KILOMETER)
    }

    private fun formatForImperial(distanceInMeters: Double): LocalizedDistance {
        // The limit is checked in feet: 100 m is 328.084 ft and stays FOOT, while 200 m is 656.168
        // ft and becomes about 0.124 mi, shown as "0.1".
        val feetDistance = distanceInMeters * FEET_PER_METER
        return when {
            feetDistance < MAX_FEET_LIMIT -> LocalizedDistance(feetDistance, DistanceUnit.FOOT)
            else -> LocalizedDistance(feetDistance / FEET_PER_MILE, DistanceUnit.MILE)
        }
    }

    fun localizeMap(mapboxMap: MapboxMap) {
        try {
            // With no loaded style, nothing is localized. Any exception from the plugin is logged
            // and swallowed, so a failure leaves the labels unchanged.
            mapboxMap.getStyle()?.localizeLabels(Locale.getDefault())
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "LocalizationPlugin exception", e)
        }
    }

    fun getLocalizedDate(backendTime: Long): String {
        return try {
            // The Long is passed to DateFormat.format as epoch milliseconds and rendered in the
            // default locale with a medium date and a short time.
            DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM,
                DateFormat.SHORT
            ).format(backendTime)
        } catch (error: ParseException) {
            ""
        }
    }

    fun getEBikeDistance(context: Context, battery: Int, isMetricSystemOn: Boolean): String {
        // Matches on the level paired with the unit system: 4 is full, 2 or 3 is medium and 1 is
        // low. Any other level, such as 0 or 5, returns emptyString() before any resource is read.
        val resId = when (battery to isMetricSystemOn) {
            4 to true -> R.string.map_overlay_ebike_distance_full_kilometers
            4 to false -> R.string.map_overlay_ebike_distance_full_miles
            2 to true, 3 to true -> R.string.map_overlay_ebike_distance_medium_kilometers
            2 to false, 3 to false -> R.string.map_overlay_ebike_distance_medium_miles
            1 to true -> R.string.map_overlay_ebike_distance_low_kilometers
            1 to false -> R.string.map_overlay_ebike_distance_low_miles
            else -> return emptyString()
        }
        return context.resources.getString(resId)
    }
}
