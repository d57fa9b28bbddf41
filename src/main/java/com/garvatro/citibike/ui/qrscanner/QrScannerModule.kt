package com.garvatro.citibike.ui.qrscanner

import com.garvatro.citibike.controllers.unlock.UnlockController
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController

import dagger.Module
import dagger.Provides

/**
 * Dagger module that builds the scanner presenter from unlock, account-link, analytics and
 * preference dependencies.
 */
@Module
class QrScannerModule {
    /**
     * ActivityScope keeps one presenter per component, so the injected field and presenter()
     * return the same instance.
     */
    @ActivityScope
    @Provides
    fun presenter(unlockController: UnlockController,
                  lyftAccountLinkController: LyftAccountLinkController,
                  generalAnalyticsController: GeneralAnalyticsController,
                  userPreferences: UserPreferences): QrScannerMVP.Presenter {
        // The constructor takes userPreferences before generalAnalyticsController, which is the
        // reverse of this method's parameter order.
        return QrScannerPresenter(unlockController,
                lyftAccountLinkController,
                userPreferences,
                generalAnalyticsController)
    }
}
