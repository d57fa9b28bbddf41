/*
 * Builds the deep-link controller from an Android Context and the Firebase interactor. get() asks
 * the context provider first, then the interactor provider, and passes both to
 * ControllerModule.provideDeepLinkController. A null result is turned into a NullPointerException.
 * Since nothing is cached, every get() call constructs through the module again.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.DeepLinkController;
import com.garvatro.citibike.api.firebase.FirebaseInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideDeepLinkControllerFactory implements Factory<DeepLinkController> {
  private final ControllerModule module;

  /**
   * Which kind of Context arrives here is set by whoever binds this provider; the factory only
   * forwards it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FirebaseInteractor> firebaseInteractorProvider;

  public ControllerModule_ProvideDeepLinkControllerFactory(ControllerModule module,
      Provider<Context> contextProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.firebaseInteractorProvider = firebaseInteractorProvider;
  }

  @Override
  public DeepLinkController get() {
    return provideDeepLinkController(module, contextProvider.get(), firebaseInteractorProvider.get());
  }

  public static ControllerModule_ProvideDeepLinkControllerFactory create(ControllerModule module,
      Provider<Context> contextProvider,
      Provider<FirebaseInteractor> firebaseInteractorProvider) {
    return new ControllerModule_ProvideDeepLinkControllerFactory(module, contextProvider, firebaseInteractorProvider);
  }

  public static DeepLinkController provideDeepLinkController(ControllerModule instance,
      Context context, FirebaseInteractor firebaseInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeepLinkController(context, firebaseInteractor));
  }
}
