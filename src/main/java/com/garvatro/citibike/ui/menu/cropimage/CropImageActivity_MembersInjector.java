/*
 * Sets a CropImageActivity's presenter field. injectMembers asks presenterProvider for a value on
 * each call and passes it to the static injectPresenter. Components can also call injectPresenter
 * directly with a presenter they have already resolved, without going through a Provider.
 */
package com.garvatro.citibike.ui.menu.cropimage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CropImageActivity_MembersInjector implements MembersInjector<CropImageActivity> {
  private final Provider<CropImageMVP.Presenter> presenterProvider;

  public CropImageActivity_MembersInjector(Provider<CropImageMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CropImageActivity> create(
      Provider<CropImageMVP.Presenter> presenterProvider) {
    return new CropImageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CropImageActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CropImageActivity instance, CropImageMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
