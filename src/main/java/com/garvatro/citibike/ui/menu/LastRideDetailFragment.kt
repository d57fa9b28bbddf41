/*
 * Shows the details of the last ride and hosts two child fragments, ride history and ride detail,
 * each with its own bottom sheet. onCreateView binds the views and sets up both sheets. It links
 * them so that picking a ride in history opens it in detail, and collapsing the detail sheet shows
 * history again. It then registers with the presenter, which pushes data back through
 * setRideDetail and showReportBikeLayout. Back presses close open sheets first, and stats taps are
 * only logged between onResume and onPause.
 */
package com.garvatro.citibike.ui.menu

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.menu.dagger.DaggerLastRideDetailFragmentComponent
import com.garvatro.citibike.ui.menu.dagger.MenuComponent
import com.garvatro.citibike.ui.menu.mvp.LastRideDetailMVP
import com.garvatro.citibike.ui.wrenchreport.WrenchReportActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

import rx.Subscription

class LastRideDetailFragment : BaseFragment(), LastRideDetailMVP.View, MenuActivity.OnBackPressed {

  companion object {
    val TAG = LastRideDetailFragment::class.java.simpleName
    private val FORCE_UPDATE = "forceUpdate"

    /**
     * The flag is stored in the arguments so it survives re-creation, and onCreateView reads it
     * back, falling back to false.
     */
    fun newInstance(forceUpdate: Boolean = false): LastRideDetailFragment {
      val bundle = Bundle()
      val fragment = LastRideDetailFragment()
      bundle.putBoolean(FORCE_UPDATE, forceUpdate)
      fragment.arguments = bundle
      return fragment
    }
  }

  @BindView(R.id.details_group)
  lateinit var detailsGroup: LinearLayout
  @BindView(R.id.ride_stats_report_layout)
  lateinit var rideReportBikeLayout: ConstraintLayout
  @BindView(R.id.bike_id_text)
  lateinit var reportBikeId: TextView
  @BindView(R.id.toolbar)
  lateinit var toolbar: Toolbar
  @BindView(R.id.ride_history_bottom_sheet)
  lateinit var rideHistoryBottomLayout: RelativeLayout
  @BindView(R.id.ride_detail_bottom_sheet)
  lateinit var rideDetailBottomLayout: RelativeLayout
  @BindView(R.id.background)
  lateinit var background: View
  @BindView(R.id.ride_detail)
  lateinit var rideDetailView: RideDetailView
  lateinit var analyticsController: GeneralAnalyticsController
  lateinit var presenter: LastRideDetailMVP.Presenter
  lateinit var resProvider: ResProvider
  private var statsClickSubscription: Subscription? = null


  override fun init() {

    // fromLngLat takes longitude first, which is why resProvider.defaultLong() comes before
    // defaultLat().
    val defaultLatLng = com.mapbox.geojson.Point.fromLngLat(resProvider.defaultLong(), resProvider.defaultLat())
    rideDetailView.init(analyticsController, defaultLatLng, resProvider.isStatsSocialShareEnabled())


    rideHistoryBottomLayout.visible(true)
    rideDetailBottomLayout.visible(true)
  }

  /**
   * Returns false when the child fragment is missing or not shown, so the caller can try the next
   * sheet or let back work as usual.
   */
  private fun closeRideHistoryIfOpen(): Boolean {
    (childFragmentManager.findFragmentById(R.id.fragment_ride_history) as RideHistoryFragment?)?.apply {
      if (this.isShown()) {
        this.closeRideHistoryAndStats()
        return true
      }
    }
    return false
  }

  private fun closeRideDetailIfOpen(): Boolean {
    (childFragmentManager.findFragmentById(R.id.fragment_ride_detail) as RideDetailFragment?)?.apply {
      if (this.isShown()) {
        this.onCloseClicked()
        return true
      }
    }
    return false
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    // Inflate the layout for this fragment
    val view = inflater.inflate(R.layout.fragment_last_ride_details, container, false)
    ButterKnife.bind(this, view)

    toolbar.setNavigationIcon(R.drawable.ic_back)
    toolbar.setNavigationOnClickListener {
      activity?.onBackPressed()
    }

    // Each child is looked up with a nullable cast, so a missing child skips its sheet setup and
    // its share of the wiring below.
    val rideHistoryFragment = childFragmentManager.findFragmentById(R.id.fragment_ride_history) as RideHistoryFragment?
    rideHistoryFragment?.apply {
      view.findViewById<View?>(R.id.ride_history_bottom_sheet)?.apply {
        initBottomSheet(this)
      }
    }

    val rideDetailFragment = childFragmentManager.findFragmentById(R.id.fragment_ride_detail) as RideDetailFragment?
    rideDetailFragment?.apply {
      view.findViewById<View?>(R.id.ride_detail_bottom_sheet)?.apply {
        // Only the detail sheet gets the background view to work with; the history sheet is set up
        // without it.
        initBottomSheet(this, this@LastRideDetailFragment.background)
      }
    }

    // A ride selected in history is passed straight to the detail fragment's show.
    rideHistoryFragment?.rideSelectedObservable()?.subscribe {
      rideDetailFragment?.apply {
        this.show(it)
      }
    }
    // Only the collapsed state brings the history back; other state changes of the detail sheet
    // are ignored.
    rideDetailFragment?.bottomSheetStateObservable?.filter { it == BottomSheetBehavior.STATE_COLLAPSED }
        ?.subscribe {
          rideHistoryFragment?.show()
        }

    presenter.onCreateView(this)
    // Must run after presenter.onCreateView so the presenter has this view when it shows the ride.
    presenter.showRideDetail(arguments?.getBoolean(FORCE_UPDATE) ?: false)

    return view
  }

  /**
   * Because of the short-circuit, the detail sheet is only closed when history was not open; false
   * means neither sheet was open.
   */
  override fun onBackPressed(): Boolean = closeRideHistoryIfOpen() || closeRideDetailIfOpen()

  override fun onResume() {
    super.onResume()
    // A new subscription is made on each resume and dropped in onPause, so taps made while paused
    // are not logged; stat types other than the three listed are ignored.
    statsClickSubscription = rideDetailView.getStatsClickObservable().subscribe({
      when (it) {
        StatsView.StatType.CALORIES -> presenter.logStatsEvent("Calories")
        StatsView.StatType.DURATION -> presenter.logStatsEvent("Duration")
        StatsView.StatType.DISTANCE -> presenter.logStatsEvent("Distance")
        else -> {}
      }
    }, {
      Log.e(TAG, "Error on click", it)
    })
  }

  override fun onPause() {
    super.onPause()
    statsClickSubscription.safeUnsubscribe()
  }

  override fun setRideDetail(rideDetail: RideDetail) {
    rideDetailView.setRideDetails(R.string.menu_last_ride_header, rideDetail)
    // Sets the bike number even before showReportBikeLayout is called, so the report layout
    // already has text.
    reportBikeId.text = getString(R.string.ride_stats_bike_number, rideDetail.bikeId)
  }

  /**
   * The report layout and the details group are never both visible; an empty bikeId leaves the
   * number set earlier in place.
   */
  override fun showReportBikeLayout(show: Boolean, bikeId: String) {
    rideReportBikeLayout.visible(show)
    detailsGroup.visible(!show)
    if (show && !bikeId.isNullOrEmpty()) {
      reportBikeId.text = getString(R.string.ride_stats_bike_number, bikeId)
    }
  }

  @OnClick(R.id.ride_stats_report_link)
  fun onReportTapHereClick() {
    context?.apply {
      this@LastRideDetailFragment.startActivity(WrenchReportActivity.newIntent(this))
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Ends the presenter link that onCreateView started.
    presenter.onDestroyView()
  }

  /**
   * The cast assumes the host activity's component is a MenuComponent and throws
   * ClassCastException otherwise.
   */
  override fun injectComponent(baseActivityComponent: BaseActivityComponent) =
      DaggerLastRideDetailFragmentComponent.builder()
          .menuComponent(baseActivityComponent as MenuComponent)
          .build()
          .inject(this)
}
