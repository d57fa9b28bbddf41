/*
 * Pairs a config with the fee warning string to show when renting a smart bike.
 */
package com.garvatro.citibike.ui.main

import com.garvatro.citibike.R
import com.garvatro.citibike.models.Config

/**
 * Show different messages when smartbike and virtual station.
 */
internal object RentSmartBikeWarningPair : (Config, Boolean) -> Pair<Config, Int> {
    /**
     * True picks the virtual-station warning, and false picks the service-area one.
     */
    override fun invoke(c: Config, t: Boolean) = Pair(
        c, if (t) {
            R.string.virtual_station_fee_warning
        } else {
            R.string.smartbike_service_area_fee_warning
        }
    )
}
