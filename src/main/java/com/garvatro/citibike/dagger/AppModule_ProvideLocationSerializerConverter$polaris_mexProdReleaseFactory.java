/*
 * Supplies a LocationSerializer, the same type the Gson factory in this package takes as input. It
 * calls AppModule's provideLocationSerializerConverter$polaris_mexProdRelease with no other
 * inputs.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.LocationSerializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLocationSerializerConverter$polaris_mexProdReleaseFactory implements Factory<LocationSerializer> {
  private final AppModule module;

  public AppModule_ProvideLocationSerializerConverter$polaris_mexProdReleaseFactory(
      AppModule module) {
    this.module = module;
  }

  @Override
  public LocationSerializer get() {
    return provideLocationSerializerConverter$polaris_mexProdRelease(module);
  }

  public static AppModule_ProvideLocationSerializerConverter$polaris_mexProdReleaseFactory create(
      AppModule module) {
    return new AppModule_ProvideLocationSerializerConverter$polaris_mexProdReleaseFactory(module);
  }

  public static LocationSerializer provideLocationSerializerConverter$polaris_mexProdRelease(
      AppModule instance) {
    // The module method needs no dependencies, so nothing is resolved before the call. A null
    // return throws NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationSerializerConverter$polaris_mexProdRelease());
  }
}
