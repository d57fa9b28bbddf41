/*
 * Injects a favorites fragment's presenter and user controller fields from two providers.
 * injectMembers resolves both providers and hands each value to a static setter, which generated
 * components can also call directly with ready values.
 */
package com.garvatro.citibike.ui.favorites;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for FavoritesFragment: its presenter and the user controller.
 */
public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  /**
   * Resolved only when injectMembers runs, so each injection asks the provider again.
   */
  private final Provider<FavoritesFragmentMVP.Presenter> presenterProvider;

  private final Provider<UserController> userControllerProvider;

  public FavoritesFragment_MembersInjector(Provider<FavoritesFragmentMVP.Presenter> presenterProvider, Provider<UserController> userControllerProvider) {
    this.presenterProvider = presenterProvider;
    this.userControllerProvider = userControllerProvider;
  }

  public static MembersInjector<FavoritesFragment> create(Provider<FavoritesFragmentMVP.Presenter> presenterProvider, Provider<UserController> userControllerProvider) {
    return new FavoritesFragment_MembersInjector(presenterProvider, userControllerProvider);
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    // The presenter is assigned before the user controller, and both are set before injectMembers
    // returns.
    injectPresenter(instance, presenterProvider.get());
    injectUserController(instance, userControllerProvider.get());
  }

  /**
   * Writes straight into the field, which must stay non-private for this to compile.
   */
  public static void injectPresenter(FavoritesFragment instance, FavoritesFragmentMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Assigns the field directly, so the field cannot be private.
   */
  public static void injectUserController(FavoritesFragment instance, UserController userController) {
    instance.userController = userController;
  }
}
