/*
 * Binds MVP model interfaces to their concrete models, building each one by passing its injected
 * collaborators straight into the constructor. The product and login-purchase models are
 * ActivityScope, so one instance is shared per activity component. The group-ride, settings,
 * favorites and rental-code models are FragmentScope, with one instance per fragment component.
 * The group-ride model depends on MainMVP.MainModel, so it resolves only where a main model
 * binding is reachable. PresenterModule consumes some of these interfaces, such as
 * SettingsMVP.Model and RentalCodeMVP.Model, as constructor arguments.
 */
package com.garvatro.citibike.dagger

import android.content.Context

import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.FavoritesDataProvider
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.LocationHelper
import com.garvatro.citibike.prefs.PaymentPreferences
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP
import com.garvatro.citibike.ui.favorites.mvp.FavoritesModel
import com.garvatro.citibike.ui.groupride.GroupRideMVP
import com.garvatro.citibike.ui.groupride.GroupRideModel
import com.garvatro.citibike.ui.main.MainMVP
import com.garvatro.citibike.ui.map.LocationController
import com.garvatro.citibike.ui.map.MapLayerManager
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.ui.map.settings.SettingsModel
import com.garvatro.citibike.ui.map.settings.mvp.SettingsMVP
import com.garvatro.citibike.ui.registration.ProductModel
import com.garvatro.citibike.ui.registration.ProductModelImpl
import com.garvatro.citibike.ui.registration.PurchaseProductDataProvider
import com.garvatro.citibike.ui.registration.signup.loginpurchase.LoginPurchaseMVP
import com.garvatro.citibike.ui.registration.signup.loginpurchase.LoginPurchaseModel
import com.garvatro.citibike.ui.rentalcode.RentalCodeMVP
import com.garvatro.citibike.ui.rentalcode.RentalCodeModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import dagger.Module
import dagger.Provides

@Module
class ModelModule {

    /**
     * Binds ProductModel to ProductModelImpl. The implementation combines purchase data, user,
     * location, sign-up and payment state, and API access. The six arguments follow the
     * ProductModelImpl constructor order, and because their types are distinct, a swapped pair
     * fails to compile.
     */
    @ActivityScope @Provides
    fun provideProductModel(purchaseProductDataProvider: PurchaseProductDataProvider,
                            userController: UserController,
                            locationController: LocationController,
                            signUpPreferences: SignUpPreferences,
                            paymentPreferences: PaymentPreferences,
                            apiInteractor: ApiInteractor): ProductModel =
        ProductModelImpl(purchaseProductDataProvider, userController, locationController, signUpPreferences, paymentPreferences, apiInteractor)


    /**
     * This model shares ApiInteractor, UserController and PaymentPreferences with the product
     * model. Both models receive the same instances only if those bindings are themselves scoped.
     */
    @ActivityScope @Provides
    fun provideLoginPurchaseModel(apiInteractor: ApiInteractor,
                                  userController: UserController,
                                  paymentPreferences: PaymentPreferences): LoginPurchaseMVP.Model =
        LoginPurchaseModel(apiInteractor, userController, paymentPreferences)

    //fragment scope models
    @FragmentScope @Provides
    fun provideGroupRideModel(mainModel: MainMVP.MainModel, remoteConfig: FirebaseRemoteConfig,
                              interactor: ApiInteractor,
                              userController: UserController) : GroupRideMVP.Model  =
            GroupRideModel(mainModel, remoteConfig, interactor, userController)

    @FragmentScope @Provides
    fun provideSettingsModel(@ForApplication context: Context, locationHelper: LocationHelper,
                             resProvider: ResProvider,
                             firebaseInteractor: FirebaseInteractor,
                             userController: UserController,
                             mapLayerManager: MapLayerManager) : SettingsMVP.Model =
            SettingsModel(context, locationHelper, resProvider, firebaseInteractor, userController, mapLayerManager)

    /**
     * Receives a Gson instance from the graph, alongside the favorites data provider and user
     * preferences.
     */
    @FragmentScope @Provides
    fun provideFavoritesModel(favoritesDataProvider: FavoritesDataProvider, userPreferences: UserPreferences, gson: Gson,
                              userController: UserController) : FavoritesFragmentMVP.Model =
            FavoritesModel(favoritesDataProvider, userPreferences, gson, userController)

    /**
     * The analytics controller is passed to the rental-code model here, and RentalCodePresenter
     * receives one as well.
     */
    @FragmentScope @Provides
    fun provideRentalCodeModel(interactor: ApiInteractor, generalAnalyticsController: GeneralAnalyticsController,
                               userController: UserController) : RentalCodeMVP.Model =
            RentalCodeModel(interactor, generalAnalyticsController, userController)
}
