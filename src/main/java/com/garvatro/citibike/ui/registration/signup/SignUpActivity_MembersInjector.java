/*
 * Sets four injected fields on a SignUpActivity. An instance made with create() holds one Provider
 * per field. On injectMembers it calls each provider's get() once and assigns the result. The
 * static inject methods assign a value the caller already has, and DaggerSignUpActivityComponent
 * calls them directly instead of building an injector.
 */
package com.garvatro.citibike.ui.registration.signup;

import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<SignUpPreferences> signUpPreferencesProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  private final Provider<ResProvider> resProvider;

  public SignUpActivity_MembersInjector(Provider<UserPreferences> userPreferencesProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<ResProvider> resProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.signUpPreferencesProvider = signUpPreferencesProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
    this.resProvider = resProvider;
  }

  /**
   * Takes the four providers in the same order as the constructor and simply forwards them.
   */
  public static MembersInjector<SignUpActivity> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
      Provider<ResProvider> resProvider) {
    return new SignUpActivity_MembersInjector(userPreferencesProvider, signUpPreferencesProvider, generalAnalyticsControllerProvider, resProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    // Each injectMembers call asks every provider again. Whether the activity gets a fresh or a
    // shared object depends on those providers. A provider that throws stops the later fields from
    // being set.
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectSignUpPreferences(instance, signUpPreferencesProvider.get());
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
    injectResProvider(instance, resProvider.get());
  }

  /**
   * Writes straight to the activity's field, so that field must be visible from this package. The
   * value is stored as given, including null.
   */
  public static void injectUserPreferences(SignUpActivity instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectSignUpPreferences(SignUpActivity instance,
      SignUpPreferences signUpPreferences) {
    instance.signUpPreferences = signUpPreferences;
  }

  public static void injectGeneralAnalyticsController(SignUpActivity instance,
      GeneralAnalyticsController generalAnalyticsController) {
    instance.generalAnalyticsController = generalAnalyticsController;
  }

  public static void injectResProvider(SignUpActivity instance, ResProvider resProvider) {
    instance.resProvider = resProvider;
  }
}
