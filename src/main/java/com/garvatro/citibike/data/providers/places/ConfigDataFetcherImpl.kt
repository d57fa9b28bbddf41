/*
 * Keeps the scheme configuration as JSON in its own SharedPreferences file and refreshes it from
 * the API through AbstractDataFetcher, with a one-day second argument. The fetcher hooks read and
 * write that JSON and its update timestamp. They turn a ConfigResponse into a Config by keeping
 * only its keyValues. Each getter reads getCachedData and falls back to a default of 0, false,
 * null or a resource string when nothing is cached or a value is missing. getConfig chooses
 * between a network-only fetch and the normal fetch.
 */
package com.garvatro.citibike.data.providers.places

import android.content.Context
import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.config.ConfigResponse
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.data.providers.AbstractDataFetcher
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.interfaces.TimeProvider
import com.garvatro.citibike.models.Config
import com.garvatro.citibike.prefs.BasePreferences
import com.google.gson.Gson
import retrofit2.Response
import rx.Observable
import java.util.concurrent.TimeUnit

class ConfigDataFetcherImpl(private val context: Context,
                            timeProvider: TimeProvider,
                            private val interactor: ApiInteractor,
                            private val gson: Gson)
    :AbstractDataFetcher<Config, ConfigResponse>(
        TAG,
        TimeUnit.DAYS.toMillis(1L),
        timeProvider
), ConfigDataProvider {
    companion object {
        private val TAG = ConfigDataFetcherImpl::class.java.simpleName
        private const val PREFERENCES_NAME = "config_preference"
        private const val PREF_KEY_CONFIG = "CONFIG"
        private const val CONFIG_UPDATE_TIMESTAMP = "config_update"
    }

    /**
     * Opens the config_preference file; every read and write below, JSON and timestamp alike, goes
     * through it.
     */
    val configPref = ConfigPreference(context, gson, PREFERENCES_NAME)

    class ConfigPreference(context: Context, gson: Gson, prefName:String) : BasePreferences(context, gson, prefName)

    // Stored config, or an empty one when nothing valid is saved
    private fun readConfig(): Config {
        return configPref.fromJson<Config>(PREF_KEY_CONFIG) ?: Config(null)
    }

    override fun getCurrencyCode(): String {
        val cachedData = getCachedData()
        // Null at any step (no cache, no keyValues, no currency) falls back to the scheme_currency
        // string resource.
        return cachedData?.keyValues?.currency
                ?: context.resources.getString(R.string.scheme_currency)
    }

    override fun getMinimumAge(): Int {
        val cachedData = getCachedData() ?: return 0
        try {
            // The age is stored as text: "18" gives 18, while null or an unparseable value such as
            // "18+" gives 0, through the return or the catch.
            val minimumAge = cachedData.keyValues.minimumAge ?: return 0
            return Integer.valueOf(minimumAge)
        } catch (numberFormatException: NumberFormatException) {
            return 0
        }

    }

    override fun getPublicKey(): String? {
        val cachedData = getCachedData() ?: return null
        return cachedData.keyValues.securityPublicKey
    }

    override fun getMobileMaxDelayBetweenBikeDefectAndBikeInMs(): Long {
        val cachedData = getCachedData() ?: return 0
        // A missing mobileRental block gives 0 instead of a delay.
        val mobileRental = cachedData.keyValues.mobileRental ?: return 0
        return mobileRental.mobileMaxDelayBetweenBikeDefectAndBikeInMs
    }

    override fun getOutsideServiceAreaFee(): Int? {
        val cachedData = getCachedData() ?: return null
        return cachedData.keyValues.outsideServiceAreaFee
    }

    override fun getTaxIncluded(): Boolean {
        val cachedData = getCachedData() ?: return false
        return cachedData.keyValues.taxesIncluded
    }

    override fun getConfig(refresh: Boolean): Observable<Config> {
        // true skips the cache through fetchDataFromNetworkOnly; false uses fetchData.
        if (refresh) {
            return fetchDataFromNetworkOnly()
        } else {
            return fetchData()
        }
    }

    override fun makeGetFromDisk(): Observable<Config> {
        // Observable.create runs readConfig again for each subscriber, so each one gets what is
        // stored at subscribe time, as one item followed by completion.
        return Observable.create( { subscriber ->
            subscriber.onNext(readConfig())
            subscriber.onCompleted()
        })
    }

    override fun makeFetchFromNetwork(): Observable<Response<ConfigResponse>> {
        return interactor.getConfig()
    }

    override fun makeEmptyNetworkData(): ConfigResponse {
        return ConfigResponse()
    }

    override fun transformNetworkData(configResponse: ConfigResponse): Config {
        // Only keyValues is kept from the response.
        return Config(configResponse.keyValues)
    }

    override fun saveTransformedNetworkData(config: Config) {
        saveToPreference(config)
    }

    private fun saveToPreference(config: Config) {
        // Written under the same CONFIG key that readConfig reads.
        configPref.toJson(PREF_KEY_CONFIG, config)
    }

    override fun getNetworkLastUpdate(): Long {
        // Gives 0 when no update has been saved yet.
        return configPref.preferences.getLong(CONFIG_UPDATE_TIMESTAMP, 0L)
    }

    override fun saveNetworkLastUpdate(timestamp: Long) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        configPref.preferences.edit().putLong(CONFIG_UPDATE_TIMESTAMP, timestamp).apply()
    }
}
