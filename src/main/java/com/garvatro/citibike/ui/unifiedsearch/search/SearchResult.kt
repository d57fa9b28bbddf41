/*
 * A sealed set of search list rows: a station, a place, or a text header, so a when over it can
 * cover every case.
 */
package com.garvatro.citibike.ui.unifiedsearch.search

import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.models.MapLocation
import com.garvatro.citibike.models.Station

sealed class SearchResult {

    class StationsResult(val station: Station) : SearchResult()

    class PlacesResult(val place: MapLocation) : SearchResult()

    class Header(val header: String = emptyString()) : SearchResult()
}
