package com.garvatro.citibike.api.model

/**
 * All scores default to 0, which falls outside the 1 to 5 range and so marks a score that was
 * never set.
 */
data class BikeAngelScore(
  var startScore: Int = 0, // The score, between 1 - 5 for a given rental at the time the rental was picked up.
  var endScore: Int = 0, // The score between 1 - 5 for a given rental at the time the rental was docked up.
  var tripScore: Int = 0 // The point value achieved for a given rental.
)
