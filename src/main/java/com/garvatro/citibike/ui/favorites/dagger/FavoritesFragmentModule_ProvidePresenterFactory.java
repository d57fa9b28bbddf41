/*
 * Dagger factory for the favorites presenter that delegates construction to a
 * FavoritesFragmentModule. get() resolves the data manager, user controller and model providers
 * and passes them to the static providePresenter. That method calls the module and rejects a null
 * result.
 */
package com.garvatro.citibike.ui.favorites.dagger;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.data.DataManager;
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the favorites presenter; each get() asks the module for a new presenter.
 */
public final class FavoritesFragmentModule_ProvidePresenterFactory implements Factory<FavoritesFragmentMVP.Presenter> {
  /**
   * A single module instance is shared by every get() on this factory.
   */
  private final FavoritesFragmentModule module;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<FavoritesFragmentMVP.Model> modelProvider;

  public FavoritesFragmentModule_ProvidePresenterFactory(FavoritesFragmentModule module, Provider<DataManager> dataManagerProvider, Provider<UserController> userControllerProvider, Provider<FavoritesFragmentMVP.Model> modelProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
    this.userControllerProvider = userControllerProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public FavoritesFragmentMVP.Presenter get() {
    // All three providers are resolved on each call, in the order data manager, user controller,
    // model.
    return providePresenter(module, dataManagerProvider.get(), userControllerProvider.get(), modelProvider.get());
  }

  /**
   * Only stores the module and providers; nothing is resolved until get().
   */
  public static FavoritesFragmentModule_ProvidePresenterFactory create(FavoritesFragmentModule module, Provider<DataManager> dataManagerProvider, Provider<UserController> userControllerProvider, Provider<FavoritesFragmentMVP.Model> modelProvider) {
    return new FavoritesFragmentModule_ProvidePresenterFactory(module, dataManagerProvider, userControllerProvider, modelProvider);
  }

  /**
   * Static so a generated component can call the module with ready values and still get the null
   * check.
   */
  public static FavoritesFragmentMVP.Presenter providePresenter(FavoritesFragmentModule instance, DataManager dataManager, UserController userController, FavoritesFragmentMVP.Model model) {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(dataManager, userController, model));
  }
}
