/*
 * Exposes the module's presenter method in two ways. get() reads the three Provider fields at each
 * call and passes the values to the static providePresenter$polaris_mexProdRelease. Components
 * that already hold the values can call that static method directly, as the user information
 * fragment component does. Nothing is cached here, so each get() returns whatever the module
 * builds for that call.
 */
package com.garvatro.citibike.ui.registration.signup.userinformation;

import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the user information presenter through the module's internal provides method.
 */
public final class UserInformationFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory implements Factory<UserInformationMVP.Presenter> {
  private final UserInformationFragmentModule module;

  private final Provider<SignUpPreferences> signUpPreferencesProvider;

  private final Provider<ConfigDataProvider> configDataProvider;

  private final Provider<ResProvider> resProvider;

  public UserInformationFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory(UserInformationFragmentModule module, Provider<SignUpPreferences> signUpPreferencesProvider, Provider<ConfigDataProvider> configDataProvider, Provider<ResProvider> resProvider) {
    this.module = module;
    this.signUpPreferencesProvider = signUpPreferencesProvider;
    this.configDataProvider = configDataProvider;
    this.resProvider = resProvider;
  }

  @Override
  public UserInformationMVP.Presenter get() {
    // The three providers are asked in parameter order on every call, so two get() calls ask each
    // provider twice.
    return providePresenter$polaris_mexProdRelease(module, signUpPreferencesProvider.get(), configDataProvider.get(), resProvider.get());
  }

  /**
   * No argument is checked, so a null provider is accepted here and fails only when get() reads
   * it.
   */
  public static UserInformationFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory create(UserInformationFragmentModule module, Provider<SignUpPreferences> signUpPreferencesProvider, Provider<ConfigDataProvider> configDataProvider, Provider<ResProvider> resProvider) {
    return new UserInformationFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory(module, signUpPreferencesProvider, configDataProvider, resProvider);
  }

  /**
   * The three values reach the module unchecked. A caller that needs non-null inputs has to check
   * them first, as the fragment component does for each parent getter.
   */
  public static UserInformationMVP.Presenter providePresenter$polaris_mexProdRelease(UserInformationFragmentModule instance, SignUpPreferences signUpPreferences, ConfigDataProvider configDataProvider, ResProvider resProvider) {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter$polaris_mexProdRelease(signUpPreferences, configDataProvider, resProvider));
  }
}
