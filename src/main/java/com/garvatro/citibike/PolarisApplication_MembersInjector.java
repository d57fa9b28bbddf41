/*
 * Fills the ten @Inject fields of PolarisApplication from providers given at construction.
 * injectMembers asks each provider for one value, in a fixed order, and hands it to that field's
 * static setter, which assigns it directly. The injector holds providers, not values, so no
 * dependency is made until injectMembers runs, and a second call asks every provider again;
 * whether that yields new objects depends on each provider.
 */
package com.garvatro.citibike;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.helpers.LocationHelper;
import com.garvatro.citibike.helpers.UnlockBikeMethodHelper;
import com.garvatro.citibike.helpers.UserSessionManagerImpl;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.push.PushManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lyft.kronos.KronosClock;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for PolarisApplication; the app component calls the static setters from inject(application).
 */
public final class PolarisApplication_MembersInjector implements MembersInjector<PolarisApplication> {
  /**
   * One provider per injected field, with the same name plus "Provider"; a field added to
   * PolarisApplication needs a provider here, a constructor and create parameter, a setter and a
   * line in injectMembers.
   */
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<FirebaseRemoteConfigSettings> firebaseRemoteConfigSettingsProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<GeneralAnalyticsController> analyticsProvider;

  private final Provider<UserSessionManagerImpl> userSessionManagerImplProvider;

  private final Provider<UnlockBikeMethodHelper> unlockBikeMethodHelperProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<KronosClock> kronosClockProvider;

  /**
   * The parameter order is the same as create's, and each parameter has its own Provider type, so
   * a mismatched argument does not compile.
   */
  public PolarisApplication_MembersInjector(Provider<UserPreferences> userPreferencesProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<FirebaseRemoteConfigSettings> firebaseRemoteConfigSettingsProvider, Provider<FirebaseInteractor> firebaseInteractorProvider, Provider<PushManager> pushManagerProvider, Provider<GeneralAnalyticsController> analyticsProvider, Provider<UserSessionManagerImpl> userSessionManagerImplProvider, Provider<UnlockBikeMethodHelper> unlockBikeMethodHelperProvider, Provider<LocationHelper> locationHelperProvider, Provider<KronosClock> kronosClockProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.firebaseRemoteConfigSettingsProvider = firebaseRemoteConfigSettingsProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.userSessionManagerImplProvider = userSessionManagerImplProvider;
    this.unlockBikeMethodHelperProvider = unlockBikeMethodHelperProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.kronosClockProvider = kronosClockProvider;
  }

  /**
   * Returned as the MembersInjector interface, so callers only see injectMembers.
   */
  public static MembersInjector<PolarisApplication> create(Provider<UserPreferences> userPreferencesProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<FirebaseRemoteConfigSettings> firebaseRemoteConfigSettingsProvider, Provider<FirebaseInteractor> firebaseInteractorProvider, Provider<PushManager> pushManagerProvider, Provider<GeneralAnalyticsController> analyticsProvider, Provider<UserSessionManagerImpl> userSessionManagerImplProvider, Provider<UnlockBikeMethodHelper> unlockBikeMethodHelperProvider, Provider<LocationHelper> locationHelperProvider, Provider<KronosClock> kronosClockProvider) {
    return new PolarisApplication_MembersInjector(userPreferencesProvider, firebaseRemoteConfigProvider, firebaseRemoteConfigSettingsProvider, firebaseInteractorProvider, pushManagerProvider, analyticsProvider, userSessionManagerImplProvider, unlockBikeMethodHelperProvider, locationHelperProvider, kronosClockProvider);
  }

  /**
   * PolarisApplication.initialize reaches this through appComponent.inject(this), and only on its
   * first call, so the fields are set once per process.
   */
  @Override
  public void injectMembers(PolarisApplication instance) {
    // If a provider throws, the fields before it stay set and the rest stay unassigned; reading
    // one of those lateinit fields then throws UninitializedPropertyAccessException.
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
    injectFirebaseRemoteConfigSettings(instance, firebaseRemoteConfigSettingsProvider.get());
    injectFirebaseInteractor(instance, firebaseInteractorProvider.get());
    injectPushManager(instance, pushManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUserSessionManagerImpl(instance, userSessionManagerImplProvider.get());
    injectUnlockBikeMethodHelper(instance, unlockBikeMethodHelperProvider.get());
    injectLocationHelper(instance, locationHelperProvider.get());
    // The clock is fetched last, so whatever creating it starts happens after the nine other
    // fields are set.
    injectKronosClock(instance, kronosClockProvider.get());
  }

  /**
   * Writes straight into the field, which must stay non-private for this to compile.
   */
  public static void injectUserPreferences(PolarisApplication instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  /**
   * initialize() applies the settings to this config right after injection, so both this field and
   * the settings field must be set before that call.
   */
  public static void injectFirebaseRemoteConfig(PolarisApplication instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectFirebaseRemoteConfigSettings(PolarisApplication instance, FirebaseRemoteConfigSettings firebaseRemoteConfigSettings) {
    instance.firebaseRemoteConfigSettings = firebaseRemoteConfigSettings;
  }

  public static void injectFirebaseInteractor(PolarisApplication instance, FirebaseInteractor firebaseInteractor) {
    instance.firebaseInteractor = firebaseInteractor;
  }

  public static void injectPushManager(PolarisApplication instance, PushManager pushManager) {
    instance.pushManager = pushManager;
  }

  public static void injectAnalytics(PolarisApplication instance, GeneralAnalyticsController analytics) {
    instance.analytics = analytics;
  }

  /**
   * PolarisApplication's userSessionManager getter returns this field, so that getter only works
   * once injection has run.
   */
  public static void injectUserSessionManagerImpl(PolarisApplication instance, UserSessionManagerImpl userSessionManagerImpl) {
    instance.userSessionManagerImpl = userSessionManagerImpl;
  }

  public static void injectUnlockBikeMethodHelper(PolarisApplication instance, UnlockBikeMethodHelper unlockBikeMethodHelper) {
    instance.unlockBikeMethodHelper = unlockBikeMethodHelper;
  }

  public static void injectLocationHelper(PolarisApplication instance, LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }

  public static void injectKronosClock(PolarisApplication instance, KronosClock kronosClock) {
    instance.kronosClock = kronosClock;
  }
}
