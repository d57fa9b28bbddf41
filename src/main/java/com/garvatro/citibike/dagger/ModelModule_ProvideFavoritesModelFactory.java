/*
 * Builds the favorites screen's Model by resolving four dependencies and passing them to
 * ModelModule.provideFavoritesModel: the favorites data, user preferences, a Gson instance and the
 * user controller. The factory does nothing until get is called, because create and the
 * constructor only keep the module and the providers. get then delegates to the static
 * provideFavoritesModel. That static method is also the one to call when the dependencies are
 * already in hand.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.data.FavoritesDataProvider;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModelModule_ProvideFavoritesModelFactory implements Factory<FavoritesFragmentMVP.Model> {
  /**
   * Shared by every get call; the module method decides how the model is assembled from the
   * dependencies.
   */
  private final ModelModule module;

  private final Provider<FavoritesDataProvider> favoritesDataProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UserController> userControllerProvider;

  public ModelModule_ProvideFavoritesModelFactory(ModelModule module, Provider<FavoritesDataProvider> favoritesDataProvider, Provider<UserPreferences> userPreferencesProvider, Provider<Gson> gsonProvider, Provider<UserController> userControllerProvider) {
    this.module = module;
    this.favoritesDataProvider = favoritesDataProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public FavoritesFragmentMVP.Model get() {
    // Providers are asked in parameter order, from the favorites data to the user controller, and
    // all four are asked again on each call. A provider that throws stops the ones after it, and
    // no model is produced.
    return provideFavoritesModel(module, favoritesDataProvider.get(), userPreferencesProvider.get(), gsonProvider.get(), userControllerProvider.get());
  }

  public static ModelModule_ProvideFavoritesModelFactory create(ModelModule module, Provider<FavoritesDataProvider> favoritesDataProvider, Provider<UserPreferences> userPreferencesProvider, Provider<Gson> gsonProvider, Provider<UserController> userControllerProvider) {
    return new ModelModule_ProvideFavoritesModelFactory(module, favoritesDataProvider, userPreferencesProvider, gsonProvider, userControllerProvider);
  }

  public static FavoritesFragmentMVP.Model provideFavoritesModel(ModelModule instance, FavoritesDataProvider favoritesDataProvider, UserPreferences userPreferences, Gson gson, UserController userController) {
    // A null model from the module raises a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideFavoritesModel(favoritesDataProvider, userPreferences, gson, userController));
  }
}
