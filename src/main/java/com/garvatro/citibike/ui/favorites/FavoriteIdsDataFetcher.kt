/*
 * Loads the user's favorite station ids as JSON and turns them into a GeneralDataBundle that holds
 * both the raw JSON string and the parsed id list. Network data comes from
 * interactor.getFavorites(), and disk data comes from userPreferences.favoritesCache. Both paths
 * run through transformNetworkData, so every result, wherever it came from, is also pushed to
 * dataObservable. The last-update timestamp is stored in dataUpdatesPreferences.
 */
package com.garvatro.citibike.ui.favorites

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.providers.AbstractDataFetcher
import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.interfaces.TimeProvider
import com.garvatro.citibike.prefs.DataUpdatesPreferences
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.map.GeneralDataBundle
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import rx.Observable
import java.util.concurrent.TimeUnit

/**
 * Passes TAG, an interval of 60000 ms (one minute) and timeProvider to the base class.
 */
class FavoriteIdsDataFetcher(
        timeProvider: TimeProvider,
        private val interactor: ApiInteractor,
        private val gson: Gson,
        private val userPreferences: UserPreferences,
        private val dataUpdatesPreferences: DataUpdatesPreferences,
        private val userController: UserController
) : AbstractDataFetcher<GeneralDataBundle<String>, ResponseBody>(TAG, TimeUnit.MINUTES.toMillis(1), timeProvider) {

    // Falls back to the locally cached favorites when remote storage is unavailable
    override fun fetchData(
            forceReload: Boolean,
            ignoreApiErrors: Boolean
    ): Observable<GeneralDataBundle<String>> {
        return whenTrue(userController.isFavoritesRemoteStorageAvailable(),
                { super.fetchData(forceReload, ignoreApiErrors) },
                { makeGetFromDisk() }
        )
    }

    override fun makeGetFromDisk(): Observable<GeneralDataBundle<String>> {
        // Emits a single bundle and then completes. The cached string is wrapped as a ResponseBody
        // so that it goes through the same parsing as network data.
        return Observable.unsafeCreate { s ->
            s.onNext(transformNetworkData(
                    userPreferences.favoritesCache.toResponseBody("application/json".toMediaType())
            ))
            s.onCompleted()
        }
    }

    override fun makeFetchFromNetwork(): Observable<Response<ResponseBody>> = interactor.getFavorites()

    override fun makeEmptyNetworkData(): ResponseBody = """{}""".toResponseBody("application/json".toMediaType())

    override fun transformNetworkData(n: ResponseBody): GeneralDataBundle<String> {
        // string() consumes the body, which can be read only once, so the text is kept for both
        // parsing and the bundle.
        val string = n.string()
        val favoriteStationIds: FavoriteStationIds? = gson.fromJson(string, FavoriteStationIds::class.java)
        // If Gson returns null, the id list falls back to an empty list instead of failing.
        val retValue = GeneralDataBundle(string, favoriteStationIds?.favoriteStationIds ?: ArrayList())
        // Subscribers to dataObservable are notified here, before the caller receives the value.
        dataObservable.onNext(retValue)
        return retValue
    }

    override fun saveTransformedNetworkData(d: GeneralDataBundle<String>) {
        // makeGetFromDisk reads this string back, so it must stay JSON in the FavoriteStationIds
        // shape.
        userPreferences.favoritesCache = d.asJson
    }

    override fun saveNetworkLastUpdate(l: Long) {
        dataUpdatesPreferences.favoritesLastUpdateTimeStamp = l
    }

    /**
     * Reads the same preference that saveNetworkLastUpdate writes.
     */
    override fun getNetworkLastUpdate(): Long = dataUpdatesPreferences.favoritesLastUpdateTimeStamp

    companion object {
        val TAG: String = FavoriteIdsDataFetcher::class.java.simpleName
    }
}
