/*
 * Copies three dependencies from providers into a SplashActivity's fields. A component builds this
 * injector through create() or the constructor, which keep one provider per dependency.
 * injectMembers() then calls get() on each provider and passes the result to a static setter that
 * assigns the field directly. The static setters can also be called alone to fill a single field.
 */
package com.garvatro.citibike.ui.main;

import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.push.PushManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for SplashActivity: the push manager, user preferences and deep link controller it routes with.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<PushManager> pushManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<DeepLinkController> deepLinkControllerProvider;

  /**
   * Stores the providers without calling them; a null provider only fails when injectMembers()
   * calls get() on it.
   */
  public SplashActivity_MembersInjector(Provider<PushManager> pushManagerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<DeepLinkController> deepLinkControllerProvider) {
    this.pushManagerProvider = pushManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.deepLinkControllerProvider = deepLinkControllerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<SplashActivity> create(Provider<PushManager> pushManagerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<DeepLinkController> deepLinkControllerProvider) {
    return new SplashActivity_MembersInjector(pushManagerProvider, userPreferencesProvider, deepLinkControllerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Fields are filled in this fixed order, so if one provider's get() throws, the fields after
    // it stay unset on the activity.
    injectPushManager(instance, pushManagerProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectDeepLinkController(instance, deepLinkControllerProvider.get());
  }

  /**
   * Writes straight into the field, which must stay non-private for this to compile.
   */
  public static void injectPushManager(SplashActivity instance, PushManager pushManager) {
    instance.pushManager = pushManager;
  }

  /**
   * Overwrites any value already in the field; calling injectMembers() a second time replaces all
   * three.
   */
  public static void injectUserPreferences(SplashActivity instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectDeepLinkController(SplashActivity instance, DeepLinkController deepLinkController) {
    instance.deepLinkController = deepLinkController;
  }
}
