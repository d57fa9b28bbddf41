package com.garvatro.citibike.ui.favorites.mvp

import android.content.Intent
import com.garvatro.citibike.MVP
import com.garvatro.citibike.models.Station
import rx.Observable

/**
 * Contract for the favorites screen: the view renders, the presenter holds the editable list, the
 * model persists it.
 */
interface FavoritesFragmentMVP : MVP {

    interface View : MVP.View {

        fun showFavorites(favorites: List<Station>)

        fun showNoFavoritesSaved()

        fun showStationOnMapIntent(intent: Intent)

        fun showLoggedOut()

        /**
         * Receives the removed station's name, which may be null.
         */
        fun onSuccessfulDelete(name: String?)
    }

    interface Presenter : MVP.Presenter {

        /**
         * The user grabbed a favorite and moved it around. Swap the two positions in the list
         */
        fun reorder(itemId: Int, newDestination: Int)

        /**
         * User tapped to delete a favorite item
         */
        fun delete(position: Int)

        /**
         * User tapped to undo the last deleted item
         */
        fun unDelete()

        /**
         * User finished editing. Save the current favorites
         */
        fun onEditComplete()

    }

    /**
     * Each write chooses remote or local storage per call, so one session can mix both.
     */
    interface Model : MVP.Model {

        /**
         * Emits the list of favorite stations
         */
        fun getFavoriteStationsObservable(): Observable<List<Station>>

        /**
         * Quick read check to see if the specified station is a favorite station
         */
        fun isFavorite(id: String): Observable<Boolean>

        /**
         * Add the station to the favorites, remotely or in local storage
         */
        fun addFavorite(id: String): Observable<Unit>

        /**
         * Replace the stored favorites with the given list
         */
        fun updateFavorites(favorites: List<Station>): Observable<Unit>

        /**
         * Remove the station from the favorites, remotely or in local storage
         */
        fun removeFavorite(id: String): Observable<Unit>

        /**
         * Check to see if the specified station is a dockless station and if so, check if the current subscriber is eligible for dockless.
         * Return true if they're eligible.
         */
        fun isEligibleFavorite(station: Station): Boolean
    }
}
