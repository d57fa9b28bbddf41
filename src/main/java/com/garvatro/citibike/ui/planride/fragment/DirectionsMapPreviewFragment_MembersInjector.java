/*
 * Fills the presenter and model fields of a DirectionsMapPreviewFragment from two providers.
 * injectMembers asks the presenter provider first and then the model provider, and writes each
 * result straight into the fragment through a static helper; either helper can also be called on
 * its own to set one field.
 */
package com.garvatro.citibike.ui.planride.fragment;

import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectionsMapPreviewFragment_MembersInjector implements MembersInjector<DirectionsMapPreviewFragment> {
  private final Provider<PlanRideMVP.Presenter> presenterProvider;

  private final Provider<PlanRideMVP.Model> modelProvider;

  public DirectionsMapPreviewFragment_MembersInjector(
      Provider<PlanRideMVP.Presenter> presenterProvider, Provider<PlanRideMVP.Model> modelProvider) {
    this.presenterProvider = presenterProvider;
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<DirectionsMapPreviewFragment> create(
      Provider<PlanRideMVP.Presenter> presenterProvider, Provider<PlanRideMVP.Model> modelProvider) {
    return new DirectionsMapPreviewFragment_MembersInjector(presenterProvider, modelProvider);
  }

  @Override
  public void injectMembers(DirectionsMapPreviewFragment instance) {
    // Every call fetches from the providers again; whether the fragment gets the same instances as
    // other screens depends only on those providers.
    injectPresenter(instance, presenterProvider.get());
    injectModel(instance, modelProvider.get());
  }

  public static void injectPresenter(DirectionsMapPreviewFragment instance,
      PlanRideMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectModel(DirectionsMapPreviewFragment instance, PlanRideMVP.Model model) {
    instance.model = model;
  }
}
