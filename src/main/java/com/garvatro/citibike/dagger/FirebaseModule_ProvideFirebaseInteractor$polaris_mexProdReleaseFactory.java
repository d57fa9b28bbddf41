/*
 * Builds a FirebaseInteractor by pulling seven dependencies from their providers and handing them
 * to FirebaseModule's provideFirebaseInteractor$polaris_mexProdRelease method. create and the
 * constructor only store the module and the providers, and nothing is resolved until get is
 * called. Each get call asks every provider again and runs the module method again. Whether
 * callers share one interactor therefore depends on the providers and any caching around this
 * factory, not on this class. The static provide method is the common path for get and for callers
 * that already hold the dependencies, and it rejects a null result.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.helpers.analytics.FirebaseEventHelper;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.ResProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvideFirebaseInteractor$polaris_mexProdReleaseFactory implements Factory<FirebaseInteractor> {
  /**
   * Module whose provide method does the actual construction; every get call reaches this same
   * module object.
   */
  private final FirebaseModule module;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<FirebaseEventHelper> firebaseEventHelperProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ApiInteractor> apiInteractorProvider;

  private final Provider<ResProvider> resProvider;

  /**
   * Only stores references and queries no provider, so building the factory creates no dependency.
   */
  public FirebaseModule_ProvideFirebaseInteractor$polaris_mexProdReleaseFactory(FirebaseModule module, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<FirebaseDatabase> firebaseDatabaseProvider, Provider<FirebaseAuth> firebaseAuthProvider, Provider<FirebaseEventHelper> firebaseEventHelperProvider, Provider<UserPreferences> userPreferencesProvider, Provider<ApiInteractor> apiInteractorProvider, Provider<ResProvider> resProvider) {
    this.module = module;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.firebaseEventHelperProvider = firebaseEventHelperProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.apiInteractorProvider = apiInteractorProvider;
    this.resProvider = resProvider;
  }

  @Override
  public FirebaseInteractor get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order,
    // remote config first and resources last, before the module method runs. If one provider
    // throws, the later ones are never asked and no interactor is built.
    return provideFirebaseInteractor$polaris_mexProdRelease(module, firebaseRemoteConfigProvider.get(), firebaseDatabaseProvider.get(), firebaseAuthProvider.get(), firebaseEventHelperProvider.get(), userPreferencesProvider.get(), apiInteractorProvider.get(), resProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and returns a new factory on each
   * call.
   */
  public static FirebaseModule_ProvideFirebaseInteractor$polaris_mexProdReleaseFactory create(FirebaseModule module, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<FirebaseDatabase> firebaseDatabaseProvider, Provider<FirebaseAuth> firebaseAuthProvider, Provider<FirebaseEventHelper> firebaseEventHelperProvider, Provider<UserPreferences> userPreferencesProvider, Provider<ApiInteractor> apiInteractorProvider, Provider<ResProvider> resProvider) {
    return new FirebaseModule_ProvideFirebaseInteractor$polaris_mexProdReleaseFactory(module, firebaseRemoteConfigProvider, firebaseDatabaseProvider, firebaseAuthProvider, firebaseEventHelperProvider, userPreferencesProvider, apiInteractorProvider, resProvider);
  }

  public static FirebaseInteractor provideFirebaseInteractor$polaris_mexProdRelease(FirebaseModule instance, FirebaseRemoteConfig firebaseRemoteConfig, FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth, FirebaseEventHelper firebaseEventHelper, UserPreferences userPreferences, ApiInteractor apiInteractor, ResProvider resProvider) {
    // checkNotNullFromProvides passes a non-null interactor through unchanged but throws
    // NullPointerException if the module method returns null, so callers never receive null from
    // this path.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseInteractor$polaris_mexProdRelease(firebaseRemoteConfig, firebaseDatabase, firebaseAuth, firebaseEventHelper, userPreferences, apiInteractor, resProvider));
  }
}
