/*
 * Declares the contract for the NFC scan screen: the view is created, shown on an activity and
 * destroyed, and it passes decoded scan text to the presenter.
 */
package com.garvatro.citibike.ui.nfc

import android.content.Context
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.MVP

interface NfcMVP : MVP {

    interface View : MVP.View {

        fun onCreateView(context: Context, view: android.view.View, presenter: Presenter)

        fun onDestroyView()

        fun show(activity: BaseActivity)

    }

    interface Model : MVP.Model

    interface Presenter : MVP.Presenter {

        fun onSmartBikeScanned(data: String)

    }
}
