/*
 * Supplies the map camera controller from ControllerModule.provideCameraController, which needs no
 * arguments. Each get() calls the module again, and a null result raises NullPointerException.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.ui.main.MapCameraController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControllerModule_ProvideCameraControllerFactory implements Factory<MapCameraController> {
  private final ControllerModule module;

  public ControllerModule_ProvideCameraControllerFactory(ControllerModule module) {
    this.module = module;
  }

  @Override
  public MapCameraController get() {
    return provideCameraController(module);
  }

  public static ControllerModule_ProvideCameraControllerFactory create(ControllerModule module) {
    return new ControllerModule_ProvideCameraControllerFactory(module);
  }

  /**
   * Static form for callers that already hold the module; it applies the same null check as get().
   */
  public static MapCameraController provideCameraController(ControllerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCameraController());
  }
}
