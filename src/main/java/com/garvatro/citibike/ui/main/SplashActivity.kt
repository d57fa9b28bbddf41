/*
 * Chooses which screen to open after launch and then closes itself. On start it re-initialises a
 * Branch session with the intent's data. When Branch returns parameters, DeepLinkController turns
 * them into an intent that is started. On resume it first shows onboarding once if enabled and not
 * expired, then routes on push extras in the current intent, and otherwise on login state. Most
 * paths finish this activity after starting the next screen.
 */
package com.garvatro.citibike.ui.main

import android.app.TaskStackBuilder
import android.content.Intent
import android.util.Log
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.DeepLinkController
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.dagger.DaggerSplashActivityComponent
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.push.PushManager
import com.garvatro.citibike.push.PushNotification
import com.garvatro.citibike.push.RidePush
import com.garvatro.citibike.ui.menu.MenuActivity
import com.garvatro.citibike.ui.onboarding.OnBoardingActivity
import com.garvatro.citibike.ui.welcome.WelcomeActivity
import com.garvatro.citibike.utils.DateUtils
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONObject
import javax.inject.Inject

class SplashActivity : BaseActivity(), Branch.BranchReferralInitListener {

	companion object {
		const val BRANCH_TAG = "Polaris-Branch"
		private const val KEY_HANDLE_MULTIPLE_INTENTS_IN_ONE_SESSION = "branch_force_new_session"
		val TAG: String = SplashActivity::class.java.simpleName
	}

	@Inject lateinit var pushManager: PushManager

	@Inject lateinit var userPreferences: UserPreferences

	@Inject lateinit var deepLinkController: DeepLinkController

	override fun onStart() {
		super.onStart()
		Branch.sessionBuilder(this)
			.withCallback(this)
			.withData(intent.apply {
				// Flags the intent so Branch opens a fresh session for it even if one is already
				// active in this process; a null intent passes null data.
				this?.putExtra(KEY_HANDLE_MULTIPLE_INTENTS_IN_ONE_SESSION, true)
			}?.data)
			.reInit()
	}

	override fun onInitFinished(parameters: JSONObject?, error: BranchError?) {
		// An error is only logged; parameters, if present, are still handed to the deep link
		// controller.
		error?.let { Log.e(BRANCH_TAG, it.message ?: "Error during initializing Branch has happened!") }
		parameters?.let {
			Log.i(BRANCH_TAG, "Params: $it")
			deepLinkController.fromParameters(this, it)
				.subscribe(
					{ intent: Intent -> start(intent) },
					{ throwable: Throwable ->
						Log.e(
							BRANCH_TAG,
							throwable.message ?: "Unexpected error while handling deep linking"
						)
					}
				)
		}
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		// Replaces the stored intent so the onResume that follows reads the new push extras rather
		// than the launch intent.
		setIntent(intent)
	}

	override fun onResume() {
		super.onResume()
		val onBoardingExpirationDate = resources.getString(R.string.onboarding_expiration_date)
		// An empty expiration string means onboarding never expires.
		val isOnBoardingExpired = onBoardingExpirationDate.isNotEmpty() && DateUtils.isDateExpired(
			dateToCheck = onBoardingExpirationDate,
			currentTimeMillis = System.currentTimeMillis()
		)
		if (resources.getBoolean(R.bool.onboarding) && !isOnBoardingExpired && !userPreferences.isOnBoardingShown) {
			// Marked as shown before starting it, so onboarding appears only once; the return
			// skips all push routing.
			userPreferences.setOnBoardingShown()
			start(OnBoardingActivity.newIntent(this))
			return
		}
		when {
			PushNotification.fromIntent(intent).isBikeOutsideServiceAreasEventType() -> {
				// If no notification is stored, nothing is started and the splash stays open.
				pushManager.getLastPushNotification()?.let {
					start(MainActivity.newNotificationIntent(this, it))
				}
			}
			PushNotification.fromIntent(intent).isBikeReturnFailedEvent() -> {
				processBikeReturnFailedNotification()
			}
			RidePush.fromIntent(intent).isStopRideEventType -> {
				// A solo ride opens its ride detail on top of a synthesized back stack, so Back
				// leads through MainActivity's parents; group rides fall through to the normal
				// login check.
				if (!RidePush.fromIntent(intent).groupRide) {
					val taskStackBuilder = TaskStackBuilder.create(this)
						.addParentStack(MainActivity::class.java)
					taskStackBuilder.addNextIntentWithParentStack(
						MenuActivity.newRideDetailIntent(
							this,
							RidePush.fromIntent(intent).rentalId
						)
					).startActivities()
					finish()
				} else {
					checkIfLoggedIn()
				}
			}
			else -> checkIfLoggedIn()
		}
	}

	private fun checkIfLoggedIn() {
		val isLoggedIn = userPreferences.isLoggedIn
		when {
			isLoggedIn -> start(MainActivity.newIntent(this))
			!isLoggedIn -> {
				WelcomeActivity.start(this)
				finish()
			}
		}
	}

	private fun start(intent: Intent) {
		startActivity(intent)
		finish()
	}

	private fun processBikeReturnFailedNotification() {
		val bikeReturnFailedNotification =
			pushManager.getPendingBikeReturnFailedNotification()?.apply {
				consumedByUser = true
			} ?: RidePush()
		pushManager.setRideFailedNotificationToEmit(bikeReturnFailedNotification)
		start(MainActivity.newIntent(this))
	}

	override fun createActivityComponent(): BaseActivityComponent {
		// Builds the activity component from the application component and injects the three
		// @Inject fields into this activity.
		return DaggerSplashActivityComponent.builder().appComponent(PolarisApplication.getAppComponent(application)).build().apply {
			inject(this@SplashActivity)
		}
	}
}
