package com.garvatro.citibike.ui.menu

/**
 * Charges a ride added on top of the pass, as display prices: the overtime charge and the e-bike
 * surcharge. ebikeFeesWaivedReason is set when the surcharge was waived; it is still shown, struck
 * through.
 */
data class AdditionalFees(
    val overageFees: String? = null,
    val ebikeFees: String? = null,
    val ebikeFeesWaivedReason: String? = null
)
