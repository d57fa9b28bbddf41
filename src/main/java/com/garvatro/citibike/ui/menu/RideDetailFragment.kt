/*
 * Shows one closed rental's details inside a bottom sheet and serves as the view side of
 * RideDetailMVP. A host first calls initBottomSheet with the sheet and a dimming view; show() then
 * expands the sheet and passes the rental to the presenter, and setRideDetail renders whatever
 * RideDetail the presenter supplies. Every sheet state change is republished on
 * bottomSheetStateObservable. Stat taps are logged through the presenter only between onResume and
 * onPause. Dependencies come from injectComponent, which requires the activity component to be a
 * MenuComponent.
 */
package com.garvatro.citibike.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.menu.dagger.DaggerRideDetailFragmentComponent
import com.garvatro.citibike.ui.menu.dagger.MenuComponent
import com.garvatro.citibike.ui.menu.mvp.RideDetailMVP
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import rx.Subscription
import rx.subjects.PublishSubject

class RideDetailFragment : BaseFragment(), RideDetailMVP.View {

    /**
     * These three are set by injectComponent through Dagger; reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: RideDetailMVP.Presenter
    lateinit var analyticsController: GeneralAnalyticsController
    lateinit var resProvider: ResProvider

    @BindView(R.id.ride_detail)
    lateinit var rideDetailView: RideDetailView

    /**
     * Stays null until initBottomSheet runs, so isShown, show and collapse quietly do nothing
     * before then.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var statsClickSubscription: Subscription? = null
    /**
     * A PublishSubject does not replay, so subscribers see only states emitted after they
     * subscribe.
     */
    private val bottomSheetStatePublishSubject = PublishSubject.create<Int>()
    val bottomSheetStateObservable = bottomSheetStatePublishSubject.asObservable()

    /**
     * Point.fromLngLat takes longitude first, so the provider's default longitude and latitude are
     * passed in that order.
     */
    override fun init() {
        rideDetailView.init(analyticsController,
                Point.fromLngLat(resProvider.defaultLong(), resProvider.defaultLat()),
                resProvider.isStatsSocialShareEnabled())
    }

    companion object {
        fun newInstance(): RideDetailFragment {
            return RideDetailFragment()
        }

        val TAG: String = RideDetailFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_ride_details, container, false)
        ButterKnife.bind(this, root)
        // The presenter is attached only after ButterKnife has bound the views it may update.
        presenter.onCreateView(this)
        return root
    }

    override fun onResume() {
        super.onResume()
        // A fresh subscription is made on every resume and released in onPause, so taps are never
        // logged twice; other stat types are ignored and errors are swallowed by the empty
        // handler.
        statsClickSubscription = rideDetailView.getStatsClickObservable()
                .subscribe({
                    when (it) {
                        StatsView.StatType.DISTANCE -> presenter.logStatsEvent("Distance")
                        StatsView.StatType.DURATION -> presenter.logStatsEvent("Duration")
                        StatsView.StatType.CALORIES -> presenter.logStatsEvent("Calories")
                        else -> {
                        }
                    }
                },{})
    }

    override fun onPause() {
        super.onPause()
        safeUnsubscribe(statsClickSubscription)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the presenter so it stops calling into the destroyed view.
        presenter.onDestroyView()
    }

    override fun setRideDetail(rideDetail: RideDetail) {
        rideDetailView.setRideDetails(R.string.menu_ride_detail, rideDetail)
    }

    override fun showReportBikeLayout(show: Boolean, bikeId: String) {
        //Nothing to do
    }

    /**
     * Must be called before show or isShown can have any effect.
     */
    fun initBottomSheet(view: View, backgroundDim: View) {
        bottomSheetBehavior = BottomSheetBehavior.from(view)
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                bottomSheetStatePublishSubject.onNext(newState)
                // The dim is hidden only on collapse; while the sheet moves, onSlide keeps it
                // visible.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    visible(backgroundDim, false)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                visible(backgroundDim, true)
                // The dim's alpha follows the slide offset, e.g. a sheet halfway open gives alpha
                // 0.5.
                backgroundDim.alpha = slideOffset
            }
        })
    }

    /**
     * Also false when no behavior exists yet, because null == false is false.
     */
    fun isShown() = bottomSheetBehavior?.isCollapsed() == false

    /**
     * Expands first, then hands the rental to the presenter to load its details.
     */
    fun show(closedRental: ClosedRental) {
        bottomSheetBehavior?.expand()
        presenter.setSelectedRental(closedRental)
    }

    private fun collapse() {
        bottomSheetBehavior?.collapse()
    }

    @OnClick(R.id.close)
    fun onCloseClicked() {
        collapse()
    }

    /**
     * The cast throws ClassCastException if the activity's component is not a MenuComponent.
     */
    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        DaggerRideDetailFragmentComponent.builder()
                .menuComponent(baseActivityComponent as MenuComponent)
                .build()
                .inject(this)
    }
}
