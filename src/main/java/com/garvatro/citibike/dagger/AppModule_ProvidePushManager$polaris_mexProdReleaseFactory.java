/*
 * Supplies a PushManager by having the AppModule build one from UserPreferences, a
 * FirebaseInteractor and an Android Context. Each time get runs, it resolves the three Providers
 * in that order and passes the results to the static method. That method calls
 * providePushManager$polaris_mexProdRelease on the module and fails on a null result. No instance
 * is kept here, so each get returns whatever the module method yields on that call.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.push.PushManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePushManager$polaris_mexProdReleaseFactory
    implements Factory<PushManager> {
  private final AppModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores references only; the preferences, interactor and Context are not fetched until get
   * runs.
   */
  public AppModule_ProvidePushManager$polaris_mexProdReleaseFactory(
      AppModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PushManager get() {
    return providePushManager$polaris_mexProdRelease(
        module,
        userPreferencesProvider.get(),
        firebaseInteractorProvider.get(),
        contextProvider.get());
  }

  /**
   * Same as calling the constructor; the argument order must match the field order of preferences,
   * interactor, then Context.
   */
  public static AppModule_ProvidePushManager$polaris_mexProdReleaseFactory create(
      AppModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePushManager$polaris_mexProdReleaseFactory(
        module, userPreferencesProvider, firebaseInteractorProvider, contextProvider);
  }

  /**
   * Wrapping the module call in checkNotNullFromProvides turns a null from the module into a
   * NullPointerException right here, rather than at a later use site.
   */
  public static PushManager providePushManager$polaris_mexProdRelease(
      AppModule instance,
      UserPreferences userPreferences,
      FirebaseInteractor firebaseInteractor,
      Context context) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePushManager$polaris_mexProdRelease(
            userPreferences, firebaseInteractor, context));
  }
}
