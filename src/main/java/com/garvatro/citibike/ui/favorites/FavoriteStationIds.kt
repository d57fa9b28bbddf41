/*
 * Gson model that maps the JSON "ids" array to station ids, defaulting to empty.
 */
package com.garvatro.citibike.ui.favorites

import com.google.gson.annotations.SerializedName

data class FavoriteStationIds @JvmOverloads constructor(
        @SerializedName("ids") val favoriteStationIds: MutableList<String> = ArrayList()
)
