/*
 * Shipping-country fetcher that keeps its list in the "country_preference" store under one key,
 * with an in-memory map in front of it. Reads check the map first, then parse the stored JSON and
 * cache the result. Saves write both the store and the map, so later reads skip parsing. Network
 * data comes from the shipping-countries API call, and the last update time is stored beside the
 * list under its own key.
 */
package com.garvatro.citibike.data.providers

import android.content.Context
import android.util.Log

import com.garvatro.citibike.api.model.country.Country
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.extensions.applyString
import com.garvatro.citibike.extensions.emptyJsonArray
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.interfaces.TimeProvider
import com.garvatro.citibike.prefs.BasePreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Response

import rx.Observable

class ShippingCountryDataFetcher(context: Context, timeProvider: TimeProvider, interactor: ApiInteractor, gson: Gson) : CountryDataFetcherImpl(context, timeProvider, interactor, gson) {

    override fun makeGetFromDisk(): Observable<List<Country>> {
        return Observable.unsafeCreate<List<Country>> {
            val list:List<Country>? = when {
                // An entry cached by an earlier read or save is returned without touching
                // preferences.
                countryPref.cache.containsKey(COUNTRY) ->  countryPref.cache[COUNTRY] as List<Country>?
                else -> {
                    val toList:String = countryPref.preferences.getString(COUNTRY, emptyJsonArray()).orElse(emptyJsonArray())
                    val arrayCountries: List<Country>
                    try {
                        arrayCountries = countryPref.gson.fromJson(toList, object : TypeToken<List<Country>>() {}.type)
                        countryPref.cache.put(COUNTRY, arrayCountries)
                        arrayCountries
                    } catch (e: JsonParseException) {
                        Log.w(BasePreferences.TAG, "failed to convert $COUNTRY: ", e)
                        countryPref.preferences.applyString(COUNTRY, emptyJsonArray())
                        null
                    }
                }
            }
            // Emits exactly one value, possibly null, then completes.
            it.onNext(list)
            it.onCompleted()
        }
    }

    override fun makeFetchFromNetwork(): Observable<Response<ResponseBody>> {
        return interactor.getShippingCountries()
    }

    override fun saveTransformedNetworkData(d: List<Country>) {
        // Writes to preferences and replaces the in-memory cache entry from an earlier read.
        countryPref.preferences.edit().putString(COUNTRY, gson.toJson(d)).apply()
        countryPref.cache.put(COUNTRY, d)
    }

    override fun saveNetworkLastUpdate(l: Long) {
        countryPref.preferences.edit().putLong(LAST_UPDATE, l).apply()
    }

    override fun getNetworkLastUpdate(): Long {
        // Returns 0 until a network update time has been saved.
        return countryPref.preferences.getLong(LAST_UPDATE, 0L)
    }

    companion object {
        private const val COUNTRY = "shipping_country"
        private const val LAST_UPDATE = "shipping_update"
    }
}
