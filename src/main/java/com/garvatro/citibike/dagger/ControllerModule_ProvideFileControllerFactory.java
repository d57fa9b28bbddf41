/*
 * Supplies the file controller from a Context, the API interactor and user preferences. get()
 * resolves them in that order and hands them to ControllerModule.provideFileController. The result
 * passes a non-null check before it is returned, so a module method returning null fails here with
 * NullPointerException. Each get() repeats both the provider lookups and the module call.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.interfaces.FileController;
import com.garvatro.citibike.prefs.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideFileControllerFactory implements Factory<FileController> {
  private final ControllerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiInteractor> apiInteractorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ControllerModule_ProvideFileControllerFactory(ControllerModule module,
      Provider<Context> contextProvider, Provider<ApiInteractor> apiInteractorProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiInteractorProvider = apiInteractorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Java evaluates the arguments left to right before making the call. So if any provider throws,
   * the later providers are not asked and the module method is never reached.
   */
  @Override
  public FileController get() {
    return provideFileController(module, contextProvider.get(), apiInteractorProvider.get(), userPreferencesProvider.get());
  }

  public static ControllerModule_ProvideFileControllerFactory create(ControllerModule module,
      Provider<Context> contextProvider, Provider<ApiInteractor> apiInteractorProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ControllerModule_ProvideFileControllerFactory(module, contextProvider, apiInteractorProvider, userPreferencesProvider);
  }

  public static FileController provideFileController(ControllerModule instance, Context context,
      ApiInteractor apiInteractor, UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileController(context, apiInteractor, userPreferences));
  }
}
