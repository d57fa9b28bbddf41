/*
 * Holds the view only between onCreateView and onDestroyView, so onDismiss after destroy does
 * nothing; the cast throws if another kind of view is passed in.
 */
package com.garvatro.citibike.ui.onboarding

import com.garvatro.citibike.MVP

class OnBoardingPresenter : OnBoardingMVP.Presenter {

    private var view: OnBoardingMVP.View? = null

    override fun onCreateView(view: MVP.View) {
        this.view = view as OnBoardingMVP.View
    }

    override fun onDestroyView() {
        view = null
    }

    override fun onDismiss() {
        view?.dismiss()
    }
}
