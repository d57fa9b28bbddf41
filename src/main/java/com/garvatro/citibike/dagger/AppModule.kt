/*
 * Builds the app-wide object graph for Dagger: each @Provides method takes the dependencies Dagger
 * passes in as parameters and builds one service, preference store, data fetcher, clock, or MVP
 * view or presenter. Every binding except the location request is @Singleton, so in the component
 * using this module each one is built once, on first request, and then shared by all injection
 * points. The only state in the module is the application passed to its constructor, and every
 * Context binding comes from it. Build order follows the parameters: ResProvider waits for
 * UserPreferences, which waits for Gson, which waits for its two type adapters.
 */
package com.garvatro.citibike.dagger

import android.content.Context

import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.animations.SmartBikeAnimationManager
import com.garvatro.citibike.api.ClosedRentalsDeserializer
import com.garvatro.citibike.api.LocationSerializer
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.model.ClosedRentalResponse
import com.garvatro.citibike.api.model.Location
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.constants.AppConsts
import com.garvatro.citibike.controllers.QrUnlockController
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.controllers.interstitial.InterstitialController
import com.garvatro.citibike.controllers.unlock.UnlockController
import com.garvatro.citibike.data.DataManager
import com.garvatro.citibike.data.DataManagerImpl
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.data.providers.BillingCountryDataFetcher
import com.garvatro.citibike.data.providers.ShippingCountryDataFetcher
import com.garvatro.citibike.data.providers.TimeProviderImpl
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.data.providers.member.MemberDataImplementation
import com.garvatro.citibike.data.providers.places.ConfigDataFetcherImpl
import com.garvatro.citibike.helpers.CryptoHelper
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.helpers.LocationHelperImpl
import com.garvatro.citibike.helpers.PermissionChecker
import com.garvatro.citibike.helpers.PermissionCheckerImpl
import com.garvatro.citibike.helpers.UnlockBikeMethodHelper
import com.garvatro.citibike.helpers.analytics.FirebaseEventHelper
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.interfaces.TimeProvider
import com.garvatro.citibike.prefs.DataUpdatesPreferences
import com.garvatro.citibike.prefs.MapPreferences
import com.garvatro.citibike.prefs.PaymentPreferences
import com.garvatro.citibike.prefs.RideCodesPreferences
import com.garvatro.citibike.prefs.RideTrackingPreferences
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.push.PushManager
import com.garvatro.citibike.ui.favorites.FavoriteIdsDataFetcher
import com.garvatro.citibike.ui.main.MainMVP
import com.garvatro.citibike.ui.main.MapController
import com.garvatro.citibike.ui.main.RideDataProvider
import com.garvatro.citibike.ui.main.RideDataProviderImpl
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.MapDataFetcher
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.map.ResProviderImpl
import com.garvatro.citibike.ui.map.RideInProgressManager
import com.garvatro.citibike.ui.map.docklessunlock.DocklessUnlockMVP
import com.garvatro.citibike.ui.map.docklessunlock.DocklessUnlockView
import com.garvatro.citibike.ui.nfc.NfcMVP
import com.garvatro.citibike.ui.nfc.NfcView
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP
import com.garvatro.citibike.ui.planride.mvp.PlanRideModel
import com.garvatro.citibike.ui.qrunlock.QrUnlockMVP
import com.garvatro.citibike.ui.qrunlock.QrUnlockPresenter
import com.garvatro.citibike.ui.qrunlock.QrUnlockView
import com.garvatro.citibike.ui.registration.PurchaseProductDataProvider
import com.garvatro.citibike.ui.registration.PurchaseProductDataProviderImpl
import com.garvatro.citibike.utils.NfcUtils
import com.google.android.gms.location.LocationRequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lyft.kronos.AndroidClockFactory
import com.lyft.kronos.KronosClock

import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
open class AppModule(private val polarisApplication: PolarisApplication) {

    @Provides
    @Singleton
    @ForApplication
    fun activityContext(): Context {
        return polarisApplication.applicationContext
    }

    /**
     * This is the only unscoped binding here, so each injection gets a new, separately mutable
     * LocationRequest; changing one consumer's request does not change another's.
     */
    @Provides
    internal fun provideLocationRequest(): LocationRequest  {
        val mLocationRequest = LocationRequest.create()
        // In the Play Services API both intervals are in milliseconds. The interval is the
        // requested update rate, and the fastest interval caps how often updates are delivered
        // when other requests on the device produce them sooner.
        mLocationRequest.interval = AppConsts.LOCATION_CHECK_INTERVAL
        mLocationRequest.fastestInterval = AppConsts.LOCATION_CHECK_FASTEST_INTERVAL
        // High-accuracy priority favours precise fixes over battery use.
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        return mLocationRequest
    }

    /**
     * A single ResProvider is shared by FirebaseEventHelper and DocklessUnlockView, which are
     * built further down.
     */
    @Provides
    @Singleton
    internal fun provideResProvider(@ForApplication context: Context, userPreferences: UserPreferences, firebaseRemoteConfig: FirebaseRemoteConfig): ResProvider {
        return ResProviderImpl(context, userPreferences, firebaseRemoteConfig)
    }


    /**
     * GSON
     */
    @Provides
    @Singleton
    fun provideGson(closedRentalsDeserializer: ClosedRentalsDeserializer,
                               locationSerializer: LocationSerializer
    ): Gson {
        // registerTypeAdapter matches only the exact registered class, so subclasses of Rentals or
        // Location fall back to Gson's default reflection. This single Gson is shared by the
        // preference stores, the config, billing and shipping fetchers, MapDataFetcher and
        // PlanRideModel.
        return GsonBuilder()
                .registerTypeAdapter(ClosedRentalResponse.Rentals::class.java, closedRentalsDeserializer)
                .registerTypeAdapter(Location::class.java, locationSerializer)
                .create()
    }

    /**
     * Shared preferences
     */
    @Singleton
    @Provides
    internal fun provideUserPreferences(@ForApplication context: Context, gson: Gson): UserPreferences {
        // UserPreferences is the most widely shared binding here, and it is also returned as
        // MainMVP.MainModel by provideMainModel, so both types resolve to this one object.
        return UserPreferences(context, gson)
    }

    @Singleton
    @Provides
    internal fun provideSignUpPreferences(@ForApplication context: Context,
                                          firebaseInteractor: FirebaseInteractor, gson: Gson): SignUpPreferences {
        // Unlike the other preference stores, sign-up preferences also need the Firebase
        // interactor as well as Gson.
        return SignUpPreferences(context, firebaseInteractor, gson)
    }

    @Singleton
    @Provides
    internal fun providePaymentPreferences(@ForApplication context: Context): PaymentPreferences {
        return PaymentPreferences(context)
    }

    @Singleton
    @Provides
    internal fun provideRideCodesPreferences(@ForApplication context: Context, gson: Gson): RideCodesPreferences {
        return RideCodesPreferences(context, gson)
    }

    @Singleton
    @Provides
    internal fun provideDataUpdatesPreferences(@ForApplication context: Context): DataUpdatesPreferences {
        return DataUpdatesPreferences(context)
    }

    @Singleton
    @Provides
    internal fun provideMapPreferences(@ForApplication context: Context): MapPreferences {
        return MapPreferences(context)
    }

    @Singleton
    @Provides
    internal fun provideRideTrackingPreferences(@ForApplication context: Context): RideTrackingPreferences {
        return RideTrackingPreferences(context)
    }

    @Singleton
    @Provides
    internal fun provideClosedRentalsConverter(lazyUserPreferences: Lazy<UserPreferences>): ClosedRentalsDeserializer {
        return ClosedRentalsDeserializer(lazyUserPreferences)
    }


    @Singleton
    @Provides
    internal fun provideLocationSerializerConverter(): LocationSerializer {
        return LocationSerializer()
    }



    @Provides
    @Singleton
    internal fun providePushManager(userPreferences: UserPreferences, firebaseInteractor: FirebaseInteractor, @ForApplication context: Context): PushManager {
        return PushManager(userPreferences, firebaseInteractor, context);
    }

    /**
     * DataManagerImpl receives this same RideDataProvider instance through provideDataManager.
     */
    @Provides
    @Singleton
    internal fun provideRideDataProvider(interactor: ApiInteractor,
                                         userPreferences: UserPreferences, generalAnalyticsController: GeneralAnalyticsController): RideDataProvider {
        return RideDataProviderImpl(interactor, userPreferences, generalAnalyticsController)
    }

    /**
     * MemberData shares the singleton TimeProvider with the config, billing, shipping and map
     * fetchers.
     */
    @Provides
    @Singleton
    internal fun provideMemberData(userPreferences: UserPreferences,
                                   interactor: ApiInteractor, timeProvider: TimeProvider): MemberData {
        return MemberDataImplementation(userPreferences, interactor, timeProvider)
    }

    @Singleton
    @Provides
    internal fun provideLocationHelper(@ForApplication context: Context): LocationHelper {
        return LocationHelperImpl(context)
    }

    /**
     * FirebaseEventHelper depends on seven bindings, so asking for it also builds UserController,
     * LocationHelper and PermissionChecker if they do not exist yet.
     */
    @Provides
    @Singleton
    internal fun provideFirebaseEventHelper(@ForApplication context: Context, userPreferences: UserPreferences,
                                            mapPreferences: MapPreferences, resProvider: ResProvider,
                                            userController: UserController, locationHelper: LocationHelper,
                                            permissionChecker: PermissionChecker): FirebaseEventHelper {
        return FirebaseEventHelper(context,userPreferences, mapPreferences, resProvider, userController, locationHelper, permissionChecker)
    }

    /**
     * One TimeProvider instance is shared by every consumer, so they all read time from the same
     * source object.
     */
    @Singleton
    @Provides
    internal fun provideTimeProvider() : TimeProvider = TimeProviderImpl()

    /**
     * DataManager combines the MapDataFetcher from provideStationDataFetcher, favourites, ride
     * data and user preferences. Building it therefore also builds that fetcher's
     * LocationController and UserController.
     */
    @Singleton
    @Provides
    internal fun provideDataManager(mapDataFetcher: MapDataFetcher,
                                    favoriteIdsDataFetcher: FavoriteIdsDataFetcher,
                                    rideDataProvider: RideDataProvider,
                                    userPreferences: UserPreferences) : DataManager {

        return DataManagerImpl(mapDataFetcher,
                favoriteIdsDataFetcher,
                rideDataProvider,
                userPreferences)
    }

    /**
     * The interface type ConfigDataProvider is bound to ConfigDataFetcherImpl.
     * PurchaseProductDataProviderImpl receives this instance below.
     */
    @Singleton
    @Provides
    internal fun provideConfigDataProvider(@ForApplication context: Context,
                                           timeProvider: TimeProvider,
                                           interactor: ApiInteractor,
                                           gson: Gson) : ConfigDataProvider {
        return ConfigDataFetcherImpl(context, timeProvider, interactor, gson)
    }

    /**
     * The billing and shipping country fetchers take the same four dependencies as the config
     * fetcher, but each gets its own instance.
     */
    @Singleton
    @Provides
    fun provideBillingCountryDataFetcher(@ForApplication context: Context,
                                           timeProvider: TimeProvider,
                                           interactor: ApiInteractor,
                                           gson: Gson) : BillingCountryDataFetcher {
        return BillingCountryDataFetcher(context, timeProvider, interactor, gson)
    }

    @Singleton
    @Provides
    fun provideShippingCountryDataFetcher(@ForApplication context: Context,
                                         timeProvider: TimeProvider,
                                         interactor: ApiInteractor,
                                         gson: Gson) : ShippingCountryDataFetcher {
        return ShippingCountryDataFetcher(context, timeProvider, interactor, gson)
    }

    /**
     * The binding type is MapDataFetcher, so every MapDataFetcher injection, including the one in
     * provideDataManager, receives this instance.
     */
    @Singleton
    @Provides
    internal fun provideStationDataFetcher(interactor: ApiInteractor,
                                           gson: Gson,
                                           timeProvider: TimeProvider,
                                           dataUpdatesPreferences: DataUpdatesPreferences,
                                           locationController: LocationController,
                                           userController: UserController) : MapDataFetcher {

        return MapDataFetcher(interactor,
                gson,
                timeProvider,
                dataUpdatesPreferences,
                locationController,
                userController)
    }

    @Singleton
    @Provides
    fun providePlanRideModel(@ForApplication context: Context,
                             gson: Gson,
                             userController: UserController
                                  ) : PlanRideMVP.Model {
        return PlanRideModel(context,gson, userController)
    }

    /**
     * As a singleton, one RideInProgressManager and whatever it tracks is shared across all
     * screens that inject it.
     */
    @Singleton
    @Provides
    fun provideRideInProgressManager(mapController: MapController,
                                     mapDataProvider: MapDataProvider,
                                     mapPreferences: MapPreferences,
                                     userController: UserController) : RideInProgressManager =
            RideInProgressManager( mapController,
                    mapDataProvider,
                    mapPreferences,
                    userController)

    @Singleton
    @Provides
    fun provideCryptoHelper() : CryptoHelper = CryptoHelper()

    @Singleton
    @Provides
    fun providePurchaseProductDataProvider(configDataProvider: ConfigDataProvider,
                                           apiInteractor: ApiInteractor,
                                           locationController: LocationController,
                                           firebaseInteractor: FirebaseInteractor,
                                           userController: UserController) : PurchaseProductDataProvider{
        return PurchaseProductDataProviderImpl(
                configDataProvider,
                apiInteractor,
                locationController,
                firebaseInteractor,
                userController
        )
    }

    @Singleton
    @Provides
    fun provideNfcView() : NfcMVP.View {
        return NfcView()
    }

    @Singleton
    @Provides
    fun provideNfcUtils(@ForApplication context: Context) : NfcUtils {
        return NfcUtils(context)
    }

    /**
     * DocklessUnlockView is also a single shared view object, built from the shared ResProvider,
     * NfcUtils and analytics controller.
     */
    @Singleton
    @Provides
    fun provideDocklessUnlockView(resProvider: ResProvider,
                                  animationManager: SmartBikeAnimationManager,
                                  nfcUtils: NfcUtils,
                                  generalAnalyticsController: GeneralAnalyticsController) : DocklessUnlockMVP.View {
        return DocklessUnlockView(
                resProvider,
                animationManager,
                nfcUtils,
                generalAnalyticsController
        )
    }

    /**
     * Both the presenter and the view below are singletons, so the view and any other injection of
     * QrUnlockMVP.Presenter share one presenter.
     */
    @Singleton
    @Provides
    fun qrUnlockPresenter(qrUnlockController: QrUnlockController,
                          userPreferences: UserPreferences,
                          unlockController: UnlockController,
                          generalAnalyticsController: GeneralAnalyticsController,
                          interstitialController: InterstitialController,
                          unlockBikeMethodHelper: UnlockBikeMethodHelper) : QrUnlockMVP.Presenter {
        return QrUnlockPresenter(
                qrUnlockController,
                userPreferences,
                unlockController,
                generalAnalyticsController,
                interstitialController,
                unlockBikeMethodHelper
        )
    }

    /**
     * The view is built with the singleton presenter from qrUnlockPresenter, so asking for the
     * view first also creates that presenter.
     */
    @Singleton
    @Provides
    fun qrUnlockView(qrUnlockPresenter: QrUnlockMVP.Presenter) : QrUnlockMVP.View {
        return QrUnlockView(
                qrUnlockPresenter
        )
    }

    /**
     * This is the PermissionChecker that FirebaseEventHelper receives.
     */
    @Singleton
    @Provides
    fun permissionsChecker(@ForApplication context: Context) : PermissionChecker {
        return PermissionCheckerImpl(context)
    }


    /**
     * Creates the Kronos clock with the application context on first request.
     */
    @Provides
    @Singleton
    fun provideKronosClock(@ForApplication context: Context): KronosClock  {

        val clock = AndroidClockFactory.createKronosClock(context)
        // The time sync is only started here; the clock is returned before it finishes, so the
        // earliest reads may happen before any sync has completed.
        clock.syncInBackground()
        return clock
    }
    /**
     * Returns the UserPreferences singleton as the main model, which compiles only because
     * UserPreferences is a MainMVP.MainModel; no separate model object exists.
     */
    @Provides
    @Singleton
    internal fun provideMainModel(userPreferences: UserPreferences): MainMVP.MainModel {
        return userPreferences
    }


}
