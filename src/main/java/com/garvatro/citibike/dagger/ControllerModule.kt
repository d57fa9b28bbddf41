/*
 * Binds each controller, helper and animation manager interface to a concrete implementation for
 * Dagger's object graph. Every provider here is @Singleton, so within a component Dagger builds
 * each implementation once, on first request, and hands that same instance to every consumer.
 * LocationController, UserController and GeneralAnalyticsController therefore each become one
 * shared object across the many controllers that take them. Dagger resolves each parameter from
 * other bindings in the graph, so construction order follows the dependency edges, not the order
 * of the methods. Because each provider calls its constructor positionally, the argument order
 * must track that implementation's constructor.
 */
package com.garvatro.citibike.dagger

import android.content.Context
import com.garvatro.citibike.DeepLinkController
import com.garvatro.citibike.RateAppController
import com.garvatro.citibike.RateAppControllerImpl
import com.garvatro.citibike.animations.MapAnimationManager
import com.garvatro.citibike.animations.MapAnimationManagerImpl
import com.garvatro.citibike.animations.SmartBikeAnimationManager
import com.garvatro.citibike.animations.SmartBikeAnimationManagerImpl
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.ABTestsController
import com.garvatro.citibike.controllers.ABTestsControllerImpl
import com.garvatro.citibike.controllers.AlertsController
import com.garvatro.citibike.controllers.AlertsControllerImpl
import com.garvatro.citibike.controllers.FileControllerImpl
import com.garvatro.citibike.controllers.QrUnlockController
import com.garvatro.citibike.controllers.QrUnlockControllerImpl
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.controllers.UserControllerImpl
import com.garvatro.citibike.controllers.groupride.GroupRidePresenterImpl
import com.garvatro.citibike.controllers.interfaces.FileController
import com.garvatro.citibike.controllers.interstitial.InterstitialController
import com.garvatro.citibike.controllers.interstitial.InterstitialControllerImpl
import com.garvatro.citibike.controllers.quickrenew.QuickRenewController
import com.garvatro.citibike.controllers.quickrenew.QuickRenewControllerImpl
import com.garvatro.citibike.controllers.takeover.TakeOverController
import com.garvatro.citibike.controllers.takeover.TakeOverControllerImpl
import com.garvatro.citibike.controllers.unlock.UnlockController
import com.garvatro.citibike.controllers.unlock.UnlockControllerImpl
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.helpers.DefaultCoordinatesCheckerImpl
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.GeneralAnalyticsControllerImpl
import com.garvatro.citibike.helpers.HealthTrackController
import com.garvatro.citibike.helpers.HealthTrackControllerImpl
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.helpers.PermissionChecker
import com.garvatro.citibike.helpers.RideCodesHelper
import com.garvatro.citibike.helpers.RideCodesHelperImpl
import com.garvatro.citibike.helpers.UnlockBikeMethodHelper
import com.garvatro.citibike.helpers.UnlockBikeMethodHelperImpl
import com.garvatro.citibike.helpers.analytics.FirebaseEventHelper
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.prefs.MapPreferences
import com.garvatro.citibike.prefs.PaymentPreferences
import com.garvatro.citibike.prefs.RideCodesPreferences
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.groupride.GroupRideMVP
import com.garvatro.citibike.ui.logout.LogoutController
import com.garvatro.citibike.ui.logout.LogoutControllerImpl
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkControllerImpl
import com.garvatro.citibike.ui.main.MainMVP
import com.garvatro.citibike.ui.main.MapCameraController
import com.garvatro.citibike.ui.main.MapCameraControllerImpl
import com.garvatro.citibike.ui.main.MapController
import com.garvatro.citibike.ui.main.MapControllerImpl
import com.garvatro.citibike.ui.main.RideDataProvider
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.LocationControllerImpl
import com.garvatro.citibike.ui.map.MapLayerManager
import com.garvatro.citibike.ui.map.MapLayerManagerImpl
import com.garvatro.citibike.ui.map.ResProvider
import com.google.android.gms.location.LocationRequest
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ControllerModule {

    /**
     * Needs only analytics, so it is created after GeneralAnalyticsController and shares that
     * single instance.
     */
    @Provides
    @Singleton
    fun provideRateAppController(generalAnalyticsController: GeneralAnalyticsController) :
            RateAppController =
            RateAppControllerImpl(generalAnalyticsController)

    /**
     * The implementation's constructor takes generalAnalyticsController before userController, the
     * reverse of this method's parameter order, and the call arguments follow the constructor.
     * Reordering either list therefore means adjusting the call as well.
     */
    @Provides
    @Singleton
    fun provideQuickRenewController(
            configDataProvider: ConfigDataProvider,
            gson: Gson,
            memberData: MemberData,
            model: MainMVP.MainModel,
            apiInteractor: ApiInteractor,
            userController: UserController,
            generalAnalyticsController: GeneralAnalyticsController,
            locationController: LocationController
    ): QuickRenewController =
            QuickRenewControllerImpl(configDataProvider, gson, memberData, model, apiInteractor,
                    generalAnalyticsController, userController,
                    locationController)


    /**
     * InterstitialController also asks for AlertsController, so it receives this same singleton
     * rather than a separate one.
     */
    @Provides
    @Singleton
    fun provideAlertsController(
            locationController: LocationController,
            userPreferences: UserPreferences,
            apiInteractor: ApiInteractor
    ): AlertsController =
            AlertsControllerImpl(locationController, userPreferences, apiInteractor)

    /**
     * Bound under the interface type GroupRideMVP.Presenter even though the method name says
     * controller. InterstitialController requests that type and so gets this presenter.
     */
    @Provides
    @Singleton
    fun provideGroupRideController(
            model: GroupRideMVP.Model,
            locationController: LocationController,
            userController: UserController,
            generalAnalyticsController: GeneralAnalyticsController,
            configDataProvider: ConfigDataProvider
    ): GroupRideMVP.Presenter =
            GroupRidePresenterImpl(model, locationController, userController,
                    generalAnalyticsController, configDataProvider)

    /**
     * This provider has the widest fan-in in the module. The first request for
     * InterstitialController forces Dagger to build the takeover, alerts, group ride, QR unlock
     * and Lyft account link controllers, each with its own dependencies. That one request can
     * construct a large part of this graph at once.
     */
    @Provides
    @Singleton
    fun provideInterstitialController(
            resProvider: ResProvider,
            userPreferences: UserPreferences,
            takeOverController: TakeOverController,
            alertsController: AlertsController,
            groupRideController: GroupRideMVP.Presenter,
            qrUnlockController: QrUnlockController,
            lyftAccountLinkController: LyftAccountLinkController,
            rideDataProvider: RideDataProvider
    ): InterstitialController =
            InterstitialControllerImpl(resProvider, userPreferences, takeOverController,
                    alertsController, groupRideController, qrUnlockController,
                    lyftAccountLinkController, rideDataProvider)


    /**
     * Takes the same MainMVP.MainModel type as QuickRenewController and the same RideDataProvider
     * type as InterstitialController. Its unlock method choice comes from the
     * UnlockBikeMethodHelper bound at the end of this module.
     */
    @Provides
    @Singleton
    fun provideUnlockController(
            apiInteractor: ApiInteractor,
            memberData: MemberData,
            locationController: LocationController,
            firebaseRemoteConfig: FirebaseRemoteConfig,
            locationHelper: LocationHelper,
            model: MainMVP.MainModel,
            rideDataProvider: RideDataProvider,
            generalAnalyticsController: GeneralAnalyticsController,
            unlockBikeMethodHelper: UnlockBikeMethodHelper
    ): UnlockController =
            UnlockControllerImpl(
                    apiInteractor,
                    memberData,
                    locationController,
                    firebaseRemoteConfig,
                    locationHelper,
                    model,
                    rideDataProvider,
                    generalAnalyticsController,
                    unlockBikeMethodHelper)

    /**
     * Takes FirebaseRemoteConfig as well as FirebaseInteractor; Dagger resolves both from the
     * component's other bindings.
     */
    @Provides
    @Singleton
    fun provideTakeOverController(
            userPreferences: UserPreferences,
            locationController: LocationController,
            remoteConfig: FirebaseRemoteConfig,
            firebaseInteractor: FirebaseInteractor
    ): TakeOverController =
            TakeOverControllerImpl(userPreferences, locationController, remoteConfig, firebaseInteractor)

    /**
     * Receives the user, payment, sign-up and ride code preference stores, which is every
     * preference type used in this module except MapPreferences, plus FirebaseAuth.
     */
    @Provides
    @Singleton
    fun provideLogoutController(
            userPreferences: UserPreferences,
            paymentPreferences: PaymentPreferences,
            signUpPreferences: SignUpPreferences,
            rideCodesPreferences: RideCodesPreferences,
            apiInteractor: ApiInteractor,
            firebaseAuth: FirebaseAuth,
            generalAnalyticsController: GeneralAnalyticsController
    ): LogoutController =
            LogoutControllerImpl(userPreferences, paymentPreferences, signUpPreferences,
                    rideCodesPreferences, apiInteractor, firebaseAuth, generalAnalyticsController)

    /**
     * Depends on UserController and LocationController, while rate app, quick renew, group ride,
     * logout and favorites all depend on it. Dagger rejects dependency cycles at compile time, so
     * UserController and LocationController, or anything they need, must never come to require
     * GeneralAnalyticsController.
     */
    @Provides
    @Singleton
    fun provideGeneralAnalyticsController(
            firebaseEventHelper: FirebaseEventHelper,
            locationController: LocationController,
            signUpPreferences: SignUpPreferences,
            userPreferences: UserPreferences,
            configDataProvider: ConfigDataProvider,
            mapPreferences: MapPreferences,
            userController: UserController
    ): GeneralAnalyticsController =
            GeneralAnalyticsControllerImpl(
                    firebaseEventHelper,
                    locationController,
                    signUpPreferences,
                    userPreferences,
                    configDataProvider,
                    mapPreferences,
                    userController
            )

    @Provides
    @Singleton
    fun provideLocationController(
            @ForApplication context: Context,
            locationRequest: LocationRequest,
            resProvider: ResProvider,
            firebaseInteractor: FirebaseInteractor,
            permissionChecker: PermissionChecker
    ): LocationController =
            LocationControllerImpl(context, locationRequest, resProvider, firebaseInteractor, permissionChecker)

    /**
     * Its only dependency is the qualified Context.
     */
    @Provides
    @Singleton
    fun provideHealthTrackController(
            @ForApplication context: Context
    ): HealthTrackController = HealthTrackControllerImpl(context)

    /**
     * FileController itself needs ApiInteractor and UserPreferences, so building UserController
     * pulls those in too.
     */
    @Provides
    @Singleton
    fun provideUserController(userPreferences: UserPreferences,
                              memberData: MemberData,
                              resProvider: ResProvider,
                              fileController: FileController
    ): UserController =
            UserControllerImpl(userPreferences, memberData, resProvider, fileController)

    /**
     * Receives the MapCameraController singleton from provideCameraController, so any other holder
     * of that interface shares the same camera instance.
     */
    @Provides
    @Singleton
    fun provideMapController(
            locationController: LocationController,
            cameraController: MapCameraController,
            resProvider: ResProvider,
            locationHelper: LocationHelper,
            permissionChecker: PermissionChecker
    ): MapController =
            MapControllerImpl(
                    locationController, cameraController, resProvider, locationHelper, permissionChecker
            )

    /**
     * Has no dependencies and is constructed with no arguments on first request.
     */
    @Provides @Singleton
    fun provideCameraController(): MapCameraController = MapCameraControllerImpl()

    /**
     * MapPreferences is its only dependency.
     */
    @Provides @Singleton
    fun provideMapAnimationManager(mapPreferences: MapPreferences): MapAnimationManager =
            MapAnimationManagerImpl(mapPreferences)

    /**
     * Has no dependencies.
     */
    @Provides @Singleton
    fun provideSmartBikeAnimationManager(): SmartBikeAnimationManager =
            SmartBikeAnimationManagerImpl()

    /**
     * Reads ride code preferences and remote config alongside the shared UserController and
     * FirebaseInteractor.
     */
    @Provides @Singleton
    fun provideRideCodesHelper(rideCodesPreferences: RideCodesPreferences, userPreferences:
                               UserPreferences,
                               userController: UserController,
                               firebaseRemoteConfig: FirebaseRemoteConfig,
                               firebaseInteractor: FirebaseInteractor): RideCodesHelper =
            RideCodesHelperImpl(rideCodesPreferences, userPreferences, userController,
                    firebaseRemoteConfig, firebaseInteractor)

    /**
     * Depends on MapController, so its first request also builds the map controller and, through
     * it, LocationController and the camera controller.
     */
    @Provides @Singleton
    fun provideMapLayerManager(resProvider: ResProvider,
                               mapController: MapController,
                               mapPreferences: MapPreferences,
                               firebaseInteractor: FirebaseInteractor,
                               userPreferences: UserPreferences): MapLayerManager =
            MapLayerManagerImpl(resProvider, mapController, mapPreferences, firebaseInteractor,
                    userPreferences)

    @Provides
    @Singleton
    fun provideDeepLinkController(
            @ForApplication context: Context,
            firebaseInteractor: FirebaseInteractor
    ): DeepLinkController =
            DeepLinkController(context, firebaseInteractor)

    /**
     * UserController consumes this binding. It is declared against the FileController interface
     * from the interfaces package.
     */
    @Provides
    @Singleton
    fun provideFileController(
            @ForApplication context: Context,
            apiInteractor: ApiInteractor,
            userPreferences: UserPreferences
    ): FileController =
            FileControllerImpl(context, apiInteractor, userPreferences)

    /**
     * Has no dependencies.
     */
    @Provides
    @Singleton
    fun provideABTestsController(): ABTestsController = ABTestsControllerImpl()

    /**
     * Lacks the provide prefix, but Dagger binds by return type, so this still supplies
     * QrUnlockController. DefaultCoordinatesCheckerImpl is constructed here directly rather than
     * injected, so it belongs to this one controller and no other binding shares it.
     */
    @Provides
    @Singleton
    fun qrUnlockController(
            userController: UserController,
            firebaseInteractor: FirebaseInteractor,
            locationController: LocationController,
            userPreferences: UserPreferences
    ): QrUnlockController =
            QrUnlockControllerImpl(
                    userController, firebaseInteractor, locationController, DefaultCoordinatesCheckerImpl(), userPreferences
            )

    /**
     * Follows the same unprefixed naming; InterstitialController consumes this binding.
     */
    @Provides
    @Singleton
    fun lyftAccountLinkController(
            firebaseInteractor: FirebaseInteractor,
            userPreferences: UserPreferences,
            userController: UserController,
            resProvider: ResProvider
    ): LyftAccountLinkController =
            LyftAccountLinkControllerImpl(firebaseInteractor, userPreferences, userController,
                    resProvider)

    /**
     * UnlockController consumes this binding, which needs only UserController and UserPreferences.
     */
    @Provides
    @Singleton
    fun provideUnlockBikeMethodHelper(
            userController: UserController,
            userPreferences: UserPreferences
    ): UnlockBikeMethodHelper =
            UnlockBikeMethodHelperImpl(userController, userPreferences)
}
