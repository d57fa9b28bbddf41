/*
 * Supplies a MapAnimationManager built by ControllerModule from a MapPreferences value. That value
 * is resolved only when get() runs, and a null result from the module is rejected.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.animations.MapAnimationManager;
import com.garvatro.citibike.prefs.MapPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideMapAnimationManagerFactory implements Factory<MapAnimationManager> {
  private final ControllerModule module;

  private final Provider<MapPreferences> mapPreferencesProvider;

  public ControllerModule_ProvideMapAnimationManagerFactory(ControllerModule module, Provider<MapPreferences> mapPreferencesProvider) {  
    this.module = module;  
    this.mapPreferencesProvider = mapPreferencesProvider;  
  }

  @Override
  public MapAnimationManager get() {  
    // Each call reads the MapPreferences provider again and asks the module for a manager; nothing
    // is cached in this class.
    return provideMapAnimationManager(module, mapPreferencesProvider.get());  
  }

  public static ControllerModule_ProvideMapAnimationManagerFactory create(ControllerModule module, Provider<MapPreferences> mapPreferencesProvider) {  
    return new ControllerModule_ProvideMapAnimationManagerFactory(module, mapPreferencesProvider);  
  }

  public static MapAnimationManager provideMapAnimationManager(ControllerModule instance, MapPreferences mapPreferences) {  
    // A null return from the module method is converted into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMapAnimationManager(mapPreferences));  
  }
}
