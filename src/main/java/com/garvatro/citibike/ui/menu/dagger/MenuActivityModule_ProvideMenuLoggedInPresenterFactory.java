/*
 * Supplies MenuMVP.Presenter objects to Dagger through
 * MenuActivityModule.provideMenuLoggedInPresenter, which takes six dependencies. Each dependency
 * is held as a Provider next to the module. get() resolves all six in parameter order and passes
 * the values to the static provideMenuLoggedInPresenter, which throws when the module returns
 * null. create() builds the factory with the same arguments as the constructor. The static provide
 * method can also be called with concrete values in place of the Providers.
 */
package com.garvatro.citibike.ui.menu.dagger;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.menu.mvp.MenuMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuActivityModule_ProvideMenuLoggedInPresenterFactory implements Factory<MenuMVP.Presenter> {
  /**
   * Kept as given, with no null check. A null module fails only when get() first calls into it.
   */
  private final MenuActivityModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ResProvider> resProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  /**
   * Listed last to match the module method's last parameter. Adding a dependency means updating
   * the field, both constructors' parameter lists and both calls in step.
   */
  private final Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider;

  public MenuActivityModule_ProvideMenuLoggedInPresenterFactory(MenuActivityModule module,
      Provider<UserPreferences> userPreferencesProvider, Provider<ResProvider> resProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.resProvider = resProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.userControllerProvider = userControllerProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
    this.lyftAccountLinkControllerProvider = lyftAccountLinkControllerProvider;
  }

  /**
   * Resolves every Provider anew on each call, in order from userPreferences to
   * lyftAccountLinkController. An exception from any Provider stops the call before the module is
   * reached.
   */
  @Override
  public MenuMVP.Presenter get() {
    return provideMenuLoggedInPresenter(module, userPreferencesProvider.get(), resProvider.get(), generalAnalyticsControllerProvider.get(), userControllerProvider.get(), firebaseInteractorProvider.get(), lyftAccountLinkControllerProvider.get());
  }

  /**
   * Same parameters and order as the constructor. It performs no validation.
   */
  public static MenuActivityModule_ProvideMenuLoggedInPresenterFactory create(
      MenuActivityModule module, Provider<UserPreferences> userPreferencesProvider,
      Provider<ResProvider> resProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<LyftAccountLinkController> lyftAccountLinkControllerProvider) {
    return new MenuActivityModule_ProvideMenuLoggedInPresenterFactory(module, userPreferencesProvider, resProvider, generalAnalyticsControllerProvider, userControllerProvider, firebaseInteractorProvider, lyftAccountLinkControllerProvider);
  }

  /**
   * The direct path, used with values instead of Providers. For example, six existing objects
   * passed here give the same null-checked presenter get() would.
   */
  public static MenuMVP.Presenter provideMenuLoggedInPresenter(MenuActivityModule instance,
      UserPreferences userPreferences, ResProvider resProvider,
      GeneralAnalyticsController generalAnalyticsController, UserController userController,
      FirebaseInteractor firebaseInteractor, LyftAccountLinkController lyftAccountLinkController) {
    // A null from the module becomes a NullPointerException, so the presenter handed out is never
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideMenuLoggedInPresenter(userPreferences, resProvider, generalAnalyticsController, userController, firebaseInteractor, lyftAccountLinkController));
  }
}
