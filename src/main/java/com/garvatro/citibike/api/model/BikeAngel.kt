package com.garvatro.citibike.api.model

import com.garvatro.citibike.extensions.emptyString

/**
 * Every field has a default, so an empty object is valid: empty member number, zero timestamp,
 * zero points.
 */
data class BikeAngel(
  // The Citi Bike membership number of the Bike Angel. This is NOT the Bike Angels number. Example: xxxx12345
  var memberNumber: String = emptyString(),
  // The date of when the Bike Angel signed up to the Bike Angels program, in epoch milliseconds form.
  var bikeAngelSinceMs: Long = 0,
  // The Bike Angel's current # of points earned this month.
  var pointsCurrentMonth: Int = 0,
  // The Bike Angel's current # of points earned this year.
  var pointsCurrentYear: Int = 0,
  // The Bike Angel's current number of lifetime points.
  var pointsLifetime: Int = 0
)
