/*
 * Holds a card's brand and last four digits; both default to emptyString().
 */
package com.garvatro.citibike.models

import com.garvatro.citibike.extensions.emptyString

data class CreditCardDetails(val brand: String = emptyString(), val lastFourDigits: String = emptyString()) {
}
