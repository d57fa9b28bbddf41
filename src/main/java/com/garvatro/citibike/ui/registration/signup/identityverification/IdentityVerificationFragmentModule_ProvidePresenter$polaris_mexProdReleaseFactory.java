/*
 * Supplies the identity-verification presenter. get() reads the sign-up preferences from its
 * provider and passes them, with the stored module, to the static helper. The helper calls the
 * module's provider method and rejects a null result. The component calls that static helper
 * directly, so the null check applies on both paths.
 */
package com.garvatro.citibike.ui.registration.signup.identityverification;

import com.garvatro.citibike.prefs.SignUpPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdentityVerificationFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory implements Factory<IdentityVerificationMVP.Presenter> {
  private final IdentityVerificationFragmentModule module;

  private final Provider<SignUpPreferences> signUpPreferencesProvider;

  public IdentityVerificationFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory(
      IdentityVerificationFragmentModule module,
      Provider<SignUpPreferences> signUpPreferencesProvider) {
    this.module = module;
    this.signUpPreferencesProvider = signUpPreferencesProvider;
  }

  @Override
  public IdentityVerificationMVP.Presenter get() {
    // No caching happens here: each get() asks the provider and the module again.
    return providePresenter$polaris_mexProdRelease(module, signUpPreferencesProvider.get());
  }

  public static IdentityVerificationFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory create(
      IdentityVerificationFragmentModule module,
      Provider<SignUpPreferences> signUpPreferencesProvider) {
    return new IdentityVerificationFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory(module, signUpPreferencesProvider);
  }

  public static IdentityVerificationMVP.Presenter providePresenter$polaris_mexProdRelease(
      IdentityVerificationFragmentModule instance, SignUpPreferences signUpPreferences) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter$polaris_mexProdRelease(signUpPreferences));
  }
}
