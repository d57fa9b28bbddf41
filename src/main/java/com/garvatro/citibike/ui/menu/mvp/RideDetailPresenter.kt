/*
 * Shows the detail of a rental chosen by the caller, reusing all of LastRideDetailPresenter's
 * behaviour. Setting up the view only attaches and initialises it. The rental comes in separately
 * through setSelectedRental, which stores it and then redraws the view from it.
 */
package com.garvatro.citibike.ui.menu.mvp

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.ui.main.RideDataProvider
import com.garvatro.citibike.ui.map.ResProvider

class RideDetailPresenter(model: RideDetailMVP.Model, resProvider: ResProvider,
                          rideDataProvider: RideDataProvider,
                          generalAnalyticsController: GeneralAnalyticsController,
                          userController: UserController,
                          configDataProvider: ConfigDataProvider,
                          firebaseInteractor: FirebaseInteractor) : LastRideDetailPresenter(model, resProvider,
        rideDataProvider, generalAnalyticsController, userController, configDataProvider, firebaseInteractor),
        RideDetailMVP.Presenter {

    /**
     * Any view that is not a RideDetailMVP.View throws ClassCastException.
     */
    override fun onCreateView(view: MVP.View) {
        this.view = view as RideDetailMVP.View
        view.init()
    }

    override fun setSelectedRental(rental: ClosedRental) {
        // The rental must be stored before setRentalView runs, since that redraw works from the
        // stored rental.
        setRental(rental)
        setRentalView()
    }

    override fun logStatsEvent(type: String) {
        // Stats events are logged as menu stats-animation events carrying the given type.
        generalAnalyticsController.logMenuEventStatsAnimation(type)
    }
}
