/*
 * Screen that shows the ride codes for one station. newIntent packs the station id and name, and
 * onCreate unpacks them, attaches itself to the presenter and asks it for codes. The presenter
 * then calls back through the View methods to pick a code layout, set the station name, tick the
 * timer, or close the screen. Leaving the screen in any way finishes it.
 */
package com.garvatro.citibike.ui.rentalcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.analytics.AppSessionAnalyticsParameters

import javax.inject.Inject

class RentalCodeActivity : BaseActivity(), RentalCodeMVP.View {

    @BindView(R.id.ride_code_container)
    lateinit var containerAccountHolderCode: View

    @BindView(R.id.group_ride_container_top)
    lateinit var containerTopGroupCode: View

    @BindView(R.id.group_ride_container_bottom)
    lateinit var containerBottomGroupCode: View

    @BindView(R.id.label_station_name)
    lateinit var stationName: TextView

    @BindView(R.id.label_timer)
    lateinit var timer: TextView

    @BindView(R.id.label_ride_code)
    lateinit var mainCode: TextView

    @BindView(R.id.label_group_ride_code_top)
    lateinit var topGroupCode: TextView

    @BindView(R.id.label_group_ride_code_bottom)
    lateinit var bottomGroupCode: TextView

    /**
     * Only createActivityComponent sets this, so it must have run before onCreate reaches the
     * presenter calls, or the lateinit access throws.
     */
    @Inject
    lateinit var presenter: RentalCodeMVP.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rental_code)
        ButterKnife.bind(this)

        window.statusBarColor = ContextCompat.getColor(this, R.color.gray_darker)

        // A missing extra falls back to NULL_STATION_ID (-1), and a missing name falls back to
        // emptyString(), so the presenter always gets non-null values.
        val stationId = intent?.getIntExtra(STATION_ID, NULL_STATION_ID) ?: NULL_STATION_ID
        val stationName = intent?.getStringExtra(STATION_NAME) ?: emptyString()
        presenter.onCreateView(this)

        presenter.getRentalCodes(stationId, stationName)

        // Counted on every onCreate, so a recreated activity counts as another view.
        AppSessionAnalyticsParameters.numOfRideCodeScreenViews++
    }

    /**
     * Detaches the presenter and then finishes, so this screen never survives being paused.
     */
    override fun onPause() {
        super.onPause()
        presenter.onDestroyView()
        onClose()
    }

    @OnClick(R.id.x_icon)
    fun onClose() {
        finish()
    }

    /**
     * Each of the three show methods turns on a different mix of the three containers. Here the
     * main code is on top and the group code is below it.
     */
    override fun showAccountHolderAndGroupRideCode(accountHolderRentalCode: String, groupRentalCode: String) {
        containerTopGroupCode.visible(false)
        containerAccountHolderCode.visible(true)
        containerBottomGroupCode.visible(true)
        mainCode.text = accountHolderRentalCode
        bottomGroupCode.text = groupRentalCode
    }

    override fun showAccountHolderCode(rentalCode: String) {
        containerTopGroupCode.visible(false)
        containerAccountHolderCode.visible(true)
        containerBottomGroupCode.visible(false)
        mainCode.text = rentalCode
    }

    /**
     * Uses the top group container, not the bottom one, because no account-holder code is shown
     * above it.
     */
    override fun showGroupRideCode(rentalCode: String) {
        containerTopGroupCode.visible(true)
        containerAccountHolderCode.visible(false)
        containerBottomGroupCode.visible(false)
        topGroupCode.text = rentalCode
    }

    override fun setStationName(stationName: String) {
        this.stationName.text = stationName
    }

    override fun updateTimer(time: String) {
        timer.text = time
    }

    override fun dismiss() {
        onClose()
    }

    /**
     * A caller that started this screen for a result gets RESULT_OK before it closes.
     */
    override fun unlockSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Builds the component on top of the application's component and injects this activity into
     * it.
     */
    override fun createActivityComponent(): BaseActivityComponent {
        val rentalCodesComponent = DaggerRentalCodeComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(PolarisApplication.getInstance()))
                .build()
        rentalCodesComponent.inject(this)
        return rentalCodesComponent
    }

    companion object {
        private const val NULL_STATION_ID = -1

        private const val STATION_ID = "station_id"
        private const val STATION_NAME = "station_name"

        /**
         * stationName may be null, and onCreate then shows emptyString(). For example,
         * newIntent(ctx, 42, null) gives station id 42 and an empty name.
         */
        fun newIntent(from: Context, stationId: Int, stationName: String?): Intent {
            return Intent(from, RentalCodeActivity::class.java)
                    .putExtra(STATION_ID, stationId)
                    .putExtra(STATION_NAME, stationName)
        }
    }
}
