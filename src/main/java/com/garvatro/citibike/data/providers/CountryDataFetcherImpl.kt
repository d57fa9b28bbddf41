/*
 * Base for country-list fetchers built on AbstractDataFetcher: network data arrives as a raw
 * ResponseBody, and Gson turns it into a list of Country. Subclasses supply the disk, network and
 * save steps. fetchCountries goes through fetchData, while getCountries and isSupported read only
 * cached data, so they see nothing until a list has been cached.
 */
package com.garvatro.citibike.data.providers

import android.content.Context

import com.garvatro.citibike.api.model.country.Country
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.interfaces.TimeProvider
import com.garvatro.citibike.prefs.BasePreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

import rx.Observable

abstract class CountryDataFetcherImpl(
    context: Context,
    timeProvider: TimeProvider,
    protected val interactor: ApiInteractor,
    protected val gson: Gson
) :
    AbstractDataFetcher<List<Country>, ResponseBody>(
        Companion.TAG,
        TimeUnit.DAYS.toMillis(1),
        timeProvider
    ), CountryDataProvider {

    override fun makeEmptyNetworkData(): ResponseBody = "{}".toResponseBody("application/json".toMediaType())

    override fun transformNetworkData(n: ResponseBody): List<Country> {
        val collectionType = object :TypeToken<ArrayList<Country>>() {}.type
        // string() consumes the body, so each response can be parsed only once.
        return gson.fromJson<List<Country>>(n.string(), collectionType)
    }

    override fun fetchCountries(): Observable<List<Country>> {
        val fetchData: Observable<List<Country>> = fetchData(false)
        // Skips null and empty lists and delivers only the first non-empty one; if none arrives
        // before completion, first() signals NoSuchElementException.
        return fetchData.filter { it != null && it.isNotEmpty() }.first()
    }

    override fun getCountries(): List<Country> {
        val data = getCachedData()
        return data ?: emptyList()
    }

    override fun isSupported(countryCode: String): Boolean {
        val countries = getCountries()
        // Exact, case-sensitive code match; false whenever nothing is cached.
        return countries.any {
            it.code == countryCode
        }
    }

    companion object {
        const val PREFERENCES_NAME = "country_preference"
        private val TAG = CountryDataFetcherImpl::class.java.simpleName
    }

    protected val countryPref:CountryPreference = CountryPreference(context, gson, PREFERENCES_NAME)

    class CountryPreference(context: Context, gson: Gson, prefName: String) : BasePreferences(context, gson, prefName)

}
