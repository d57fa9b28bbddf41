/*
 * Supplies ProfileMVP.Presenter objects to Dagger by calling
 * MenuActivityModule.provideProfilePresenter with seven dependencies, including an ApiInteractor
 * and MemberData. The factory holds the module and one Provider per dependency. Each get()
 * resolves them in parameter order and hands the values to the static provideProfilePresenter,
 * which rejects a null presenter. create() takes the constructor's arguments unchanged. The static
 * method accepts plain values, so the presenter can be built without any Provider.
 */
package com.garvatro.citibike.ui.menu.dagger;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.data.providers.member.MemberData;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.menu.mvp.ProfileMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuActivityModule_ProvideProfilePresenterFactory implements Factory<ProfileMVP.Presenter> {
  /**
   * Stored without a null check, so a null module surfaces as NullPointerException on the first
   * get().
   */
  private final MenuActivityModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Holds the ApiInteractor dependency. Its name drops the type prefix, but it fills the
   * interactor parameter, second after user preferences.
   */
  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<ResProvider> resProvider;

  private final Provider<MemberData> memberDataProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  public MenuActivityModule_ProvideProfilePresenterFactory(MenuActivityModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ApiInteractor> interactorProvider, Provider<ResProvider> resProvider,
      Provider<MemberData> memberDataProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.interactorProvider = interactorProvider;
    this.resProvider = resProvider;
    this.memberDataProvider = memberDataProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.userControllerProvider = userControllerProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
  }

  /**
   * Calls all seven Providers again on every invocation, from userPreferences through
   * firebaseInteractor. If any one throws, the later ones are skipped and the module is not
   * called.
   */
  @Override
  public ProfileMVP.Presenter get() {
    return provideProfilePresenter(module, userPreferencesProvider.get(), interactorProvider.get(), resProvider.get(), memberDataProvider.get(), generalAnalyticsControllerProvider.get(), userControllerProvider.get(), firebaseInteractorProvider.get());
  }

  /**
   * Mirrors the constructor argument for argument and adds no checks.
   */
  public static MenuActivityModule_ProvideProfilePresenterFactory create(MenuActivityModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ApiInteractor> interactorProvider, Provider<ResProvider> resProvider,
      Provider<MemberData> memberDataProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    return new MenuActivityModule_ProvideProfilePresenterFactory(module, userPreferencesProvider, interactorProvider, resProvider, memberDataProvider, generalAnalyticsControllerProvider, userControllerProvider, firebaseInteractorProvider);
  }

  /**
   * Bypasses the Providers entirely. For example, seven existing objects passed here produce the
   * same null-checked presenter as get().
   */
  public static ProfileMVP.Presenter provideProfilePresenter(MenuActivityModule instance,
      UserPreferences userPreferences, ApiInteractor interactor, ResProvider resProvider,
      MemberData memberData, GeneralAnalyticsController generalAnalyticsController,
      UserController userController, FirebaseInteractor firebaseInteractor) {
    // Throws NullPointerException if the module returns null, so callers of this factory never see
    // a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideProfilePresenter(userPreferences, interactor, resProvider, memberData, generalAnalyticsController, userController, firebaseInteractor));
  }
}
