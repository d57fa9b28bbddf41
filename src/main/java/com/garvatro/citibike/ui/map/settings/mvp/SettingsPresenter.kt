/*
 * Drives the settings screen. While a view is attached, it loads setting rows from the model,
 * pushes them to the view, and turns each tap into a model update followed by a reload. Every Rx
 * subscription goes into one CompositeSubscription that is cleared when the view is destroyed, so
 * pending work stops then. Ride insights changes only go through when location services are on,
 * and they are also sent to the server.
 */
package com.garvatro.citibike.ui.map.settings.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.extensions.whenTrue
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.ui.logout.LogoutController
import com.garvatro.citibike.ui.map.settings.SettingViewModel
import com.garvatro.citibike.ui.map.settings.SettingsAdapter
import com.garvatro.citibike.ui.map.settings.SettingsModel
import rx.subscriptions.CompositeSubscription

class SettingsPresenter
constructor(
        private val model: SettingsMVP.Model,
        private val logoutController: LogoutController,
        private val generalAnalyticsController: GeneralAnalyticsController,
        private val interactor: ApiInteractor,
        private val locationHelper: LocationHelper
) : SettingsMVP.Presenter {

    // Set in onCreateView and nulled in onDestroyView; every callback uses ?. so results arriving
    // without a view are dropped.
    private var view: SettingsMVP.View? = null
    private var compositeSubscription: CompositeSubscription = CompositeSubscription()

    override fun onCreateView(view: MVP.View) {
        // A view of any other type throws ClassCastException here.
        this.view = view as SettingsMVP.View
        loadSettings()
        // Reset after loading starts, so only changes made during this view's lifetime trigger the
        // analytics log in onDestroyView.
        model.setUserUpdatedSetting(false)
    }

    override fun onDestroyView() {
        // clear() unsubscribes but keeps the composite usable for the next onCreateView; after
        // unsubscribe() new additions would be cancelled at once.
        compositeSubscription.clear()
        view = null
        whenTrue(model.getUserUpdatedSetting(), {
            generalAnalyticsController.logMapInteractionsMapSettings()
        }, {})
    }

    override fun toggleSetting(settingViewModel: SettingViewModel) {
        when (settingViewModel) {
            is SettingViewModel.DefaultSettingViewModel -> {
                toggleDefaultSetting(settingViewModel)
            }
            is SettingViewModel.DistanceUnitSettingModel -> {
                toggleDistanceUnitSetting(settingViewModel)
            }
        }
        // Reloads after every toggle, including unmatched subtypes, so the rows show what the
        // model now holds.
        loadSettings()
    }

    override fun logout() {
        // Logging happens when the logout stream is subscribed; success and error both end in
        // onLogoutComplete, so the view is told logout finished even if it failed.
        compositeSubscription.add(
                logoutController.forceLogout()
                        .doOnSubscribe { generalAnalyticsController.logActionLogout() }
                        .subscribe(
                                { view?.onLogoutComplete() },
                                { view?.onLogoutComplete() })
        )
    }

    private fun loadSettings() {
        // An error from getSettings becomes an empty list, which shows the no-settings state
        // instead of reaching the subscriber as an error.
        compositeSubscription.add(
                model.getSettings()
                        .doOnNext({ settings ->
                            if (model.isSettingEnabled(SettingsModel.Setting.RIDE_INSIGHTS)) {
                                setRideInsightsState(settings)
                            }

                        })
                        .subscribe(
                                { onSettingsLoaded(it) },
                                { onSettingsLoaded(emptyList()) })
        )
    }

    private fun onSettingsLoaded(settings: List<SettingViewModel>) {
        whenTrue(settings.isNotEmpty(),
                { view?.updateSettings(settings) },
                { view?.noSettings() })
    }

    // Turns ride insights off unless a checked setting of view type 1 is present
    private fun setRideInsightsState(settings: List<SettingViewModel>) {
        var setToShow = false
        var enabled = false

        // If several rows match, the last one decides. Example: rows [bike lanes, ride insights
        // unchecked] give setToShow true and enabled false, so the setting is switched off.
        for (settingsModel in settings) {
            when (settingsModel) {
                is SettingViewModel.DefaultSettingViewModel -> {
                    if (settingsModel.viewType == SettingsAdapter.RIDE_INSIGHTS_VIEW_TYPE) {
                        setToShow = true
                        enabled = settingsModel.isChecked
                    }
                }
                else -> {}
            }
        }
        view?.setRideInsightsInstructionsVisibility(setToShow)
        // Switching off still passes the location check; with location services off, the view is
        // asked to enable them and the setting is left as is.
        whenTrue(enabled, {}, {
            updateRideInsightsSetting(enabled)
        })
    }

    private fun toggleDefaultSetting(model: SettingViewModel.DefaultSettingViewModel) {
        // The parameter shadows the model field, hence this.model below; settings not listed fall
        // into the empty else.
        val newState = !model.isChecked
        when (model.setting) {
            SettingsModel.Setting.BIKE_LANES -> this.model.updateBikeLanesSetting(newState)
            SettingsModel.Setting.TRANSIT_ON_MAP -> this.model.updateTransitOnMapSettings(newState)
            SettingsModel.Setting.BIKE_ANGELS -> this.model.updateBikeAngelsSetting(newState)
            SettingsModel.Setting.RIDE_INSIGHTS -> updateRideInsightsSetting(newState)
            else -> {
            }
        }
    }

    override fun updateHealthConnectSetting(enabled: Boolean) {
        if (!enabled) {
            // Tracking is cancelled before the new value is stored.
            view?.cancelHealthConnectTracking()
        }
        model.updateHealthConnectSetting(enabled)
        loadSettings()
        generalAnalyticsController.logCustomEventHealthSync(enabled)
    }

    private fun updateRideInsightsSetting(newState: Boolean) {
        // Both enabling and disabling wait on location services; nothing is stored while they are
        // off.
        whenTrue(locationHelper.isLocationServiceEnabled(),
                { continueUpdateRideInsightsSetting(newState) },
                { view?.requestToEnableLocationServices() })
    }

    private fun continueUpdateRideInsightsSetting(newState: Boolean) {
        generalAnalyticsController.logCustomEventRideInsightState(newState)
        whenTrue(newState, {}, {
            view?.cancelRideTracking()
        })
        this.model.updateRideInsightSetting(newState)
        // The server result and its errors are ignored; the local value above is written whatever
        // the outcome.
        compositeSubscription.add(interactor.updateRideInsight(newState).subscribe({}, {}))
    }

    private fun toggleDistanceUnitSetting(model: SettingViewModel.DistanceUnitSettingModel) {
        // Flips the current unit: a metric row becomes imperial and the reverse.
        val newState = !model.isMetric
        this.model.updateDistanceUnitsSetting(newState)
    }

}
