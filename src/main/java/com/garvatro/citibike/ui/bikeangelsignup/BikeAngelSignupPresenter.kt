/*
 * Runs the bike angel signup. A view action name either starts the signup request chain or
 * dismisses the view. The chain signs the member up, then reloads the account. On success it
 * enables the bike angels map layer, sets the model flag, logs analytics and shows success. Any
 * error in the chain shows a generic error and logs a failed signup. Subscriptions are kept in a
 * composite that onDestroyView clears. onDestroyView also drops the view, so late results reach no
 * screen.
 */
package com.garvatro.citibike.ui.bikeangelsignup

import com.garvatro.citibike.MVP
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.map.MapLayerManager
import rx.Observable
import rx.subscriptions.CompositeSubscription

class BikeAngelSignupPresenter(
        private val apiInteractor: ApiInteractor,
        private val model: BikeAngelSignupMVP.Model,
        private val mapLayerManager: MapLayerManager,
        private val generalAnalyticsController: GeneralAnalyticsController
) : BikeAngelSignupMVP.Presenter {

    companion object {
        val TAG: String = BikeAngelSignupPresenter::class.java.simpleName
    }

    private var view: BikeAngelSignupMVP.View? = null
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    override fun onCreateView(view: MVP.View) {
        this.view = view as BikeAngelSignupMVP.View
    }

    override fun onDestroyView() {
        // clear unsubscribes pending requests but keeps the composite usable, so later
        // subscriptions can still be added after a new view binds.
        subscriptions.clear()
        view = null
    }

    override fun onAction(action: String) {
        // Names that match neither action are ignored.
        if (action == BikeAngelsSignupAction.BecomeBikeAngel.value) signup()
        else if (action == BikeAngelsSignupAction.Dismiss.value) dismiss()
    }

    fun signup() {
        subscriptions.add(apiInteractor.signupBikeAngels(model.memberId)
                .flatMap { apiInteractor.getMemberAccount() }
                .flatMap {
                    // Signup only counts as done once the account shows a bike angel member number
                    when (it.body()?.member?.bikeAngel?.memberNumber.isNullOrEmpty()) {
                        true -> Observable.error(PolarisException.makeUnknownException())
                        false -> Observable.just(Unit)
                    }

                }
                .subscribe({
                    mapLayerManager.setLayerEnabled(MapLayerManager.MapLayer.BIKE_ANGELS, true)
                    model.bikeAngelSignupFlag = true
                    generalAnalyticsController.logBikeAngelSignup(true)
                    view?.showSuccess()
                }, {
                    view?.showError(R.string.alert_message_generic_error)
                    generalAnalyticsController.logBikeAngelSignup(false)
                }))
    }

    override fun dismiss() {
        view?.dismiss()
    }

}
