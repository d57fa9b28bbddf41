/*
 * Presenter that turns a TakeOver into an image for the view and a navigation target. setTakeOver
 * shows the image and records the target activity and extras chosen by the action. onContinue
 * later hands both to the view.
 */
package com.garvatro.citibike.ui.takeover

import android.os.Bundle
import com.garvatro.citibike.MVP
import com.garvatro.citibike.models.TakeOver
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.registration.product.ProductActivity

class TakeOverPresenter: TakeOverMVP.Presenter {

    private var view: TakeOverMVP.View? = null
    /**
     * Defaults to MainActivity with empty extras, so onContinue before setTakeOver still navigates
     * there.
     */
    private var targetActivity: Class<*> = MainActivity::class.java
    private var args: Bundle = Bundle()

    override fun onCreateView(view: MVP.View) {
        this.view = view as TakeOverMVP.View
    }

    override fun onDestroyView() {
        view = null
    }

    override fun setTakeOver(takeOver: TakeOver) {
        view?.setView(takeOver.image)
        buildIntent(takeOver)
    }

    override fun onContinue() {
        view?.onContinue(targetActivity, args)
    }

    private fun buildIntent(takeOver: TakeOver) {
        // For example, action "map" selects MainActivity with station_id. Any other unknown action
        // selects MainActivity and adds nothing. args is never cleared, so keys from an earlier
        // call remain.
        when (takeOver.action) {
            SUBSCRIPTION_DETAIL -> {
                targetActivity = ProductActivity::class.java
                args.putString(SUBSCRIPTION_ID, takeOver.subscription_id)
            }
            MAP -> {
                targetActivity = MainActivity::class.java
                args.putString(STATION_ID, takeOver.station_id)
            }
            else -> targetActivity = MainActivity::class.java
        }
    }

    companion object {
        private const val SUBSCRIPTION_DETAIL = "subscription_detail"
        private const val MAP = "map"
        private const val SUBSCRIPTION_ID = "subscription_id"
        private const val STATION_ID = "station_id"
    }

}
