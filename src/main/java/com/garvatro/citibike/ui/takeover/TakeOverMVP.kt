/*
 * Contract for the take-over screen. The presenter receives the TakeOver and continue clicks, and
 * drives the view's image and navigation.
 */
package com.garvatro.citibike.ui.takeover

import android.os.Bundle
import com.garvatro.citibike.MVP
import com.garvatro.citibike.models.TakeOver

interface TakeOverMVP : MVP {

    interface View : MVP.View {
        fun setView(uri: String?)
        fun onContinue(targetActivity: Class<*>, args: Bundle?)
    }

    interface Presenter : MVP.Presenter {
        fun setTakeOver(takeOver: TakeOver)
        fun onContinue()
    }
}
