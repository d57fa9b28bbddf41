/*
 * Serves as an abstract parent activity that pins the screen to portrait and builds a per-activity
 * dependency component during creation. While resumed, it listens to the user session status from
 * the application. When the session ends, it shows a blocking dialog that sends the user to the
 * welcome screen. It can also warn when location services are off. The session subscription is
 * made in onResume and released in onPause, so these checks run only while the activity is in the
 * foreground. Framework callbacks for new intents and activity results are republished as Rx
 * streams that subclasses or collaborators can observe.
 */
package com.garvatro.citibike

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.helpers.ErrorHelper
import com.garvatro.citibike.helpers.UserSessionManager
import com.garvatro.citibike.ui.welcome.WelcomeActivity
import com.garvatro.citibike.utils.AlertDialogBuilder
import com.garvatro.citibike.utils.RxUtils
import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject

abstract class BaseActivity : AppCompatActivity() {

    var activityComponent: BaseActivityComponent? = null

    /**
     * Subclasses override this to true to get the location-services check on each resume; with the
     * default false the check is skipped.
     */
    protected open var checkIfLocationEnabled = false

    private var regularUserSessionCheckSubscription: Subscription? = null
    private var enableLocationDialog: DialogInterface? = null

    /**
     * A PublishSubject delivers only to current subscribers, so intents or results that arrive
     * while nothing is subscribed are not replayed later.
     */
    private val onNewIntentSubject = PublishSubject.create<Intent>()
    private var onActivityResultSubject = PublishSubject.create<ActivityResult>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Application setup and the component come before super.onCreate. The component is
        // therefore already set when fragments are restored there and when subclass code runs
        // after its own super call.
        PolarisApplication.instance.initialize()
        activityComponent = createActivityComponent()
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    protected abstract fun createActivityComponent(): BaseActivityComponent

    protected fun onCreateActionBar(toolbar: Toolbar, title: String?) {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(true)
        }
        // A null title leaves the activity's current title unchanged.
        title?.let { this.title = title }
    }

    override fun onResume() {
        super.onResume()
        // Drops the subscription from an earlier resume before making a new one, so repeated
        // resumes never stack listeners.
        regularUserSessionCheckSubscription.safeUnsubscribe()
        val userSessionStatusFlow = (application as? PolarisApplication)?.userSessionManager?.userSessionStatus
        userSessionStatusFlow?.let { regularUserSessionCheckSubscription = subscribeToUserSessionStatus(it) }

        if (checkIfLocationEnabled) {
            // If the application is not a PolarisApplication or has no location helper, the chain
            // yields null and the elvis treats location as enabled, so no dialog appears.
            val isLocationServiceDisabled = (application as? PolarisApplication)?.locationHelper?.isLocationServiceEnabled()?.not()
                    ?: false
            if (isLocationServiceDisabled) {
                handleLocationDisabled()
            }
        }
    }

    override fun onPause() {
        // Closing the dialog here keeps it from outliving the paused screen; the next resume
        // repeats the check and can show it again.
        enableLocationDialog?.dismiss()
        super.onPause()
        regularUserSessionCheckSubscription.safeUnsubscribe()
    }

    protected open fun subscribeToUserSessionStatus(userSessionStatus: Observable<UserSessionManager.UserSessionStatus>): Subscription {
        return userSessionStatus
                .subscribeOn(RxUtils.mainThread())
                .subscribe({ handleUserStatus(it) }, { ErrorHelper.logError("subscribeToLogoutReason", it.message ?: "Unexpected error while trying to logout the user") })
    }

    protected open fun handleUserStatus(sessionStatus: UserSessionManager.UserSessionStatus) {
        val errorMessage = when (sessionStatus) {
            // OK returns before any dialog is built; each of the two other statuses chooses its
            // own message.
            UserSessionManager.UserSessionStatus.OK -> return
            UserSessionManager.UserSessionStatus.UNAUTHORIZED -> getString(R.string.alert_you_are_logged_out)
            UserSessionManager.UserSessionStatus.LOGGED_IN_OTHER_DEVICE -> getString(R.string.alert_logged_in_other_device, getString(R.string.app_name))
        }

        AlertDialogBuilder.with(this)
                .setMessage(errorMessage)
                .setCancelable(false)
                .setOnDismissListener {
                    WelcomeActivity.startClearingTask(this)
                    finish()
                }
                .show()
    }

    protected open fun handleLocationDisabled() {
        // Dismissing the previous dialog first keeps at most one location dialog open when this is
        // called again.
        enableLocationDialog?.dismiss()
        enableLocationDialog = AlertDialogBuilder.with(this)
                .setTitle(R.string.alert_gps_disabled_title)
                .setMessage(R.string.alert_gps_disabled_message)
                .setPositiveBtnText(R.string.alert_btn_enable)
                .setPositiveBtnHandler { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
                .setNegativeBtnText(R.string.alert_btn_cancel)
                .show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    open fun showError(exception: PolarisException) = ErrorHelper.showPolarisException(this, exception)

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        onNewIntentSubject.onNext(intent)
    }

    fun onNewIntent(): Observable<Intent> = onNewIntentSubject.asObservable()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onActivityResultSubject.onNext(ActivityResult(requestCode, resultCode, data))
    }

    /**
     * onErrorReturn turns an error on the subject into one fallback ActivityResult with null data
     * followed by completion, instead of passing the error on.
     */
    fun onActivityResult(): Observable<ActivityResult> = onActivityResultSubject.onErrorReturn { ActivityResult(Activity.RESULT_OK, Activity.RESULT_CANCELED, null) }.asObservable()
}
