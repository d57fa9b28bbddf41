/*
 * Produces a TransitCardMVP.Presenter from a model and an ApiInteractor by calling the module's
 * provideTransitCardPresenter. get() resolves both providers on every call, model first, and
 * passes them on. create() and the constructor only store the providers.
 */
package com.garvatro.citibike.ui.transitcard;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransitCardActivityModule_ProvideTransitCardPresenterFactory implements Factory<TransitCardMVP.Presenter> {
  private final TransitCardActivityModule module;

  private final Provider<TransitCardMVP.Model> modelProvider;

  private final Provider<ApiInteractor> interactorProvider;

  public TransitCardActivityModule_ProvideTransitCardPresenterFactory(
      TransitCardActivityModule module, Provider<TransitCardMVP.Model> modelProvider,
      Provider<ApiInteractor> interactorProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public TransitCardMVP.Presenter get() {
    // Both providers are asked each time, so a model provider that makes new instances gives each
    // presenter its own model.
    return provideTransitCardPresenter(module, modelProvider.get(), interactorProvider.get());
  }

  public static TransitCardActivityModule_ProvideTransitCardPresenterFactory create(
      TransitCardActivityModule module, Provider<TransitCardMVP.Model> modelProvider,
      Provider<ApiInteractor> interactorProvider) {
    return new TransitCardActivityModule_ProvideTransitCardPresenterFactory(module, modelProvider, interactorProvider);
  }

  public static TransitCardMVP.Presenter provideTransitCardPresenter(
      TransitCardActivityModule instance, TransitCardMVP.Model model, ApiInteractor interactor) {
    // checkNotNullFromProvides rejects a null presenter from the module with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTransitCardPresenter(model, interactor));
  }
}
