/*
 * Keeps an in-memory copy of the favorite stations that backs the view, loaded once when the view
 * is created and only if the user is logged in. Deletes and undeletes first go through the model,
 * and the list and view change only when that call succeeds. Reordering changes only the in-memory
 * list until onEditComplete hands the whole list to the model. onCreateView must come first to
 * attach the view. All work is held in one CompositeSubscription, which onDestroyView clears.
 */
package com.garvatro.citibike.ui.favorites.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.DataManager
import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.models.Station
import rx.subscriptions.CompositeSubscription

class FavoritesFragmentPresenter(
        private val dataManager: DataManager,
        private val userController: UserController,
        private val model: FavoritesFragmentMVP.Model
) : FavoritesFragmentMVP.Presenter {

    private var view: FavoritesFragmentMVP.View? = null
    /**
     * Cleared in onDestroyView so pending callbacks stop once the view is detached; clear() leaves
     * it usable for the next onCreateView.
     */
    private val favoritesSubscriptions = CompositeSubscription()
    private var favorites: MutableList<Station> = mutableListOf()

    // For undeleting a station if needed
    private var deletedStation: Station? = null
    /**
     * Set only after a successful removal; unDelete does nothing unless both this and
     * deletedStation are set.
     */
    private var deletedPosition: Int? = null

    override fun onCreateView(view: MVP.View) {
        // Throws ClassCastException if the view does not implement FavoritesFragmentMVP.View.
        this.view = view as FavoritesFragmentMVP.View
        dataManager.scheduleMapDataUpdates()
        userController.isLoggedIn().whenTrue({
            loadFavorites()
        }, {
            this.view?.showLoggedOut()
        })
    }

    override fun onDestroyView() {
        favoritesSubscriptions.clear()
        // Paired with the scheduling call in onCreateView.
        dataManager.unscheduleMapDataUpdates()
        view = null
    }

    /**
     * Load the favorites once, dropping dockless stations the user can't use, and if none are left, show no favorites saved
     */
    private fun loadFavorites() {
        // take(1) means any later emissions of favorites are ignored. The filter uses the same
        // rule as the model's isEligibleFavorite.
        favoritesSubscriptions.add(model.getFavoriteStationsObservable()
                .take(1)
                .flatMapIterable { it }.filter { station -> !station.isVirtualStation() || (station.isVirtualStation() && userController.isDocklessEnabled()) }
                .toList()
                .subscribe({
                    onFavoritesLoaded(it)
                }, {
                    // A load error is treated as an empty list, so the user sees the no-favorites
                    // state.
                    onFavoritesLoaded(mutableListOf())
                }))
    }

    private fun onFavoritesLoaded(favorites: MutableList<Station>) {
        this.favorites = favorites

        if (!favorites.isEmpty()) {
            view?.showFavorites(favorites)
        } else {
            view?.showNoFavoritesSaved()
        }
    }

    override fun reorder(itemId: Int, newDestination: Int) {
        // Moves one entry, as the drag did on screen; for [A, B, C], reorder(0, 2) gives [B, C, A].
        favorites.add(newDestination, favorites.removeAt(itemId))
    }

    override fun delete(position: Int) {
        // Recorded before the removal is confirmed; an out-of-range position throws here.
        deletedStation = favorites[position]
        deletedStation?.let { station ->
            // The item leaves the list and the view redraws only once storage confirms the
            // removal.
            favoritesSubscriptions.add(model.removeFavorite(station.stationId)
                    .subscribe({
                        // Removes the first element equal to the station rather than the element
                        // at the index.
                        favorites.remove(station)
                        deletedPosition = position
                        view?.showFavorites(favorites)
                        view?.onSuccessfulDelete(deletedStation?.name)
                    }, { }))
        }

    }

    override fun unDelete() {
        if (deletedStation != null && deletedPosition != null) {
            val station = deletedStation!!
            favoritesSubscriptions.add(model.addFavorite(station.stationId)
                    .subscribe({
                        // Reinserts at the old index, e.g. [A, B, C] with delete(1) gives [A, C],
                        // and then unDelete gives [A, B, C]. The index must still be no larger
                        // than the list size.
                        favorites.add(deletedPosition!!, deletedStation!!)
                        view?.showFavorites(favorites)
                    }, {}))
        }
    }

    override fun onEditComplete() {
        // doOnSubscribe redraws the current order when the save starts; the save result and any
        // error are ignored.
        favoritesSubscriptions.add(model.updateFavorites(favorites)
                .doOnSubscribe { view?.showFavorites(favorites) }
                .subscribe({

                }, { }))
    }
}
