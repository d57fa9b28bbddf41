/*
 * Builds the presenters for the menu screens, each from dependencies that Dagger resolves out of
 * the graph of whichever component includes this module. None of the provider methods carries a
 * scope annotation, so Dagger runs the method again and returns a fresh presenter each time the
 * binding is requested. Callers receive only the MVP presenter interface, so the concrete class
 * behind each binding can change without touching injection sites.
 */
package com.garvatro.citibike.ui.menu.dagger

import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController
import com.garvatro.citibike.ui.main.RideDataProvider
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.menu.mvp.LastRideDetailMVP
import com.garvatro.citibike.ui.menu.mvp.LastRideDetailPresenter
import com.garvatro.citibike.ui.menu.mvp.MenuLoggedInPresenter
import com.garvatro.citibike.ui.menu.mvp.MenuMVP
import com.garvatro.citibike.ui.menu.mvp.ProfileMVP
import com.garvatro.citibike.ui.menu.mvp.ProfilePresenter
import com.garvatro.citibike.ui.menu.mvp.RideDetailMVP
import com.garvatro.citibike.ui.menu.mvp.RideDetailPresenter
import com.garvatro.citibike.ui.menu.mvp.RideHistoryMVP
import com.garvatro.citibike.ui.menu.mvp.RideHistoryPresenter
import dagger.Module
import dagger.Provides

/**
 * Module for [MenuActivity]
 */
@Module
class MenuActivityModule    {

    /**
     * Arguments are passed positionally in the order the ProfilePresenter constructor declares
     * them, so a new dependency has to be added both as a parameter here and at the matching
     * position in that call. This is the only presenter here that receives the ApiInteractor.
     */
    @Provides
    fun provideProfilePresenter(userPreferences: UserPreferences,
                                interactor: ApiInteractor,
                                resProvider: ResProvider,
                                memberData: MemberData,
                                generalAnalyticsController: GeneralAnalyticsController,
                                userController: UserController,
                                firebaseInteractor: FirebaseInteractor): ProfileMVP.Presenter {
        return ProfilePresenter(userPreferences, interactor, resProvider, memberData, generalAnalyticsController, userController, firebaseInteractor)
    }

    /**
     * The logged-in menu presenter is the only binding here that needs the
     * LyftAccountLinkController. It does not take the RideDataProvider or ConfigDataProvider that
     * the ride-related presenters use.
     */
    @Provides
    fun provideMenuLoggedInPresenter(userPreferences: UserPreferences,
                                     resProvider: ResProvider,
                                     generalAnalyticsController: GeneralAnalyticsController,
                                     userController: UserController,
                                     firebaseInteractor: FirebaseInteractor,
                                     lyftAccountLinkController: LyftAccountLinkController): MenuMVP.Presenter {
        return MenuLoggedInPresenter(userPreferences, resProvider, generalAnalyticsController, userController, firebaseInteractor, lyftAccountLinkController)
    }

    /**
     * Ride history needs neither the ResProvider nor the FirebaseInteractor, unlike the two
     * ride-detail presenters below.
     */
    @Provides
    fun provideRideHistoryPresenter(userPreferences: UserPreferences,
                                    rideDataProvider: RideDataProvider,
                                    generalAnalyticsController: GeneralAnalyticsController,
                                    userController: UserController,
                                    configDataProvider: ConfigDataProvider): RideHistoryMVP.Presenter {
        return RideHistoryPresenter(userPreferences, rideDataProvider, generalAnalyticsController, userController, configDataProvider)
    }

    /**
     * Takes exactly the same seven dependencies, in the same order, as provideRideDetailPresenter.
     * The two bindings differ only in the presenter class they build and the interface they
     * return, so a change to one dependency list is likely needed in both.
     */
    @Provides
    fun provideLastRideDetailPresenter(userPreferences: UserPreferences,
                                       resProvider: ResProvider,
                                       rideDataProvider: RideDataProvider,
                                       generalAnalyticsController: GeneralAnalyticsController,
                                       userController: UserController,
                                       configDataProvider: ConfigDataProvider,
                                       firebaseInteractor: FirebaseInteractor): LastRideDetailMVP.Presenter {
        return LastRideDetailPresenter(userPreferences, resProvider, rideDataProvider, generalAnalyticsController, userController, configDataProvider, firebaseInteractor)
    }

    @Provides
    fun provideRideDetailPresenter(userPreferences: UserPreferences,
                                   resProvider: ResProvider,
                                   rideDataProvider: RideDataProvider,
                                   generalAnalyticsController: GeneralAnalyticsController,
                                   userController: UserController,
                                   configDataProvider: ConfigDataProvider,
                                   firebaseInteractor: FirebaseInteractor): RideDetailMVP.Presenter {
        return RideDetailPresenter(userPreferences, resProvider, rideDataProvider, generalAnalyticsController, userController, configDataProvider, firebaseInteractor)
    }
}
