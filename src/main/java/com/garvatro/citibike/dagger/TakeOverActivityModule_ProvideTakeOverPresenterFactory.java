/*
 * Supplies the take-over screen's TakeOverMVP.Presenter to Dagger. The module's
 * provideTakeOverPresenter needs no dependencies, so get() just calls it through the static
 * helper. That helper throws a NullPointerException if the module returns null. Nothing is cached.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.ui.takeover.TakeOverMVP;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TakeOverActivityModule_ProvideTakeOverPresenterFactory implements Factory<TakeOverMVP.Presenter> {
  private final TakeOverActivityModule module;

  public TakeOverActivityModule_ProvideTakeOverPresenterFactory(TakeOverActivityModule module) {
    this.module = module;
  }

  @Override
  public TakeOverMVP.Presenter get() {
    return provideTakeOverPresenter(module);
  }

  public static TakeOverActivityModule_ProvideTakeOverPresenterFactory create(
      TakeOverActivityModule module) {
    return new TakeOverActivityModule_ProvideTakeOverPresenterFactory(module);
  }

  public static TakeOverMVP.Presenter provideTakeOverPresenter(TakeOverActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTakeOverPresenter());
  }
}
