package com.garvatro.citibike

import java.util.Locale
import kotlin.math.roundToLong

/**
 * Energy a rider burns per meter, in kcal: a 70 kg rider at the average 16 km/h burns about
 * 480 kcal an hour, about 0.03 kcal per meter.
 */
private const val KCAL_PER_METER = 0.03

/**
 * Both the threshold for the "k" form and its divisor.
 */
private const val KILO = 1000.0

/**
 * Estimated kcal burned over the distance, from distance alone; e.g. 5000 m gives 150.0.
 */
fun metersToCalories(meters: Double): Double = meters * KCAL_PER_METER
fun metersToCalories(meters: Int): Double = metersToCalories(meters.toDouble())
/**
 * A separate JVM name, because this and the overload above would otherwise clash as two static
 * methods taking one int.
 */
@JvmName("metersToCaloriesOf") fun Int.metersToCalories(): Double = metersToCalories(this)

/**
 * Whole number below 1000, otherwise thousands with one decimal and a "k", e.g. 950.4 gives "950"
 * and 12345.0 gives "12.3k".
 */
fun appendKiloPrefix(value: Double): String =
        if (value < KILO) {
            // Rounds to the nearest whole number, halves up: 949.5 gives "950". Negative values
            // always take this branch.
            value.roundToLong().toString()
        } else {
            // Uses the device locale, so the separator may be a comma, e.g. "12,3k".
            String.format(Locale.getDefault(), "%.1fk", value / KILO)
        }
