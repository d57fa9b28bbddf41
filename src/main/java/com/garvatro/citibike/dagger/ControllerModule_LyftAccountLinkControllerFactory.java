/*
 * Builds the account-link controller from four collaborators. get() resolves the Firebase
 * interactor, user preferences, user controller and resources providers, in that order, and passes
 * them to the module's account-link method. The result is returned after a non-null check. Nothing
 * is cached in the factory, so each get() call yields whatever the module method returns for
 * freshly resolved arguments.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkController;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_LyftAccountLinkControllerFactory implements Factory<LyftAccountLinkController> {
  private final ControllerModule module;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UserController> userControllerProvider;

  /**
   * Unlike the other fields, this name lacks the Provider suffix, but it is still a Provider and
   * is resolved on each get() like the rest.
   */
  private final Provider<ResProvider> resProvider;

  public ControllerModule_LyftAccountLinkControllerFactory(ControllerModule module,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserController> userControllerProvider, Provider<ResProvider> resProvider) {
    this.module = module;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.userControllerProvider = userControllerProvider;
    this.resProvider = resProvider;
  }

  @Override
  public LyftAccountLinkController get() {
    return lyftAccountLinkController(module, firebaseInteractorProvider.get(), userPreferencesProvider.get(), userControllerProvider.get(), resProvider.get());
  }

  public static ControllerModule_LyftAccountLinkControllerFactory create(ControllerModule module,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserController> userControllerProvider, Provider<ResProvider> resProvider) {
    return new ControllerModule_LyftAccountLinkControllerFactory(module, firebaseInteractorProvider, userPreferencesProvider, userControllerProvider, resProvider);
  }

  /**
   * Static path for when the four arguments are already resolved; a null from the module method
   * becomes a NullPointerException here.
   */
  public static LyftAccountLinkController lyftAccountLinkController(ControllerModule instance,
      FirebaseInteractor firebaseInteractor, UserPreferences userPreferences,
      UserController userController, ResProvider resProvider) {
    return Preconditions.checkNotNullFromProvides(instance.lyftAccountLinkController(firebaseInteractor, userPreferences, userController, resProvider));
  }
}
