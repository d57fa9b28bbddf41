/*
 * Country-list contract: cached snapshot, support check by code, and an Rx fetch.
 */
package com.garvatro.citibike.data.providers

import com.garvatro.citibike.api.model.country.Country

import rx.Observable

interface CountryDataProvider {
    fun isSupported(countryCode: String):Boolean
    fun getCountries():List<Country>
    fun fetchCountries(): Observable<List<Country>>
}
