/*
 * Runs the bike-report screen. onCreate shows a spinner and hands this activity to the presenter,
 * and the presenter answers through the WrenchReportMVP.View callbacks with the last ride, no
 * ride, success, a delay notice or an error. Each callback changes which of the spinner, the
 * report button and the layout groups are visible. The urlOpened flag links showSuccess,
 * showReportBikeDetails and onResume, so after a form page opens the success state appears only
 * when this screen resumes.
 */
package com.garvatro.citibike.ui.wrenchreport

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import butterknife.BindDrawable
import butterknife.BindView
import butterknife.ButterKnife

import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.getTimeUnitFromMillis
import com.garvatro.citibike.extensions.setColor
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.utils.LocalizationUtils
import com.garvatro.citibike.views.WebViewActivity

import java.util.Locale

import javax.inject.Inject

class WrenchReportActivity : BaseActivity(), WrenchReportMVP.View {
    @BindView(R.id.activity_wrench_report_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.with_ride_layout)
    lateinit var withRideLayout: Group

    @BindView(R.id.no_ride_layout)
    lateinit var noRideLayoutGroup: Group

    @BindView(R.id.success_layout)
    lateinit var successLayoutGroup: Group

    @BindView(R.id.ride_details)
    lateinit var rideDetailsGroup: Group

    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.last_ride_bike_id)
    lateinit var lastRideBikeId: TextView

    @BindView(R.id.last_ride_date)
    lateinit var lastRideDateTextView: TextView

    @BindView(R.id.last_ride_station)
    lateinit var lastRideStationTextView: TextView

    @BindView(R.id.report_button)
    lateinit var reportButton: Button

    @BindDrawable(R.drawable.ic_back)
    lateinit var back: Drawable

    @Inject lateinit var presenter: WrenchReportMVP.Presenter

    /**
     * Set from the presenter's answer in showSuccess and by showReportBikeDetails, and read by
     * onResume to decide whether to reveal the success state.
     */
    private var urlOpened: Boolean = false

    companion object {
        val TAG = WrenchReportActivity::class.java.simpleName
        /**
         * Carries no extras, so the screen gets all its data from the presenter.
         */
        fun newIntent(from: Context) = Intent(from, WrenchReportActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wrench_report)

        // The light status bar flag makes the status icons dark so they show against the white bar
        // set next. Assigning the field replaces any other system UI flags.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)

        // Binding must follow setContentView and come before any bound view is used, because the
        // lateinit fields stay unset until then.
        ButterKnife.bind(this)

        toolbar.setTitle(getString(R.string.report_a_bike_title))
        toolbar.navigationIcon = back.setColor(this, R.color.gray_dark)
        toolbar.setNavigationOnClickListener({ onCloseButtonClick() })

        // Only the spinner shows until a View callback arrives. The with-ride group is not touched
        // here, so it keeps the visibility set in the layout.
        noRideLayoutGroup.visible(false)
        successLayoutGroup.visible(false)
        rideDetailsGroup.visible(false)
        progressBar.visible(true)

        // showNoLastRide and showSuccess replace this listener, which turns the button into a
        // close button.
        reportButton.setOnClickListener { onReportButtonClick() }

        presenter.onCreateView(this)
    }

    override fun showLastRide(closedRental: ClosedRental) {
        progressBar.visible(false)
        rideDetailsGroup.visible(true)
        withRideLayout.visible(true)
        successLayoutGroup.visible(false)
        noRideLayoutGroup.visible(false)
        // isNullOrEmpty covers both a missing bike and a missing number. With bike null the chain
        // gives null, the check is true, and the bike number line is hidden. With a number such as
        // "123", the formatted label is shown.
        if (closedRental.bike?.displayNumber.isNullOrEmpty().not()) {
            lastRideBikeId.visible(true)
            lastRideBikeId.text = getString(R.string.report_a_bike_bike_number, closedRental.bike?.displayNumber)
        } else {
            lastRideBikeId.visible(false)
        }
        lastRideStationTextView.text = closedRental.endStation
        lastRideDateTextView.text = LocalizationUtils.getLocalizedDate(closedRental.endDate)
    }

    override fun showNoLastRide() {
        progressBar.visible(false)
        withRideLayout.visible(false)
        rideDetailsGroup.visible(false)
        successLayoutGroup.visible(false)
        noRideLayoutGroup.visible(true)
        // With no ride, the button gets a new label and its listener is replaced, so a tap closes
        // the screen and never calls reportBike.
        reportButton.text = getString(R.string.plan_a_ride_close_directions_list_button)
        reportButton.setOnClickListener { onCloseButtonClick() }
    }

    override fun showSuccess(url: String?) {
        // When a form url is given and the presenter reports that a details page opened, the
        // spinner stays up and the success group waits for onResume; with no url, success shows
        // at once.
        urlOpened = url?.let { presenter.reportBikeDetails(url)} ?: false
        reportButton.visible(!urlOpened)
        progressBar.visible(urlOpened)
        withRideLayout.visible(false)
        noRideLayoutGroup.visible(false)
        rideDetailsGroup.visible(false)
        successLayoutGroup.visible(!urlOpened)
        // The green text, new label and close listener apply in both branches, so after success
        // the button can only close the screen.
        reportButton.setTextColor(ContextCompat.getColor(this, R.color.green_report))
        reportButton.text = getString(R.string.plan_a_ride_close_directions_list_button)
        reportButton.setOnClickListener { onCloseButtonClick() }
    }

    override fun showMaxDelay(delayMillis: Long) {
        reportButton.visible(true)
        progressBar.visible(false)

        // The delay is turned into text by getTimeUnitFromMillis and lowercased in the default
        // locale before it fills the message. The report listener is left unchanged, so the shown
        // button can report again.
        AlertDialog.Builder(this)
                .setTitle(R.string.report_a_bike_max_delay_dialog_title)
                .setMessage(getString(R.string.report_a_bike_max_delay_dialog_message,
                        delayMillis.getTimeUnitFromMillis(resources).lowercase(Locale.getDefault())))
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
    }

    override fun showGenericError() {
        reportButton.visible(true)
        progressBar.visible(false)
        // Shows a generic unknown exception through BaseActivity's error display and passes on no
        // detail of the failure.
        super.showError(PolarisException.makeUnknownException())
    }

    override fun showReportBikeDetails(url: String) {
        startActivity(WebViewActivity.newIntent(this, getString(R.string.report_a_bike_title), url))
        // Setting the flag makes onResume, which runs when the user comes back from the web view,
        // swap the spinner for the success group.
        urlOpened = true
    }

    private fun onReportButtonClick() {
        // Hiding the button stops repeat taps while the request is pending. It returns through
        // showMaxDelay, showGenericError, showSuccess, or onResume after a page has opened.
        reportButton.visible(false)
        progressBar.visible(true)
        presenter.reportBike()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs on the first start, when urlOpened is still false, so nothing changes
        // then.
        if (urlOpened) {
            progressBar.visible(false)
            reportButton.visible(true)
            successLayoutGroup.visible(true)
        }
    }

    private fun onCloseButtonClick() {
        finish()
    }

    override fun createActivityComponent(): BaseActivityComponent {
        // Builds the activity's graph from the app component and fills the @Inject presenter
        // field. presenter is lateinit, so reading it before this runs throws.
        return DaggerWrenchReportActivityComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .wrenchReportActivityModule(WrenchReportActivityModule())
                .build().apply { inject(this@WrenchReportActivity) }
    }
}
