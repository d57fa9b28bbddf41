/*
 * Supplies SignUpPreferences built by the AppModule from a Context, a FirebaseInteractor and a
 * Gson. get resolves the three Providers in that order each time it is called, then hands them to
 * the static helper. The helper calls provideSignUpPreferences$polaris_mexProdRelease and turns a
 * null result into an exception. The factory keeps no instance, so each get repeats the module
 * call.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSignUpPreferences$polaris_mexProdReleaseFactory
    implements Factory<SignUpPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only assigns fields; the Context, interactor and Gson are obtained later, in get.
   */
  public AppModule_ProvideSignUpPreferences$polaris_mexProdReleaseFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SignUpPreferences get() {
    return provideSignUpPreferences$polaris_mexProdRelease(
        module, contextProvider.get(), firebaseInteractorProvider.get(), gsonProvider.get());
  }

  /**
   * Same as the constructor, with the Providers in field order: Context, interactor, Gson.
   */
  public static AppModule_ProvideSignUpPreferences$polaris_mexProdReleaseFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideSignUpPreferences$polaris_mexProdReleaseFactory(
        module, contextProvider, firebaseInteractorProvider, gsonProvider);
  }

  /**
   * checkNotNullFromProvides guarantees a non-null return by throwing a NullPointerException when
   * the module yields null.
   */
  public static SignUpPreferences provideSignUpPreferences$polaris_mexProdRelease(
      AppModule instance,
      Context context,
      FirebaseInteractor firebaseInteractor,
      Gson gson) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideSignUpPreferences$polaris_mexProdRelease(
            context, firebaseInteractor, gson));
  }
}
