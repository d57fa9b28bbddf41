/*
 * Tells Dagger how to build the report screen's presenter from four dependencies that the graph
 * must supply. The provider has no scope annotation, so each injection or getPresenter call builds
 * a new WrenchReportPresenter.
 */
package com.garvatro.citibike.ui.wrenchreport

import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.prefs.UserPreferences

import dagger.Module
import dagger.Provides

@Module
class WrenchReportActivityModule {

    @Provides
    fun provideWrenchReportPresenter(configDataProvider: ConfigDataProvider, firebaseInteractor: FirebaseInteractor, interactor: ApiInteractor, userPreferences: UserPreferences): WrenchReportMVP.Presenter {
        // The constructor takes the API interactor before the Firebase interactor, which is the
        // reverse of this method's parameter order.
        return WrenchReportPresenter(configDataProvider, interactor, firebaseInteractor, userPreferences)
    }
}
