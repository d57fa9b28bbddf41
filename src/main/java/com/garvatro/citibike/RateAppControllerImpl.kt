package com.garvatro.citibike

import android.app.Activity
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.utils.AndroidUtils
import com.garvatro.citibike.utils.DialogUtils
import java.lang.ref.WeakReference

/**
 * Runs the rating sequence: a first question, then either the store listing (liked) or a
 * feedback e-mail (disliked). Only the answer to the first question is logged.
 */
class RateAppControllerImpl(private val generalAnalyticsController: GeneralAnalyticsController) :
        RateAppController, DialogUtils.RateAppDialogListener {

    /**
     * Weak, because this controller is an app-wide singleton and must not keep a finished
     * activity alive.
     */
    private var activityReference: WeakReference<Activity>? = null

    override fun init(activity: Activity) {
        // Replaces any earlier activity; the last call to init wins.
        activityReference = WeakReference(activity)
    }

    override fun showDialog(rideCount: Int) {
        // Nothing is logged or shown once the activity is gone or finishing.
        val activity = currentActivity() ?: return
        generalAnalyticsController.logScreenViewRateApp(rideCount)
        DialogUtils.showRateAppDialog(activity, this, DialogUtils.RATE_INITIAL_SEQUENCE, rideCount.toString())
    }

    override fun onPositiveClick(sequence: Int) {
        val activity = currentActivity() ?: return
        // Any other sequence value is ignored.
        when (sequence) {
            DialogUtils.RATE_INITIAL_SEQUENCE -> {
                generalAnalyticsController.logMapInteractionsRateAppResponse(true)
                DialogUtils.showRateAppDialog(activity, this, DialogUtils.RATE_POSITIVE_SEQUENCE)
            }
            // Answers at this step are not logged.
            DialogUtils.RATE_POSITIVE_SEQUENCE -> AndroidUtils.launchMarket(activity)
            DialogUtils.RATE_NEGATIVE_SEQUENCE -> AndroidUtils.composeEmail(
                    activity,
                    activity.getString(R.string.customer_service_email),
                    activity.getString(R.string.app_label))
        }
    }

    override fun onNegativeClick(sequence: Int) {
        val activity = currentActivity() ?: return
        // Declining at the second step just closes the dialog.
        if (sequence == DialogUtils.RATE_INITIAL_SEQUENCE) {
            generalAnalyticsController.logMapInteractionsRateAppResponse(false)
            DialogUtils.showRateAppDialog(activity, this, DialogUtils.RATE_NEGATIVE_SEQUENCE)
        }
    }

    /**
     * Null when init never ran, the activity was collected, or it is finishing. Every entry point
     * then returns without doing anything.
     */
    private fun currentActivity(): Activity? = activityReference?.get()?.takeUnless { it.isFinishing }
}
