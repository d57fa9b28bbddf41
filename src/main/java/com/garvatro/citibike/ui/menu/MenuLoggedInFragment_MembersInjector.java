/*
 * Fills five fields of a MenuLoggedInFragment from Providers supplied at construction.
 * injectMembers takes one value from each Provider and passes it to the matching static inject
 * method, which assigns the fragment field directly. Those static methods can also be called on
 * their own, with values obtained elsewhere. The constructor and create() take the same five
 * Providers in the same order.
 */
package com.garvatro.citibike.ui.menu;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.menu.mvp.MenuMVP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuLoggedInFragment_MembersInjector implements MembersInjector<MenuLoggedInFragment> {
  private final Provider<MenuMVP.Presenter> presenterProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ResProvider> resProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  /**
   * Only stores the Providers; no value is fetched until injectMembers, so a Provider that would
   * fail does not fail here.
   */
  public MenuLoggedInFragment_MembersInjector(Provider<MenuMVP.Presenter> presenterProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<ResProvider> resProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    this.presenterProvider = presenterProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.resProvider = resProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
  }

  /**
   * Static factory that does nothing beyond the constructor, returning the instance under its
   * MembersInjector type.
   */
  public static MembersInjector<MenuLoggedInFragment> create(
      Provider<MenuMVP.Presenter> presenterProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<ResProvider> resProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    return new MenuLoggedInFragment_MembersInjector(presenterProvider, userPreferencesProvider, resProvider, generalAnalyticsControllerProvider, firebaseInteractorProvider);
  }

  @Override
  public void injectMembers(MenuLoggedInFragment instance) {
    // Values are fetched and assigned in a fixed order: presenter, preferences, resources,
    // analytics, Firebase interactor. If one get() throws, the fields before it stay set and the
    // rest stay as they were.
    injectPresenter(instance, presenterProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectResProvider(instance, resProvider.get());
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
    injectFirebaseInteractor(instance, firebaseInteractorProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null from a Provider is stored as is.
   */
  public static void injectPresenter(MenuLoggedInFragment instance, MenuMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserPreferences(MenuLoggedInFragment instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectResProvider(MenuLoggedInFragment instance, ResProvider resProvider) {
    instance.resProvider = resProvider;
  }

  public static void injectGeneralAnalyticsController(MenuLoggedInFragment instance,
      GeneralAnalyticsController generalAnalyticsController) {
    instance.generalAnalyticsController = generalAnalyticsController;
  }

  public static void injectFirebaseInteractor(MenuLoggedInFragment instance,
      FirebaseInteractor firebaseInteractor) {
    // Stores the Firebase interactor like the other fields: direct assignment, with nothing held
    // by this class afterwards.
    instance.firebaseInteractor = firebaseInteractor;
  }
}
