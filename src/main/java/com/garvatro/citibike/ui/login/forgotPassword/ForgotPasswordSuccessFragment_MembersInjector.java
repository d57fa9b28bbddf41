/*
 * Assigns a UserPreferences object to a ForgotPasswordSuccessFragment's userPreferences field.
 * injectMembers pulls the value from a stored provider. The static injectUserPreferences is called
 * by the success fragment component with a value it has already fetched.
 */
package com.garvatro.citibike.ui.login.forgotPassword;

import com.garvatro.citibike.prefs.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordSuccessFragment_MembersInjector implements MembersInjector<ForgotPasswordSuccessFragment> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public ForgotPasswordSuccessFragment_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<ForgotPasswordSuccessFragment> create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new ForgotPasswordSuccessFragment_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordSuccessFragment instance) {
    // The provider is queried on every injection, not once at construction.
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectUserPreferences(ForgotPasswordSuccessFragment instance,
      UserPreferences userPreferences) {
    // Plain field write with no null check here, so a null argument is stored as it is.
    instance.userPreferences = userPreferences;
  }
}
