/*
 * Shows the signed-in user's favorite stations in a reorderable list and hands a tapped station
 * back to the hosting activity as its result. Views and the adapter are set up in onCreateView. In
 * onResume the fragment attaches to the presenter and subscribes to the adapter's click,
 * drag-handle and delete streams; onPause clears those subscriptions and detaches the presenter,
 * so events are only handled while the fragment is resumed. The presenter picks which state is
 * shown (logged out, empty, or the list) through the View callbacks. An options-menu item toggles
 * edit mode, and leaving it tells the presenter the edit is complete.
 */
package com.garvatro.citibike.ui.favorites

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.GeneralAnalyticsConstants
import com.garvatro.citibike.models.Station
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP
import com.garvatro.citibike.ui.stations.DaggerStationsFragmentComponent
import com.garvatro.citibike.ui.stations.dagger.StationsListComponent
import com.google.android.material.snackbar.Snackbar
import java.util.Collections
import java.util.Locale
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

/**
 * Implements the drag helper's interface so the ItemTouchHelper created in onCreateView can report
 * moves back here.
 */
class FavoritesFragment : BaseFragment(), FavoritesFragmentMVP.View, FavoritesSwipeAndDragHelper.FavoritesSwipeAndDragInterface {
    companion object {
        val TAG: String = FavoritesFragment::class.java.simpleName

        fun newInstance(): FavoritesFragment {
            return FavoritesFragment()
        }
    }

    @BindView(R.id.container_view) lateinit var container: FrameLayout
    @BindView(R.id.recycler_view) lateinit var recyclerView: RecyclerView
    @BindView(R.id.favorites_empty) lateinit var emptyFavoritesView: View
    @BindView(R.id.favorites_instructions_textview) lateinit var instructionTextView: TextView
    @BindString(R.string.favorites_edit_state_done) lateinit var doneString: String
    @BindString(R.string.favorites_edit_state_edit) lateinit var editString: String
    @Inject lateinit var presenter: FavoritesFragmentMVP.Presenter
    @Inject lateinit var userController: UserController
    private var favoritesAdapter: FavoritesAdapter? = null
    /**
     * The list given to the adapter when the view is built; onMove reorders the adapter's own
     * favorites list rather than this field.
     */
    private var favoriteStations: MutableList<Station> = ArrayList()
    private var compositeSubscription: CompositeSubscription = CompositeSubscription()
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the edit item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.favorites, parent, false)
        ButterKnife.bind(this, view)
        // A new adapter is built each time the view is created, but it receives the same
        // favoriteStations instance.
        favoritesAdapter = FavoritesAdapter(favoriteStations, userController)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = favoritesAdapter
        val swipeAndDragHelper = FavoritesSwipeAndDragHelper(this)
        itemTouchHelper = ItemTouchHelper(swipeAndDragHelper)
        // The helper is given this fragment as its callback target, so drags on the list end up in
        // onMove and onMoved.
        itemTouchHelper!!.attachToRecyclerView(recyclerView)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The presenter is attached on resume, not on view creation, to pair with the
        // onDestroyView call in onPause.
        presenter.onCreateView(this)
        // The empty error handlers swallow stream errors. If the adapter is null, nothing is
        // subscribed.
        var subscription = favoritesAdapter?.itemClickObservable()?.subscribe({ this.onItemClick(it) }, { })
        compositeSubscription.add(subscription)
        // The drag stream emits a view holder, which starts a manual drag so the item moves
        // without a long press.
        subscription = favoritesAdapter?.itemDragObservable()?.subscribe({ itemTouchHelper?.startDrag(it) }, { })
        compositeSubscription.add(subscription)
        subscription = favoritesAdapter?.itemDeleteObservable()?.subscribe({ presenter.delete(it) }, { })
        compositeSubscription.add(subscription)
    }

    override fun onPause() {
        super.onPause()
        // clear() unsubscribes everything but leaves the composite usable, so the next onResume
        // can add new subscriptions to it.
        compositeSubscription.clear()
        presenter.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_favorites, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit) {
            // The state is read before it is toggled below. If editing is already on, this tap
            // means done: the title goes back to the edit label and the presenter is told the edit
            // is finished.
            if (favoritesAdapter?.isEditModeEnabled == true) {
                onSaveChanges(item)
            } else {
                onEnableEditMode(item)
            }
            favoritesAdapter?.toggleEditMode()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @OnClick(R.id.close) fun onClick() {
        val activity = activity
        activity?.onBackPressed()
    }

    override fun showLoggedOut() {
        recyclerView.visible(false)
        emptyFavoritesView.visible(true)
        instructionTextView.text = getString(R.string.favorites_label_log_in)
    }

    override fun showNoFavoritesSaved() {
        recyclerView.visible(false)
        emptyFavoritesView.visible(true)
        instructionTextView.text = getString(R.string.favorites_label_empty)
    }

    override fun showFavorites(favorites: List<Station>) {
        recyclerView.visible(true)
        emptyFavoritesView.visible(false)
        favoritesAdapter?.update(favorites)
    }

    override fun showStationOnMapIntent(intent: Intent) {
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun onSuccessfulDelete(station: String?) {
        // The undo action asks the presenter to restore the last deleted station.
        val snackbar = Snackbar.make(container, getString(R.string.favorites_deleted, station), Snackbar.LENGTH_LONG)
        // The undo action asks the presenter to restore the station that was just deleted.
        snackbar.setAction(getString(R.string.favorites_edit_undo).uppercase(Locale.getDefault())) { presenter.unDelete() }.show()
    }

    /**
     * Moves the item one step at a time with adjacent swaps. For example, moving from 1 to 3 in
     * [A,B,C,D] swaps 1 and 2, giving [A,C,B,D], then 2 and 3, giving [A,C,D,B].
     */
    override fun onMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) favoritesAdapter?.favorites?.let { Collections.swap(it, i, i + 1) }
        } else {
            for (i in fromPosition downTo toPosition + 1) favoritesAdapter?.favorites?.let { Collections.swap(it, i, i - 1) }
        }
        favoritesAdapter?.notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Called with the drag's start and end positions, which are passed to the presenter in a
     * single call.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        presenter.reorder(fromPosition, toPosition)
    }

    /**
     * The extras carry the station id, the favorites source value and the station point. The
     * activity then finishes with RESULT_OK.
     */
    private fun onItemClick(station: Station) {
        val intent = Intent()
        intent.putExtra("station_id_extra", station.stationId)
        intent.putExtra("source_extra", GeneralAnalyticsConstants.Source.Favorites.value)
        intent.putExtra("station_lat_lng_extra", station.point)
        showStationOnMapIntent(intent)
    }

    private fun onSaveChanges(item: MenuItem?) {
        item?.title = editString
        presenter.onEditComplete()
    }

    private fun onEnableEditMode(item: MenuItem?) {
        // Only the title changes here; the adapter's mode is flipped by the caller.
        if (item != null) item.title = doneString
    }

    override fun injectComponent(component: BaseActivityComponent) {
        // The activity's component must implement StationsListComponent, or the cast throws before
        // injection.
        DaggerStationsFragmentComponent.builder().stationsListComponent(component as StationsListComponent?).build().inject(this)
    }
}
