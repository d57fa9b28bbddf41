/*
 * Renders a list of settings rows supplied by the presenter, sends row taps back to it, and runs
 * the Health Connect permission flow behind one of those rows. The presenter is attached in
 * onResume and detached in onPause, along with the adapter click subscription, so taps are handled
 * only while the screen is in the foreground. Health Connect availability is rechecked when the
 * view is created, on each resume and on each toggle. A client is created only when the SDK
 * reports available. Permission state is queried off the main thread and passed to the presenter,
 * and a result launcher registered in onViewCreated requests any missing permissions.
 */
package com.garvatro.citibike.ui.map.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.constants.AppConsts
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.HealthTrackControllerImpl
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.services.RideTrackingService
import com.garvatro.citibike.ui.map.settings.dagger.DaggerSettingsFragmentComponent
import com.garvatro.citibike.ui.map.settings.dagger.SettingsComponent
import com.garvatro.citibike.ui.map.settings.mvp.SettingsMVP
import com.garvatro.citibike.ui.welcome.WelcomeActivity
import com.garvatro.citibike.utils.DialogUtils
import com.garvatro.citibike.utils.RxUtils
import com.garvatro.citibike.views.WebViewActivity
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import rx.Completable
import rx.Subscription

class SettingsFragment : BaseFragment(), SettingsMVP.View {

    @BindView(R.id.map_settings_recyclerview)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.empty_view)
    lateinit var emptyText: TextView

    @BindView(R.id.ride_insight_information)
    lateinit var rideInsightsInformation: LinearLayout

    @BindString(R.string.map_layers_ride_insights_title)
    lateinit var rideInsightsWebPageTitle: String

    /**
     * Subscription to the adapter's item clicks; it is replaced on every resume and unsubscribed
     * on pause.
     */
    private var clickSubscription: Subscription? = null

    // Set when Health Connect turned up while the screen was away, so the permission request follows on resume
    private var launchHealthConnectAfterInstallation: Boolean = false

    /**
     * Registered in onViewCreated and unregistered in onDestroyView; the null-safe launch calls
     * skip the request if it is still null.
     */
    private var healthConnectPermissionLauncher: ActivityResultLauncher<Set<String>>? = null

    /**
     * Pending permission query; it is unsubscribed before each new query and when the view is
     * destroyed.
     */
    private var healthConnectPermissionCheckSubscription: Subscription? = null

    /**
     * Pending revoke-all job; a new cancel request unsubscribes and replaces an earlier one.
     */
    private var healthConnectCancelPermissionsSubscription: Subscription? = null

    /**
     * Set only after the SDK has reported available; onResume treats a null client with an
     * available SDK as Health Connect having been installed in the meantime.
     */
    private var healthConnectClient: HealthConnectClient? = null

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var interactor: ApiInteractor

    @Inject
    lateinit var presenter: SettingsMVP.Presenter

    @Inject
    lateinit var locationHelper: LocationHelper

    @Inject
    lateinit var generalAnalyticsController: GeneralAnalyticsController

    private var settingsAdapter: SettingsAdapter

    /**
     * The adapter lives as long as the fragment instance and is reattached to each new
     * RecyclerView in onCreateView.
     */
    init {
        settingsAdapter = SettingsAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_settings, container, false)
        // Binding must come before the RecyclerView setup below, because the lateinit views are
        // assigned here.
        ButterKnife.bind(this, rootView)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = settingsAdapter
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The contract returns the set of granted permissions; the setting is turned on only if
        // that set covers every entry of healthConnectPermissions, so a partial grant counts as
        // off.
        healthConnectPermissionLauncher = this.registerForActivityResult(PermissionController.createRequestPermissionResultContract()) {
            if (it.containsAll(HealthTrackControllerImpl.healthConnectPermissions())) {
                presenter.updateHealthConnectSetting(true)
            } else {
                presenter.updateHealthConnectSetting(false)
            }
        }
        if (HealthConnectClient.getSdkStatus(requireContext()) == HealthConnectClient.SDK_AVAILABLE) {
            healthConnectClient = HealthConnectClient.getOrCreate(requireContext())
        }
    }

    override fun onResume() {
        super.onResume()
        // Attaching here and detaching in onPause limits presenter-driven view updates to the
        // resumed state.
        presenter.onCreateView(this)
        registerSettingToggleListener()
        if (HealthConnectClient.getSdkStatus(requireContext()) == HealthConnectClient.SDK_AVAILABLE) {
            // Example: the user leaves to install Health Connect and comes back; the SDK now
            // reports available while the client is still null, so the flag makes the callback
            // below open the permission request once, and only if permissions are not already
            // granted.
            if (healthConnectClient == null) {
                launchHealthConnectAfterInstallation = true
                healthConnectClient = HealthConnectClient.getOrCreate(requireContext())
            }
            checkIfPermissionGranted { isEnabled ->
                presenter.updateHealthConnectSetting(isEnabled)
                if (launchHealthConnectAfterInstallation && !isEnabled) {
                    launchHealthConnectAfterInstallation = false
                    healthConnectPermissionLauncher?.launch(HealthTrackControllerImpl.healthConnectPermissions())
                }
            }
        } else {
            // Dropping the client means that a later resume with the SDK available is handled as a
            // fresh installation.
            healthConnectClient = null
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.onDestroyView()
        unregisterSettingToggleListener()
    }

    override fun updateSettings(settings: List<SettingViewModel>) {
        emptyText.visible(false)
        recyclerView.visible(true)
        settingsAdapter.update(settings)
    }

    override fun noSettings() {
        recyclerView.visible(true)
        emptyText.visible(true)
    }

    override fun setRideInsightsInstructionsVisibility(isVisible: Boolean) {
        rideInsightsInformation.visible(isVisible)
    }

    companion object {
        val TAG = SettingsFragment::class.java.simpleName

        fun newInstance() = SettingsFragment()

        /**
         * Package name passed to both store intents when Health Connect has to be installed.
         */
        private const val HEALTH_CONNECT_APP_PACKAGE = "com.google.android.apps.healthdata"
    }

    override fun onLogoutComplete() {
        context?.let {
            WelcomeActivity.startClearingTask(it)
        }
    }

    override fun cancelRideTracking() {
        context?.let {
            RideTrackingService.cancelRideInsightTracking(it)
        }
    }

    override fun injectComponent(component: BaseActivityComponent) {
        // Casts the activity component, so an activity whose component is not a SettingsComponent
        // throws ClassCastException here.
        val fragmentComponent = DaggerSettingsFragmentComponent.builder()
            .settingsComponent(component as SettingsComponent)
            .build()
        fragmentComponent.inject(this)
    }

    @OnClick(R.id.learn_more_button)
    fun onLearnMoreClick() {
        if (context != null) {
            WebViewActivity.start(requireContext(), rideInsightsWebPageTitle,
                "https://help.bikeshare.example/hc/en-us/articles/115003775551-Ride-Insights")
        }
    }

    @OnClick(R.id.backToMapButton)
    fun onBackToMap() {
        // Logout runs only if the confirmation dialog invokes its callback.
        DialogUtils.confirmLogoutDialog(requireContext()) {
            presenter.logout()
        }
    }

    private fun registerSettingToggleListener() {
        // An error from the click stream ends the subscription and triggers no action.
        clickSubscription = settingsAdapter.itemClickObservable
                .subscribe({ it ->
                    this.validateSettingBeforeToggle(it)
                }) {

                }
    }

    private fun unregisterSettingToggleListener() {
        clickSubscription.safeUnsubscribe()
    }

    private fun validateSettingBeforeToggle(item: SettingViewModel) {
        // Default rows need extra checks before toggling; distance unit rows go straight to the
        // presenter.
        when (item) {
            is SettingViewModel.DefaultSettingViewModel -> validateDefaultSettings(item)
            is SettingViewModel.DistanceUnitSettingModel -> presenter.toggleSetting(item)
        }
    }

    private fun validateDefaultSettings(item: SettingViewModel) {
        val defaultItem = item as SettingViewModel.DefaultSettingViewModel
        // Only the Health Connect row is intercepted; every other default row is toggled by the
        // presenter as usual.
        if (defaultItem.setting == SettingsModel.Setting.HEALTH_CONNECT) {
            validateHealthConnectSetting(defaultItem.isChecked)
        } else {
            presenter.toggleSetting(item)
        }
    }

    /**
     * Reports false when the SDK is unavailable, when no client exists or when the query fails.
     * Otherwise it reports the query result, delivered on the main thread.
     */
    private fun checkIfPermissionGranted(function: (Boolean) -> Unit) {
        // Cancelling the earlier query stops a stale result from arriving after a newer one.
        healthConnectPermissionCheckSubscription.safeUnsubscribe()
        if (HealthConnectClient.getSdkStatus(requireContext()) != HealthConnectClient.SDK_AVAILABLE) {
            Log.w(TAG, "HealthConnect is not available")
            function(false)
            return
        }
        healthConnectClient?.let { client ->
            healthConnectPermissionCheckSubscription = HealthTrackControllerImpl.isHealthConnectPermissionGranted(client)
                .subscribeOn(RxUtils.computationThread())
                .observeOn(RxUtils.mainThread())
                .subscribe({ permissionGranted ->
                    function(permissionGranted)
                }, {
                    function(false)
                    Log.e(TAG, "Failed while getting permission for HealthConnect")
                })
        } ?: function(false)
    }

    private fun validateHealthConnectSetting(settingChecked: Boolean) {
        if (HealthConnectClient.getSdkStatus(requireContext()) == HealthConnectClient.SDK_AVAILABLE) {
            // An unchecked row is handled as a request to enable: the current grant is reported,
            // and the permission dialog opens only if permissions are missing. A checked row just
            // stores false.
            if (!settingChecked) {
                checkIfPermissionGranted { isGranted ->
                    presenter.updateHealthConnectSetting(isGranted)
                    if (!isGranted) healthConnectPermissionLauncher?.launch(HealthTrackControllerImpl.healthConnectPermissions())
                }
            } else {
                presenter.updateHealthConnectSetting(false)
            }
        } else {
            // Any status other than available or unavailable, such as a required provider update,
            // sends the user to install Health Connect. The setting stays off until onResume later
            // finds the SDK available.
            if (HealthConnectClient.getSdkStatus(requireContext()) != HealthConnectClient.SDK_UNAVAILABLE) {
                launchHealthConnectAppInstallation(requireContext())
                presenter.updateHealthConnectSetting(false)
            } else {
                presenter.updateHealthConnectSetting(false)
                Log.w(TAG, "HealthConnect is not available, but still present in UI")
            }
        }
    }

    private fun launchHealthConnectAppInstallation(context: Context) {
        // If no activity handles the in-store intent, the website intent is started instead; an
        // exception from that second call is not caught.
        try {
            context.startActivity(AppConsts.goToAppInPlayStoreIntent(HEALTH_CONNECT_APP_PACKAGE))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(AppConsts.goToAppInPlayStoreWebsite(HEALTH_CONNECT_APP_PACKAGE))
        }
    }

    override fun requestToEnableLocationServices() {
        DialogUtils.showLocationServicesDialogForRideInsights(requireContext()) {
            val locationSettingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            activity?.startActivity(locationSettingsIntent)
        }
    }

    override fun cancelHealthConnectTracking() {
        healthConnectCancelPermissionsSubscription.safeUnsubscribe()
        // revokeAllPermissions is a suspend function, so runBlocking bridges it into a Completable
        // that runs on the computation scheduler; with no client it does nothing. Errors are
        // logged and then turned into completion.
        healthConnectCancelPermissionsSubscription = Completable
            .fromCallable {
                runBlocking {
                    healthConnectClient?.permissionController?.revokeAllPermissions()
                }
            }
            .doOnError {
                Log.e(TAG, "Error happened while revoking HealthConnect permission")
            }
            .onErrorComplete()
            .subscribeOn(RxUtils.computationThread())
            .subscribe()
    }

    override fun onDestroyView() {
        // Cancelling the query keeps its callback from reaching the presenter after the view is
        // gone. The launcher is unregistered because onViewCreated registers a new one each time
        // the view is created.
        healthConnectPermissionCheckSubscription.safeUnsubscribe()
        healthConnectPermissionLauncher?.unregister()
        super.onDestroyView()
    }
}
