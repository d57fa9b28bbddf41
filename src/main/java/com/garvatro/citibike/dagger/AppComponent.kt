/*
 * Declares the accessors through which the application and other callers obtain shared objects.
 * These include presenters, models and views for the UI screens, controllers, preferences, data
 * providers, helpers, the Firebase and Gson instances, and the API environment holder. inject
 * fills in the application's members. Each get-style method returns an instance whose construction
 * and lifetime are left to the implementation. Nothing here fixes an order of calls: a caller
 * needs only an implementation of the interface, then asks for what it uses.
 */
package com.garvatro.citibike.dagger

import android.content.Context

import com.garvatro.citibike.DeepLinkController
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.RateAppController
import com.garvatro.citibike.animations.MapAnimationManager
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.ABTestsController
import com.garvatro.citibike.controllers.AlertsController
import com.garvatro.citibike.controllers.QrUnlockController
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.controllers.interstitial.InterstitialController
import com.garvatro.citibike.controllers.quickrenew.QuickRenewController
import com.garvatro.citibike.controllers.unlock.UnlockController
import com.garvatro.citibike.data.DataManager
import com.garvatro.citibike.data.FavoritesDataProvider
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.data.providers.BillingCountryDataFetcher
import com.garvatro.citibike.data.providers.ShippingCountryDataFetcher
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.helpers.CryptoHelper
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.HealthTrackController
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.helpers.LoginHelper
import com.garvatro.citibike.helpers.PermissionChecker
import com.garvatro.citibike.helpers.RideCodesHelper
import com.garvatro.citibike.helpers.TelemetryHelper
import com.garvatro.citibike.helpers.analytics.FirebaseEventHelper
import com.garvatro.citibike.interfaces.ConfigDataProvider
import com.garvatro.citibike.interfaces.TimeProvider
import com.garvatro.citibike.prefs.MapPreferences
import com.garvatro.citibike.prefs.PaymentPreferences
import com.garvatro.citibike.prefs.RideCodesPreferences
import com.garvatro.citibike.prefs.RideTrackingPreferences
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.push.PushManager
import com.garvatro.citibike.ui.changepassword.ChangePasswordMVP
import com.garvatro.citibike.ui.deleteaccount.DeleteAccountMVP
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP
import com.garvatro.citibike.ui.groupride.GroupRideMVP
import com.garvatro.citibike.ui.login.LoginMVP
import com.garvatro.citibike.ui.logout.LogoutController
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController
import com.garvatro.citibike.ui.main.MainMVP
import com.garvatro.citibike.ui.main.MapCameraController
import com.garvatro.citibike.ui.main.MapController
import com.garvatro.citibike.ui.main.RideDataProvider
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.MapLayerManager
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.map.docklessunlock.DocklessUnlockMVP
import com.garvatro.citibike.ui.map.settings.mvp.SettingsMVP
import com.garvatro.citibike.ui.menu.cropimage.CropImageMVP
import com.garvatro.citibike.ui.nfc.NfcMVP
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP
import com.garvatro.citibike.ui.qrunlock.QrUnlockMVP
import com.garvatro.citibike.ui.registration.ProductModel
import com.garvatro.citibike.ui.registration.PurchaseProductDataProvider
import com.garvatro.citibike.ui.registration.discount.DiscountMVP
import com.garvatro.citibike.ui.registration.signup.createaccount.CreateAccountMVP
import com.garvatro.citibike.ui.registration.signup.loginpurchase.LoginPurchaseMVP
import com.garvatro.citibike.ui.registration.summary.SummaryMVP
import com.garvatro.citibike.ui.rentalcode.RentalCodeMVP
import com.garvatro.citibike.ui.unifiedsearch.mvp.SearchMVP
import com.garvatro.citibike.ui.unifiedsearch.search.SearchController
import com.garvatro.citibike.utils.NfcUtils
import com.google.android.gms.location.LocationRequest
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson

interface AppComponent {
    /**
     * Populates the injectable members of the given application instance rather than returning a
     * new object.
     */
    fun inject(application: PolarisApplication)

    /**
     * The ForApplication qualifier selects the Context bound under that qualifier, keeping it
     * apart from any other Context binding.
     */
    @ForApplication
    fun getContext(): Context

    /**
     * The presenters for the main, login, settings, change password and delete account screens
     * follow. Each returns its MVP contract's Presenter type, not a concrete class, so callers
     * depend only on the contract.
     */
    fun getMainPresenter(): MainMVP.Presenter

    fun getLoginPresenter(): LoginMVP.Presenter

    fun getSettingsPresenter(): SettingsMVP.Presenter

    fun getChangePasswordPresenter(): ChangePasswordMVP.Presenter

    fun getDeleteAccountPresenter(): DeleteAccountMVP.Presenter

    /**
     * Models are exposed separately from presenters, so a caller can get a screen's model without
     * its presenter.
     */
    fun getMainModel(): MainMVP.MainModel

    fun getPlanRideModel(): PlanRideMVP.Model

    fun getMapController(): MapController

    /**
     * Third-party objects such as FirebaseAuth and LocationRequest are handed out here alongside
     * app classes, so callers share whatever configuration the implementation applies to them.
     */
    fun getFirebaseAuth(): FirebaseAuth

    fun getLocationRequest(): LocationRequest

    /**
     * There is one accessor per preferences class, covering user, payment, map, ride codes, ride
     * tracking and sign-up settings.
     */
    fun getUserPreferences(): UserPreferences

    fun getPaymentPreferences(): PaymentPreferences

    fun getMapPreferences(): MapPreferences

    fun getRideCodesPreferences(): RideCodesPreferences

    fun getRideTrackingPreferences(): RideTrackingPreferences

    fun getSignUpPreferences(): SignUpPreferences

    fun getMapAnimationManager(): MapAnimationManager

    fun getGson(): Gson

    fun getPermissionChecker(): PermissionChecker

    fun getDataManager(): DataManager

    fun getMemberData(): MemberData

    fun getShippingCountryDataFetcher(): ShippingCountryDataFetcher

    fun getBillingCountryDataFetcher(): BillingCountryDataFetcher

    fun getUnlockController(): UnlockController

    fun getSearchController(): SearchController

    fun getAlertsController(): AlertsController

    fun getRentalCodePresenter(): RentalCodeMVP.Presenter

    fun getRentalCodeModel(): RentalCodeMVP.Model

    fun getSummaryPresenter(): SummaryMVP.Presenter

    fun getDiscountPresenter(): DiscountMVP.Presenter

    /**
     * The registration flow objects are the login purchase model, the product model, and the
     * presenters for summary, discount, create account and login purchase.
     */
    fun getLoginPurchaseModel(): LoginPurchaseMVP.Model

    fun getProductModel(): ProductModel

    fun getCreateAccountPresenter(): CreateAccountMVP.Presenter

    fun getLoginPurchasePresenter(): LoginPurchaseMVP.Presenter

    fun getFirebaseEventHelper(): FirebaseEventHelper

    fun getPurchaseProductDataProvider(): PurchaseProductDataProvider

    fun getGeneralAnalyticsController(): GeneralAnalyticsController

    fun getUserController(): UserController

    fun getHealthTrackController(): HealthTrackController

    fun getCameraController(): MapCameraController

    fun getInterstitialController(): InterstitialController

    fun getFirebaseInteractor(): FirebaseInteractor

    fun getFavoritesModel(): FavoritesFragmentMVP.Model

    fun getQrUnlockController(): QrUnlockController

    fun getApiInteractor(): ApiInteractor

    /**
     * groupRideController, groupRideModel and groupRideView return the three GroupRideMVP contract
     * types: presenter, model and view.
     */
    fun groupRideController(): GroupRideMVP.Presenter

    fun groupRideModel(): GroupRideMVP.Model

    fun getNfcUtils(): NfcUtils

    /**
     * Returns the GroupRideMVP View interface; the same pattern appears below for the NFC, QR
     * unlock and dockless unlock views.
     */
    fun groupRideView(): GroupRideMVP.View

    fun getLyftAccountLinkController(): LyftAccountLinkController

    fun getResProvider(): ResProvider

    fun getLocationController(): LocationController

    fun getDeepLinkController(): DeepLinkController

    fun getCropImagePresenter(): CropImageMVP.Presenter

    fun getConfigDataProvider(): ConfigDataProvider

    fun getRideInteractor(): RideDataProvider

    fun getLogoutController(): LogoutController

    fun getQuickRenewController(): QuickRenewController

    fun getFavoritesDataProvider(): FavoritesDataProvider

    fun getStationDataProvider(): MapDataProvider

    fun getAbTestsController(): ABTestsController

    fun getRateAppController(): RateAppController

    fun getTimeProvider(): TimeProvider

    /**
     * These are the view accessors for the NFC, QR unlock and dockless unlock contracts; like
     * groupRideView, they return interface types.
     */
    fun getNfcView(): NfcMVP.View

    fun getQrUnlockView(): QrUnlockMVP.View

    fun getDocklessUnlockView(): DocklessUnlockMVP.View

    fun getRideCodesHelper(): RideCodesHelper

    fun getLoginHelper(): LoginHelper

    fun getCryptoHelper(): CryptoHelper

    fun getTelemetryHelper(): TelemetryHelper

    fun getSearchPresenter(): SearchMVP.Presenter

    /**
     * Both the remote config instance and its settings object are exposed, so callers can obtain
     * the settings independently of the config object.
     */
    fun getFirebaseRemoteConfig(): FirebaseRemoteConfig

    fun getFirebaseRemoteConfigSettings(): FirebaseRemoteConfigSettings

    fun getPushManager(): PushManager

    fun getMapLayerManager(): MapLayerManager

    /**
     * Returns the holder rather than a plain ApiEnvironment, which gives callers
     * changeEnvironment. Because the holder is a Provider of ApiEnvironment, an ApiServiceProvider
     * built on the same holder would rebuild its service on the next get() after a change.
     */
    fun getApiEnvironmentHolder(): ApiEnvironmentHolder

    /**
     * Location access is split across this helper, LocationController and LocationRequest, each
     * obtained separately.
     */
    fun getLocationHelper(): LocationHelper
}
