/*
 * Supplies the onboarding presenter from OnBoardingActivityModule, which needs no other
 * dependencies. get() forwards to the static method, which calls the module and rejects null.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.ui.onboarding.OnBoardingMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnBoardingActivityModule_ProvideOnBoardingPresenter$polaris_mexProdReleaseFactory implements Factory<OnBoardingMVP.Presenter> {
  private final OnBoardingActivityModule module;

  public OnBoardingActivityModule_ProvideOnBoardingPresenter$polaris_mexProdReleaseFactory(
      OnBoardingActivityModule module) {
    this.module = module;
  }

  @Override
  public OnBoardingMVP.Presenter get() {
    // No provider is consulted, so the presenter a caller gets depends solely on what the module
    // method returns on each call.
    return provideOnBoardingPresenter$polaris_mexProdRelease(module);
  }

  public static OnBoardingActivityModule_ProvideOnBoardingPresenter$polaris_mexProdReleaseFactory create(
      OnBoardingActivityModule module) {
    return new OnBoardingActivityModule_ProvideOnBoardingPresenter$polaris_mexProdReleaseFactory(module);
  }

  public static OnBoardingMVP.Presenter provideOnBoardingPresenter$polaris_mexProdRelease(
      OnBoardingActivityModule instance) {
    // Throws NullPointerException if the module yields null, so injection targets never receive a
    // null presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideOnBoardingPresenter$polaris_mexProdRelease());
  }
}
