/*
 * Declares the contract for the dockless unlock panel: the view gets its presenter in onCreateView
 * and calls it to rent a bike by number or NFC.
 */
package com.garvatro.citibike.ui.map.docklessunlock

import android.content.Context
import com.garvatro.citibike.MVP
import rx.Observable

interface DocklessUnlockMVP : MVP {

    interface Model : MVP.Model

    interface View : MVP.View {

        fun onCreateView(context: Context, view: android.view.View, presenter: Presenter, animate: Boolean)

        fun onDestroyView()

        fun setEnabled(enabled: Boolean)

        fun showProgress()

        fun hideProgress()

        fun expand()

        fun collapse()

        /**
         * Emits the height of the dockless button area on screen.
         */
        fun getDocklessButtonHeightObservable(): Observable<Int>
    }

    interface Presenter : MVP.Presenter {

        fun shouldShowDocklessBikeTutorial(): Boolean

        fun rentSmartBikeWithNumber()

        fun rentSmartBikeWithNfc()

        fun onDocklessTutorialShown()
    }
}
