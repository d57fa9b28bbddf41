/*
 * Hosts the ride history in a bottom sheet: all-time statistics on top and a paged list of past
 * rides grouped under month headers. onCreateView binds views with ButterKnife, wires the adapter,
 * the sticky-header decoration and the scroll listener, then hands itself to the injected
 * presenter. The presenter answers through setAllTimeRideStatistics, setRideHistory and isLoaded.
 * initBottomSheet must run after onCreateView, because it measures the bound header to set the
 * peek height. Ride taps leave through rideSelectedObservable, which also collapses the sheet.
 */
package com.garvatro.citibike.ui.menu

import android.animation.ArgbEvaluator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindColor
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.collapse
import com.garvatro.citibike.extensions.expand
import com.garvatro.citibike.extensions.isCollapsed
import com.garvatro.citibike.extensions.millisecondsToFriendlyTime
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.models.RideStatistics
import com.garvatro.citibike.ui.menu.dagger.DaggerRideHistoryFragmentComponent
import com.garvatro.citibike.ui.menu.dagger.MenuComponent
import com.garvatro.citibike.ui.menu.mvp.RideHistoryMVP
import com.garvatro.citibike.utils.LocalizationUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import org.joda.time.LocalDate
import rx.Observable

class RideHistoryFragment : BaseFragment(), RideHistoryMVP.View {

  @BindView(R.id.total_time)                    lateinit var totalTime: TextView
  @BindView(R.id.total_distance)                lateinit var totalDistance: TextView
  @BindView(R.id.total_calories)                lateinit var totalCalories: TextView
  @BindView(R.id.total_rides)                   lateinit var totalRides: TextView
  @BindView(R.id.ride_history_list)             lateinit var recyclerView: RecyclerView
  @BindView(R.id.progress_bar)                  lateinit var progressBar: ProgressBar
  @BindView(R.id.header_container)              lateinit var headerContainer: AppBarLayout
  @BindView(R.id.header_textView)               @JvmField var headerTextView: TextView? = null
  @BindView(R.id.header_background)             @JvmField var headerBackground: View? = null
  @BindColor(R.color.primary)                   @JvmField var primaryColor: Int = 0
  @BindColor(R.color.white)                     @JvmField var whiteColor: Int = 0

  /**
   * Stays null until initBottomSheet runs. Until then, show, closeRideHistoryAndStats and the
   * collapse on ride selection do nothing.
   */
  private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
  private var layoutManager: LinearLayoutManager? = null
  /**
   * There is one adapter per fragment instance, and its items keep growing across setRideHistory
   * calls.
   */
  private var adapter = RideHistoryAdapter()

  companion object {
    val TAG: String = RideHistoryFragment::class.java.simpleName

    fun newInstance(): RideHistoryFragment {
      return RideHistoryFragment()
    }
  }

  @Inject
  lateinit var presenter: RideHistoryMVP.Presenter

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view: View = inflater.inflate(R.layout.fragment_ride_history, container, false)
    ButterKnife.bind(this, view)

    layoutManager = LinearLayoutManager(context)
    recyclerView.layoutManager = layoutManager
    recyclerView.itemAnimator = DefaultItemAnimator()
    // The decoration uses the adapter as its StickyHeaderInterface to pin the current month header
    // at the top while scrolling.
    recyclerView.addItemDecoration(HeaderItemDecoration(recyclerView, adapter))
    recyclerView.adapter = adapter
    recyclerView.addOnScrollListener(recyclerViewOnScrollListener)
    presenter.onCreateView(this)

    return view
  }

  /**
   * Returns false when the sheet is collapsed and also before initBottomSheet, since a null result
   * compared with false is false.
   */
  fun isShown(): Boolean = bottomSheetBehavior?.isCollapsed() == false

  override fun onDestroyView() {
    super.onDestroyView()
    presenter.onDestroyView()
  }

  fun initBottomSheet(view: View) {
    bottomSheetBehavior = BottomSheetBehavior.from(view)
    // Measure specs of 0 mean UNSPECIFIED, so measuredHeight is the header's natural height. Using
    // it as the peek height leaves just the header showing when collapsed.
    headerContainer.measure(0, 0)
    bottomSheetBehavior?.peekHeight = headerContainer.measuredHeight
    bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // At slideOffset 0 (collapsed) the header has a primary background and white text. At 1
        // (expanded) it has a white background and primary text. In between the two colours are
        // blended linearly.
        headerBackground?.setBackgroundColor(ArgbEvaluator().evaluate(slideOffset, primaryColor, whiteColor) as Int)
        headerTextView?.setTextColor(ArgbEvaluator().evaluate(slideOffset, whiteColor, primaryColor) as Int)
        // The title switches to the expanded wording once the sheet is more than half open.
        if (slideOffset > 0.5) headerTextView?.text = getString(R.string.menu_ride_history_header)
        else headerTextView?.text = getString(R.string.menu_ride_history_header_collapsed)
      }

      override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
          // Logged on each transition into the expanded state, not while sliding.
          presenter.logRideHistoryEvent()
        }
      }
    })
    headerBackground?.setOnClickListener { bottomSheetBehavior?.expand() }
  }

  @OnClick(R.id.header_textView)
  fun closeRideHistoryAndStats() {
    bottomSheetBehavior?.collapse()
  }

  fun show() {
    bottomSheetBehavior?.expand()
  }

  fun rideSelectedObservable(): Observable<ClosedRental> {
    return adapter.rideSelectedObservable()
      .doOnNext { bottomSheetBehavior?.collapse() }
  }

  private val recyclerViewOnScrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)
      val visibleItemCount = layoutManager?.childCount ?: 0
      val totalItemCount = layoutManager?.itemCount ?: 0
      val pastVisibleItems = layoutManager?.findFirstVisibleItemPosition() ?: 0
      // The presenter decides whether to load more. Only the layout manager's counts are passed
      // here, each falling back to 0 when the layout manager is missing.
      presenter.onScrolled(visibleItemCount, totalItemCount, pastVisibleItems)
    }
  }

  override fun setAllTimeRideStatistics(rideStatistics: RideStatistics) {
    // If the fragment has no context, run is skipped and the text is set to null.
    totalTime.text = context?.run { millisecondsToFriendlyTime(rideStatistics.allRidesTimeInMillis, this) }
    totalDistance.text = context?.run {
      LocalizationUtils.getLocalizedDistance(rideStatistics.distance, rideStatistics.isMetric).getFormattedDistance(this)
    }
    totalCalories.text = rideStatistics.calories
    totalRides.text = rideStatistics.ridesCount.toString()
  }

  override fun setRideHistory(rideHistory: List<ClosedRental>) {
    visible(progressBar, false)
    visible(recyclerView, true)
    rideHistory
      .filter { it.endDate > 0 }
      .forEach {
        // Compares the ride's month with the last entry already in the list, including entries
        // from earlier pages. For example, if the last entry ends in March and the next ride ends
        // in April, an April header entry is added first.
        if (adapter.items.isEmpty() || LocalDate(adapter.items.lastOrNull()?.endDate).monthOfYear != LocalDate(it.endDate).monthOfYear) {
          // This entry carries only the end date. The adapter draws it as a header as long as its
          // rentalId is null.
          adapter.items.add(ClosedRental(endDate = it.endDate))
        }
        adapter.items.add(it)
      }
    // The whole list is redrawn, including the rows that were there before.
    adapter.notifyDataSetChanged()
  }

  override fun isLoaded() {
    // The footer disappears only when the list is next laid out or notified, because the adapter
    // sends no change notification itself.
    adapter.isLoaded()
  }

  override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
    // Casting to MenuComponent throws ClassCastException for any other component type. The
    // presenter must be injected here before onCreateView calls it.
    DaggerRideHistoryFragmentComponent.builder()
      .menuComponent(baseActivityComponent as MenuComponent)
      .build().inject(this)
  }
}
