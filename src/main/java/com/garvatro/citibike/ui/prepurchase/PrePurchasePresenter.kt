/*
 * Turns onboarding web actions and close clicks into analytics events and the next screen: a skip
 * or close logs a quit, and an end action logs completion before asking for location or going to
 * purchase.
 */
package com.garvatro.citibike.ui.prepurchase

import com.garvatro.citibike.MVP
import com.garvatro.citibike.helpers.GeneralAnalyticsController

class PrePurchasePresenter(private val analytics: GeneralAnalyticsController) :
        PrePurchaseMVP.Presenter {

    companion object {
        val TAG: String = PrePurchasePresenter::class.java.simpleName
        private const val ACTION_SKIP_TUTORIAL = "SkipTut"
        private const val ACTION_END_ONBOARDING = "endOnboarding"
        private const val PARAM_ALLOW = "lastScreenAllow"
    }

    private var view : PrePurchaseMVP.View? = null

    /**
     * Throws ClassCastException if the view given is not a PrePurchaseMVP.View.
     */
    override fun onCreateView(view: MVP.View) {
        this.view = view as PrePurchaseMVP.View
        analytics.logScreenViewPrePurchaseOnboarding()
    }

    override fun onDestroyView() {
        this.view = null
    }

    override fun onActionClick(action: String, path: String?) {
        // The substring checks run in order, so an action containing both names counts as a skip.
        // For example, path a#lastScreenAllow gives lastScreenAllow, and a path without # is used
        // whole.
        when {
            action.contains(ACTION_SKIP_TUTORIAL) -> quitOnboarding(path)
            // The last screen's name is the fragment after '#'
            action.contains(ACTION_END_ONBOARDING) -> endOnboarding(path?.split("#")?.lastOrNull())
        }
    }

    override fun onClose(url: String?) {
        quitOnboarding(url)
    }

    private fun endOnboarding(endScreenPath: String?) {
        analytics.logECommerceEventsCompletePrePurchaseOnboarding()
        when (endScreenPath) {
            // Only the exact name lastScreenAllow asks for permissions; null or any other name
            // goes to purchase.
            PARAM_ALLOW -> view?.showLocationPermissionsRequest()
            else -> view?.showPurchase()
        }
    }

    private fun quitOnboarding(exitScreenPath: String?) {
        // For example, x/guides/onboarding/step2 logs step2. Without that marker the whole url is
        // logged, and a null url logs an empty name.
        analytics.logECommerceEventsQuitPrePurchaseOnboarding(
                exitScreenPath?.split("/guides/onboarding/")?.lastOrNull().orEmpty())
        view?.showPurchase()
    }

}
