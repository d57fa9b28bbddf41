/*
 * After the map camera reaches a deep-linked station, this opens that station's detail card and,
 * when an unlock was requested, starts unlocking it.
 */
package com.garvatro.citibike.ui.main

import android.util.Log

import com.garvatro.citibike.extensions.tag
import com.garvatro.citibike.helpers.GeneralAnalyticsConstants
import com.garvatro.citibike.models.Station

/**
 * Called after camera move for deep link stations.
 */
internal class DeepLinkMoveCamera(
    val presenter: MainPresenter,
    val station: Station,
    val unlock: Boolean
) : () -> Unit {
    override fun invoke() {
        Log.i(presenter.tag(), "Moved camera to the station: ${station.stationId}, viewIsNull: ${presenter.view == null}")
        presenter.view?.showStationDetail(
            station.stationId,
            GeneralAnalyticsConstants.Source.MAP.value
        )
        // Unlocking needs both the deep-link flag and a logged-in user, and presenter.unlock is
        // still called even when the view is detached.
        if (unlock && presenter.mainModel.isLoggedIn) {
            presenter.view?.onUnlockInitiated(station)
            presenter.unlock(station)
        }
    }
}
