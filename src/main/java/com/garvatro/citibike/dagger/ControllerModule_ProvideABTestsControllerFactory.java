/*
 * Supplies the A/B tests controller by calling ControllerModule.provideABTestsController with no
 * arguments on each get(). A null return fails with NullPointerException.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.controllers.ABTestsController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControllerModule_ProvideABTestsControllerFactory implements Factory<ABTestsController> {
  private final ControllerModule module;

  public ControllerModule_ProvideABTestsControllerFactory(ControllerModule module) {
    this.module = module;
  }

  @Override
  public ABTestsController get() {
    return provideABTestsController(module);
  }

  public static ControllerModule_ProvideABTestsControllerFactory create(ControllerModule module) {
    return new ControllerModule_ProvideABTestsControllerFactory(module);
  }

  /**
   * Takes only the module, so no other dependency has to be resolved before the controller exists.
   */
  public static ABTestsController provideABTestsController(ControllerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideABTestsController());
  }
}
