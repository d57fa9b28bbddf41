/*
 * Lets Dagger build a UserSessionManagerImpl on demand: create wraps three providers, get()
 * resolves the main model, API interactor and logout controller at call time, and newInstance
 * calls the constructor, so it also works with ready objects.
 */
package com.garvatro.citibike.helpers;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.ui.logout.LogoutController;
import com.garvatro.citibike.ui.main.MainMVP;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UserSessionManagerImpl; the arguments follow the constructor's parameter
 * order.
 */
public final class UserSessionManagerImpl_Factory implements Factory<UserSessionManagerImpl> {
  private final Provider<MainMVP.MainModel> mainModelProvider;

  private final Provider<ApiInteractor> apiInteractorProvider;

  private final Provider<LogoutController> logoutControllerProvider;

  public UserSessionManagerImpl_Factory(Provider<MainMVP.MainModel> mainModelProvider,
      Provider<ApiInteractor> apiInteractorProvider,
      Provider<LogoutController> logoutControllerProvider) {
    this.mainModelProvider = mainModelProvider;
    this.apiInteractorProvider = apiInteractorProvider;
    this.logoutControllerProvider = logoutControllerProvider;
  }

  @Override
  public UserSessionManagerImpl get() {
    // Each get() constructs a new manager; its three dependencies come from their providers at
    // that moment, so whether they are shared depends on their own bindings.
    return newInstance(mainModelProvider.get(), apiInteractorProvider.get(), logoutControllerProvider.get());
  }

  /**
   * Static entry point used instead of the constructor; it only stores the providers and resolves
   * none of them.
   */
  public static UserSessionManagerImpl_Factory create(
      Provider<MainMVP.MainModel> mainModelProvider,
      Provider<ApiInteractor> apiInteractorProvider,
      Provider<LogoutController> logoutControllerProvider) {
    return new UserSessionManagerImpl_Factory(mainModelProvider, apiInteractorProvider, logoutControllerProvider);
  }

  public static UserSessionManagerImpl newInstance(MainMVP.MainModel mainModel,
      ApiInteractor apiInteractor, LogoutController logoutController) {
    return new UserSessionManagerImpl(mainModel, apiInteractor, logoutController);
  }
}
