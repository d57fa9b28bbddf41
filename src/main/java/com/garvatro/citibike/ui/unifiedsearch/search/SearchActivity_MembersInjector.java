/*
 * Fills the presenter and userController fields of an already created SearchActivity through
 * Dagger's MembersInjector; injectMembers resolves one value from each provider and writes it
 * through the static inject methods, which a component can also call directly with values it
 * already holds.
 */
package com.garvatro.citibike.ui.unifiedsearch.search;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.ui.unifiedsearch.mvp.SearchMVP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchMVP.Presenter> presenterProvider;

  private final Provider<UserController> userControllerProvider;

  public SearchActivity_MembersInjector(Provider<SearchMVP.Presenter> presenterProvider,
      Provider<UserController> userControllerProvider) {
    this.presenterProvider = presenterProvider;
    this.userControllerProvider = userControllerProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchMVP.Presenter> presenterProvider,
      Provider<UserController> userControllerProvider) {
    return new SearchActivity_MembersInjector(presenterProvider, userControllerProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectUserController(instance, userControllerProvider.get());
  }

  public static void injectPresenter(SearchActivity instance, SearchMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserController(SearchActivity instance,
      UserController userController) {
    instance.userController = userController;
  }
}
