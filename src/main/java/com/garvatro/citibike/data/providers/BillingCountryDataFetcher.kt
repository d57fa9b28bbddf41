/*
 * Fetches the billing country list by reusing CountryDataFetcherImpl and overriding only the
 * network call, the disk read and the preference keys. The list and its last-update time live
 * under their own keys, so they are stored apart from any other country list.
 */
package com.garvatro.citibike.data.providers

import android.content.Context
import com.garvatro.citibike.api.model.country.Country
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.interfaces.TimeProvider
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Response
import rx.Observable

open class BillingCountryDataFetcher(
        context: Context,
        timeProvider: TimeProvider,
        interactor: ApiInteractor,
        gson: Gson
) : CountryDataFetcherImpl(context, timeProvider, interactor, gson) {

    companion object {
        private const val LAST_UPDATE: String = "billing_update"
        private const val COUNTRY: String = "billing_country"
    }
    override fun makeGetFromDisk(): Observable<List<Country>> =
            Observable.unsafeCreate({
                // Emits whatever is stored under the billing key, then completes.
                val countries = countryPref.get<List<Country>>(COUNTRY)
                it.onNext(countries)
                it.onCompleted()
            })

    override fun makeFetchFromNetwork(): Observable<Response<ResponseBody>> =
            interactor.getBillingCountries()

    override fun saveTransformedNetworkData(d: List<Country>) {
        countryPref.toJson(COUNTRY, d)
    }

    override fun saveNetworkLastUpdate(lastUpdate: Long) {
        // The preferences apply() call writes asynchronously, so the call returns before the write
        // reaches disk.
        countryPref.preferences.edit().putLong(LAST_UPDATE, lastUpdate).apply()
    }

    /**
     * With no stored time the default 0 is returned, so the first fetch reloads once the current
     * time exceeds the expiration.
     */
    override fun getNetworkLastUpdate(): Long = countryPref.preferences.getLong(LAST_UPDATE, 0L)
}
