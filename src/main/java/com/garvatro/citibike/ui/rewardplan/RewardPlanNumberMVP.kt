/*
 * Contract for the number screen: the model holds the stored plan number and points, the view
 * shows progress, errors and the success message, and the presenter submits numbers and logs the
 * outcomes.
 */
package com.garvatro.citibike.ui.rewardplan

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException

interface RewardPlanNumberMVP {
    interface Model: MVP.Model {
        val rewardPlanNumber: String?
        val rewardPlanPoints: Int
    }

    interface View: MVP.View {
        fun setRewardPlanNumber(rewardPlanNumber: String?)
        fun showInvalidRewardPlanNumber(invalid: Boolean)
        fun showProgress(show: Boolean)
        fun showRewardPlanNumberAssignedMessage()
        fun showAssignRewardPlanNumberError(polarisException: PolarisException)
    }

    interface Presenter: MVP.Presenter {
        fun assignRewardPlanNumber(number: String)
        fun logRewardPlanNumberAssigned()
        fun logRewardPlanNumberError(polarisException: PolarisException)
    }
}
