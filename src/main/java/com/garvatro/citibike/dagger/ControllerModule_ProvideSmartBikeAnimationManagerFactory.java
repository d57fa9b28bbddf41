/*
 * Supplies a SmartBikeAnimationManager by calling
 * ControllerModule.provideSmartBikeAnimationManager. That method takes no dependencies, so this
 * factory needs only the module.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.animations.SmartBikeAnimationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ControllerModule_ProvideSmartBikeAnimationManagerFactory implements Factory<SmartBikeAnimationManager> {
  private final ControllerModule module;

  public ControllerModule_ProvideSmartBikeAnimationManagerFactory(ControllerModule module) {
    this.module = module;
  }

  @Override
  public SmartBikeAnimationManager get() {
    // Calls the module on every get(); nothing is cached in this factory.
    return provideSmartBikeAnimationManager(module);
  }

  public static ControllerModule_ProvideSmartBikeAnimationManagerFactory create(
      ControllerModule module) {
    return new ControllerModule_ProvideSmartBikeAnimationManagerFactory(module);
  }

  public static SmartBikeAnimationManager provideSmartBikeAnimationManager(ControllerModule instance) {
    // A null return from the module raises a NullPointerException here instead of being handed
    // out.
    return Preconditions.checkNotNullFromProvides(instance.provideSmartBikeAnimationManager());
  }
}
