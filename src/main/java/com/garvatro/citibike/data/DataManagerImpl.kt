/*
 * Runs the map, ride and favorites fetches on RxJava 1 streams and reports progress to an optional
 * LoaderAnimationTrigger. Periodic map updates run on an interval stream that rebuilds itself
 * after an error or after a set number of fetches. A manual map refresh pauses that stream and
 * restarts it when the manual fetch ends. Each stream is kept in its own Subscription field so
 * that a later call can cancel it.
 */
package com.garvatro.citibike.data

import com.garvatro.citibike.animations.LoaderAnimationTrigger
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.constants.AppConsts
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.favorites.FavoriteIdsDataFetcher
import com.garvatro.citibike.ui.main.RideDataProvider
import com.garvatro.citibike.ui.map.GeneralDataBundle
import com.garvatro.citibike.ui.map.MapDataBundle
import com.garvatro.citibike.ui.map.MapDataFetcher
import com.garvatro.citibike.utils.RxUtils
import rx.Observable
import rx.Subscriber
import rx.Subscription
import java.util.concurrent.TimeUnit

/**
 * [DataManager] implementation that schedules and performs map, ride and favorites data updates.
 */
class DataManagerImpl(
        private val mapDataFetcher: MapDataFetcher,
        private val favoriteIdsDataFetcher: FavoriteIdsDataFetcher,
        private val rideDataProvider: RideDataProvider,
        private val userPreferences: UserPreferences
) : DataManager {

    /**
     * unscheduleMapDataUpdates clears the first three handles; the ride handle is cleared only by
     * stopManualRideDataUpdate.
     */
    private var mapUpdatesSubscription: Subscription? = null
    private var favoritesSubscription: Subscription? = null
    private var manualMapUpdateSubscription: Subscription? = null
    private var manualNotTrackedRideUpdateSubscription: Subscription? = null

    /**
     * Counts bundles delivered by the current periodic stream.
     */
    private var nbrFetches = 0
    private var fetchesThreshold = 20

    override fun scheduleMapDataUpdates(period: Long, trigger: LoaderAnimationTrigger?) {
        safeUnsubscribe(mapUpdatesSubscription)
        // The period argument is only the delay before the first tick; later ticks use
        // AppConsts.DATA_REFRESH_PERIOD.
        mapUpdatesSubscription = Observable.interval(period, AppConsts.DATA_REFRESH_PERIOD, TimeUnit.SECONDS)
                .doOnNext { trigger?.onStartLoading() }
                .flatMap {
                    mapDataFetcher.fetchData()
                            .doOnCompleted { trigger?.onLoaded(true) }
                }
                .compose(RxUtils.applyNetworkSchedulers<MapDataBundle>())
                .subscribe({
                    // The count is checked before it is incremented, so with a threshold of 20 the
                    // restart happens on the 22nd bundle. The new stream's count then starts at 1,
                    // because the increment comes after the reset.
                    checkFetchThresholdAndRestart(trigger)
                    nbrFetches += 1
                }, {
                    trigger?.onLoaded(false)
                    // An error ends the interval stream, so it is rebuilt here with a full period
                    // of delay.
                    scheduleMapDataUpdates(AppConsts.DATA_REFRESH_PERIOD, trigger)
                })
    }

    override fun manualRideDataUpdate(trigger: LoaderAnimationTrigger?) {
        safeUnsubscribe(manualNotTrackedRideUpdateSubscription)
        // The last-rental request replaces the open-ride result, and success is reported on each
        // emitted rental. Logged-out users only get a reset.
        if (userPreferences.isLoggedIn) {
            trigger?.onStartLoading()
            manualNotTrackedRideUpdateSubscription = rideDataProvider.getOpenRideObservable()
                    .flatMap { rideDataProvider.getLastRentalObservable() }
                    .compose(RxUtils.applyNetworkSchedulers<ClosedRental>())
                    .subscribe({ trigger?.onLoaded(true) }, { trigger?.onLoaded(false) })
        } else trigger?.onReset()
    }

    override fun stopManualRideDataUpdate(trigger: LoaderAnimationTrigger?) {
        safeUnsubscribe(manualNotTrackedRideUpdateSubscription)
        manualNotTrackedRideUpdateSubscription = null
        trigger?.onReset()
    }

    // Restarts the periodic map updates once the fetch count exceeds the threshold.
    private fun checkFetchThresholdAndRestart(trigger: LoaderAnimationTrigger?) {
        if (nbrFetches > fetchesThreshold) {
            safeUnsubscribe(mapUpdatesSubscription)
            mapUpdatesSubscription = null
            nbrFetches = 0

            scheduleMapDataUpdates(AppConsts.DATA_REFRESH_PERIOD, trigger)
        }
    }

    /**
     * A manual ride update is left running.
     */
    override fun unscheduleMapDataUpdates(trigger: LoaderAnimationTrigger?) {
        safeUnsubscribe(mapUpdatesSubscription)
        mapUpdatesSubscription = null
        safeUnsubscribe(favoritesSubscription)
        favoritesSubscription = null
        safeUnsubscribe(manualMapUpdateSubscription)
        manualMapUpdateSubscription = null
        trigger?.onReset()
    }

    override fun manualMapDataUpdate(mapRefreshTrigger: LoaderAnimationTrigger?) {
        // Pausing the periodic stream keeps it from overlapping the manual fetch; both terminal
        // callbacks restart it before reporting the outcome.
        safeUnsubscribe(mapUpdatesSubscription)
        safeUnsubscribe(manualMapUpdateSubscription)
        mapRefreshTrigger?.onStartLoading()
        manualMapUpdateSubscription = mapDataFetcher.fetchData(true)
                .compose(RxUtils.applyNetworkSchedulers<MapDataBundle>())
                .subscribe(object : Subscriber<MapDataBundle>() {
                    override fun onCompleted() {
                        scheduleMapDataUpdates(AppConsts.DATA_REFRESH_PERIOD, mapRefreshTrigger)
                        mapRefreshTrigger?.onLoaded(true)
                    }

                    override fun onError(throwable: Throwable) {
                        scheduleMapDataUpdates(AppConsts.DATA_REFRESH_PERIOD, mapRefreshTrigger)
                        mapRefreshTrigger?.onLoaded(false)
                    }

                    override fun onNext(mapDataBundle: MapDataBundle) {}
                })
    }

    override fun loadFavoritesToCache() {
        if (userPreferences.isLoggedIn) {
            // Values and errors are discarded; the handle is kept so unscheduleMapDataUpdates can
            // cancel it.
            favoritesSubscription = favoriteIdsDataFetcher.fetchData(true)
                    .compose(RxUtils.applyNetworkSchedulers<GeneralDataBundle<String>>())
                    .subscribe({ }, { })
        }
    }
}
