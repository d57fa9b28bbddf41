/*
 * Supplies a ResetPasswordMVP presenter by calling
 * ResetPasswordModule.provideResetPasswordPresenter with an API interactor, a login helper and a
 * resource provider. As a Dagger Factory, get() pulls one value from each Provider and delegates
 * to the static provideResetPasswordPresenter. DaggerResetPasswordComponent also calls that static
 * method directly, using values it fetched itself.
 */
package com.garvatro.citibike.ui.resetpassword;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.helpers.LoginHelper;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResetPasswordModule_ProvideResetPasswordPresenterFactory implements Factory<ResetPasswordMVP.Presenter> {
  private final ResetPasswordModule module;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<LoginHelper> loginHelperProvider;

  private final Provider<ResProvider> resProvider;

  public ResetPasswordModule_ProvideResetPasswordPresenterFactory(ResetPasswordModule module,
      Provider<ApiInteractor> interactorProvider, Provider<LoginHelper> loginHelperProvider,
      Provider<ResProvider> resProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.loginHelperProvider = loginHelperProvider;
    this.resProvider = resProvider;
  }

  @Override
  public ResetPasswordMVP.Presenter get() {
    // Each call draws values from all three providers again; whether these are the same objects
    // each time depends on those providers.
    return provideResetPasswordPresenter(module, interactorProvider.get(), loginHelperProvider.get(), resProvider.get());
  }

  public static ResetPasswordModule_ProvideResetPasswordPresenterFactory create(
      ResetPasswordModule module, Provider<ApiInteractor> interactorProvider,
      Provider<LoginHelper> loginHelperProvider, Provider<ResProvider> resProvider) {
    return new ResetPasswordModule_ProvideResetPasswordPresenterFactory(module, interactorProvider, loginHelperProvider, resProvider);
  }

  public static ResetPasswordMVP.Presenter provideResetPasswordPresenter(ResetPasswordModule instance,
      ApiInteractor interactor, LoginHelper loginHelper, ResProvider resProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of this method never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideResetPasswordPresenter(interactor, loginHelper, resProvider));
  }
}
