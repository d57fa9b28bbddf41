/*
 * Gson model for account status, suspension reasons and tax region.
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

data class AccountResponse(
        @SerializedName(ACCOUNT_STATUS) val status: AccountStatus? = null,
        @SerializedName(ACCOUNT_SUSPENSION_REASONS) val suspensionReason: List<SuspensionReason> = emptyList(),
        @SerializedName(ACCOUNT_TAX_REGION) val taxRegion: TaxRegion? = null
) {
    companion object {
        private const val ACCOUNT_STATUS = "status"
        private const val ACCOUNT_TAX_REGION = "taxRegion"
        private const val ACCOUNT_SUSPENSION_REASONS = "suspensionReasons"
    }
}
