/*
 * Writes a UserPreferences into a MenuActivity, taking the value from the Provider given at
 * construction each time injectMembers runs; the static injectUserPreferences does the field write
 * and can also be called directly.
 */
package com.garvatro.citibike.ui.menu;

import com.garvatro.citibike.prefs.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuActivity_MembersInjector implements MembersInjector<MenuActivity> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public MenuActivity_MembersInjector(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<MenuActivity> create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new MenuActivity_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(MenuActivity instance) {
    // get() is called once per injection, and the result is stored with no null check.
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectUserPreferences(MenuActivity instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
