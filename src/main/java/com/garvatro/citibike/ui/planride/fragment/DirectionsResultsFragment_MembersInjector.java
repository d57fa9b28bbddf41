/*
 * Fills the presenter and userController fields of a DirectionsResultsFragment from their
 * providers. injectMembers resolves the presenter first and the user controller second, and
 * assigns each through a static helper that writes the field directly; the helpers can also be
 * used alone to set one field.
 */
package com.garvatro.citibike.ui.planride.fragment;

import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectionsResultsFragment_MembersInjector implements MembersInjector<DirectionsResultsFragment> {
  private final Provider<PlanRideMVP.Presenter> presenterProvider;

  private final Provider<UserController> userControllerProvider;

  public DirectionsResultsFragment_MembersInjector(
      Provider<PlanRideMVP.Presenter> presenterProvider,
      Provider<UserController> userControllerProvider) {
    this.presenterProvider = presenterProvider;
    this.userControllerProvider = userControllerProvider;
  }

  public static MembersInjector<DirectionsResultsFragment> create(
      Provider<PlanRideMVP.Presenter> presenterProvider,
      Provider<UserController> userControllerProvider) {
    return new DirectionsResultsFragment_MembersInjector(presenterProvider, userControllerProvider);
  }

  @Override
  public void injectMembers(DirectionsResultsFragment instance) {
    // Nothing guards against repeat calls: injecting again simply overwrites both fields with
    // whatever the providers return at that moment.
    injectPresenter(instance, presenterProvider.get());
    injectUserController(instance, userControllerProvider.get());
  }

  public static void injectPresenter(DirectionsResultsFragment instance,
      PlanRideMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserController(DirectionsResultsFragment instance,
      UserController userController) {
    instance.userController = userController;
  }
}
