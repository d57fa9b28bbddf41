/*
 * Connects the number screen to the stored reward plan number and to the API. onCreateView keeps
 * the view and, when the model already holds a number, fills it in and reports it as assigned.
 * assignRewardPlanNumber sends a new number through the interactor, using the composite
 * subscription both to hold the request and as an in-flight flag. Each callback clears that
 * subscription, so later calls can go through. onDestroyView drops the view and unsubscribes.
 */
package com.garvatro.citibike.ui.rewardplan

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import rx.subscriptions.CompositeSubscription

class RewardPlanNumberPresenter(
        private val model: RewardPlanNumberMVP.Model,
        private val interactor: ApiInteractor,
        private val generalAnalyticsController: GeneralAnalyticsController)
    : RewardPlanNumberMVP.Presenter {

    private val subscription = CompositeSubscription()
    private var view: RewardPlanNumberMVP.View? = null

    override fun onCreateView(view: MVP.View) {
        // The cast expects a RewardPlanNumberMVP.View, and any other MVP.View throws
        // ClassCastException; a null view leaves nothing to update.
        this.view = view as RewardPlanNumberMVP.View?
        this.view?.let { view ->
            val number = model.rewardPlanNumber
            view.setRewardPlanNumber(number)
            if (number != null) {
                view.showRewardPlanNumberAssignedMessage()
                logRewardPlanNumberAssigned()
            }
        }
    }

    override fun onDestroyView() {
        this.view = null
        subscription.clear()
    }

    override fun logRewardPlanNumberAssigned() {
        generalAnalyticsController.logMenuEventRewardPlanEnterNumber(true)
    }

    override fun logRewardPlanNumberError(polarisException: PolarisException) {
        generalAnalyticsController.logMenuEventRewardPlanEnterNumber(polarisException)
    }

    override fun assignRewardPlanNumber(number: String) {
        // A call made while a request is still pending is ignored, so repeated done presses do not
        // send duplicate requests.
        if (subscription.hasSubscriptions()) {
            return
        }

        view?.apply {
            // Clears any error left from an earlier attempt before the new request starts.
            showInvalidRewardPlanNumber(false)
            showProgress(true)
        }

        val observable = interactor.associateRewardPlanNumber(number)
        subscription.add(observable.subscribe ({
            view ?.let { view ->
                    subscription.clear()
                    view.showProgress(false)
                    view.showRewardPlanNumberAssignedMessage()
            }
        },
                { error ->
                    view?.let { view ->
                        subscription.clear()
                        view.showProgress(false)
                        // Both the analytics log and the view receive the error converted to a
                        // PolarisException and tagged REWARD_PLAN.
                        logRewardPlanNumberError(PolarisException.asPolarisException(error).withTag("REWARD_PLAN"))
                        view.showAssignRewardPlanNumberError(PolarisException.asPolarisException(error).withTag("REWARD_PLAN"))
                    }
                }))
    }
}
