/*
 * Builds the presenters for the main, discount, settings, summary, rental-code and crop-image
 * screens, plus the group-ride view. Each one is created by passing the injected collaborators
 * straight into its constructor in declared order. Scopes differ by provider. Main and discount
 * presenters are ActivityScope, so one instance exists per activity component. Summary,
 * rental-code and crop-image presenters are FragmentScope. The settings presenter and the
 * group-ride view are only @Reusable, so Dagger may cache or rebuild them. Several presenters wrap
 * interface types that ModelModule binds, such as SettingsMVP.Model and RentalCodeMVP.Model. The
 * group-ride view receives a GroupRideMVP.Presenter from the graph together with the animation
 * manager and resource provider.
 */
package com.garvatro.citibike.dagger

import com.garvatro.citibike.animations.MapAnimationManager
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.ABTestsController
import com.garvatro.citibike.controllers.QrUnlockController
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.controllers.interfaces.FileController
import com.garvatro.citibike.controllers.interstitial.InterstitialController
import com.garvatro.citibike.controllers.quickrenew.QuickRenewController
import com.garvatro.citibike.controllers.unlock.UnlockController
import com.garvatro.citibike.data.DataManager
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.HealthTrackController
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.helpers.RideCodesHelper
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.interfaces.FirebaseTokenProvider
import com.garvatro.citibike.prefs.PaymentPreferences
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.push.PushManager
import com.garvatro.citibike.ui.groupride.GroupRideMVP
import com.garvatro.citibike.ui.groupride.GroupRideView
import com.garvatro.citibike.ui.logout.LogoutController
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController
import com.garvatro.citibike.ui.main.MainMVP
import com.garvatro.citibike.ui.main.MainPresenter
import com.garvatro.citibike.ui.main.MapController
import com.garvatro.citibike.ui.main.RideDataProvider
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.MapLayerManager
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.map.settings.mvp.SettingsMVP
import com.garvatro.citibike.ui.map.settings.mvp.SettingsPresenter
import com.garvatro.citibike.ui.menu.cropimage.CropImageMVP
import com.garvatro.citibike.ui.menu.cropimage.CropImagePresenter
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP
import com.garvatro.citibike.ui.registration.discount.DiscountMVP
import com.garvatro.citibike.ui.registration.discount.DiscountPresenter
import com.garvatro.citibike.ui.registration.summary.SummaryMVP
import com.garvatro.citibike.ui.registration.summary.SummaryPresenter
import com.garvatro.citibike.ui.rentalcode.RentalCodeMVP
import com.garvatro.citibike.ui.rentalcode.RentalCodePresenter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lyft.kronos.KronosClock
import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class PresenterModule {

    /**
     * MainPresenter takes 25 collaborators, from the main model through kronosClock, passed
     * positionally in the same order as its constructor. Adding a dependency means adding both a
     * parameter here and an argument at the matching position. Mostly distinct types mean a
     * mismatch usually fails to compile. Every dependency must be resolvable in the activity
     * component that installs this module, otherwise graph generation fails. Because the binding
     * is ActivityScope, every injection of MainMVP.Presenter within one activity component shares
     * a single presenter.
     */
    @ActivityScope @Provides
    fun provideMainPresenter(mainModel: MainMVP.MainModel,
                             mapController: MapController,
                             userController: UserController,
                             mapDataProvider: MapDataProvider,
                             dataManager: DataManager,
                             mapLayerManager: MapLayerManager,
                             rideCodesHelper: RideCodesHelper,
                             locationController: LocationController,
                             unlockController: UnlockController,
                             generalAnalyticsController: GeneralAnalyticsController,
                             quickRenewController: QuickRenewController,
                             rideDataProvider: RideDataProvider,
                             planRideModel: PlanRideMVP.Model,
                             healthTrackController: HealthTrackController,
                             interstitialController: InterstitialController,
                             firebaseInteractor: FirebaseInteractor,
                             pushManager: PushManager,
                             configDataProvider: ConfigDataProvider,
                             abTestsController: ABTestsController,
                             qrUnlockController: QrUnlockController,
                             lyftAccountLinkController: LyftAccountLinkController,
                             resProvider: ResProvider,
                             firebaseRemoteConfig: FirebaseRemoteConfig,
                             firebaseTokenProvider: FirebaseTokenProvider,
                             kronosClock: KronosClock) : MainMVP.Presenter =
            MainPresenter(mainModel, mapController, userController, mapDataProvider,
                    dataManager, mapLayerManager, rideCodesHelper, locationController, unlockController,
                    generalAnalyticsController, quickRenewController, rideDataProvider, planRideModel,
                    healthTrackController, interstitialController, firebaseInteractor, pushManager,
                    configDataProvider, abTestsController, qrUnlockController, lyftAccountLinkController, resProvider,
                    firebaseRemoteConfig, firebaseTokenProvider, kronosClock)

    /**
     * The discount presenter is ActivityScope, so every injection of it within one activity
     * component receives the same instance, along with its sign-up preferences and analytics
     * controller.
     */
    @ActivityScope @Provides
    fun provideDiscountPresenter(interactor: ApiInteractor,
                                 signUpPreferences: SignUpPreferences,
                                 userController: UserController,
                                 generalAnalyticsController: GeneralAnalyticsController): DiscountMVP.Presenter =
        DiscountPresenter(interactor, signUpPreferences, userController, generalAnalyticsController)

    @Provides @Reusable
    fun provideSettingsPresenter(model: SettingsMVP.Model,
                                 logoutController: LogoutController,
                                 generalAnalyticsController: GeneralAnalyticsController,
                                 interactor: ApiInteractor,
                                 locationHelper: LocationHelper) : SettingsMVP.Presenter =
            SettingsPresenter(model, logoutController, generalAnalyticsController, interactor, locationHelper)

    //fragment scope presenters
    @Provides @Reusable
    fun provideGroupRideView(presenter: GroupRideMVP.Presenter,
                             animationManager: MapAnimationManager,
                             resProvider: ResProvider): GroupRideMVP.View =
        GroupRideView(presenter, animationManager, resProvider)

    /**
     * The summary presenter reads configuration data together with the sign-up and payment
     * preferences. FragmentScope gives one instance per fragment component.
     */
    @FragmentScope @Provides
    fun provideSummaryPresenter(interactor: ApiInteractor,
                                configDataProvider: ConfigDataProvider,
                                signUpPreferences: SignUpPreferences,
                                paymentPreferences: PaymentPreferences,
                                userController: UserController,
                                generalAnalyticsController: GeneralAnalyticsController): SummaryMVP.Presenter =
            SummaryPresenter(interactor, configDataProvider, signUpPreferences, paymentPreferences, userController, generalAnalyticsController)

    /**
     * Both this presenter and the RentalCodeMVP.Model it wraps are FragmentScope, so within one
     * fragment component they pair one to one. Location and ride data come in alongside the model.
     */
    @FragmentScope @Provides
    fun provideRentalCodePresenter(model: RentalCodeMVP.Model,
                                   rideDataProvider: RideDataProvider,
                                   userController: UserController,
                                   generalAnalyticsController: GeneralAnalyticsController,
                                   locationController: LocationController): RentalCodeMVP.Presenter =
            RentalCodePresenter(model, rideDataProvider, userController, generalAnalyticsController, locationController)

    /**
     * Needs only a FileController and gets one instance per fragment component.
     */
    @FragmentScope @Provides
    fun provideCropImagePresenter(fileController: FileController): CropImageMVP.Presenter = CropImagePresenter(fileController)
}
