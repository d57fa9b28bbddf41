/*
 * Supplies a MapLayerManager that ControllerModule builds from a ResProvider, a MapController,
 * MapPreferences, a FirebaseInteractor and UserPreferences. The factory holds providers for those
 * five and resolves them only inside get(). The resolved values travel through the static
 * provideMapLayerManager to the module. The MapController dependency is the type produced by
 * ControllerModule_ProvideMapControllerFactory, which itself takes a LocationController, so this
 * manager sits above both in the chain of map types these factories name.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.prefs.MapPreferences;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.main.MapController;
import com.garvatro.citibike.ui.map.MapLayerManager;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideMapLayerManagerFactory
        implements Factory<MapLayerManager> {

    private final ControllerModule module;
    private final Provider<ResProvider> resProvider;
    /**
     * Held as a provider, so the MapController is not created when this factory is built, only
     * when get() runs.
     */
    private final Provider<MapController> mapControllerProvider;
    private final Provider<MapPreferences> mapPreferencesProvider;
    private final Provider<FirebaseInteractor> firebaseInteractorProvider;
    private final Provider<UserPreferences> userPreferencesProvider;

    public ControllerModule_ProvideMapLayerManagerFactory(ControllerModule module,
            Provider<ResProvider> resProvider,
            Provider<MapController> mapControllerProvider,
            Provider<MapPreferences> mapPreferencesProvider,
            Provider<FirebaseInteractor> firebaseInteractorProvider,
            Provider<UserPreferences> userPreferencesProvider) {
        this.module = module;
        this.resProvider = resProvider;
        this.mapControllerProvider = mapControllerProvider;
        this.mapPreferencesProvider = mapPreferencesProvider;
        this.firebaseInteractorProvider = firebaseInteractorProvider;
        this.userPreferencesProvider = userPreferencesProvider;
    }

    @Override
    public MapLayerManager get() {
        // Five provider calls happen on every get(), in this order, before the module method runs.
        // If the MapController provider throws, map preferences, the Firebase interactor and user
        // preferences are never requested.
        return provideMapLayerManager(module,
                resProvider.get(),
                mapControllerProvider.get(),
                mapPreferencesProvider.get(),
                firebaseInteractorProvider.get(),
                userPreferencesProvider.get());
    }

    public static ControllerModule_ProvideMapLayerManagerFactory create(ControllerModule module,
            Provider<ResProvider> resProvider,
            Provider<MapController> mapControllerProvider,
            Provider<MapPreferences> mapPreferencesProvider,
            Provider<FirebaseInteractor> firebaseInteractorProvider,
            Provider<UserPreferences> userPreferencesProvider) {
        return new ControllerModule_ProvideMapLayerManagerFactory(module, resProvider, mapControllerProvider, mapPreferencesProvider, firebaseInteractorProvider, userPreferencesProvider);
    }

    public static MapLayerManager provideMapLayerManager(ControllerModule instance,
            ResProvider resProvider,
            MapController mapController,
            MapPreferences mapPreferences,
            FirebaseInteractor firebaseInteractor,
            UserPreferences userPreferences) {
        // checkNotNullFromProvides guards against a null manager from the module by throwing a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideMapLayerManager(resProvider, mapController, mapPreferences, firebaseInteractor, userPreferences));
    }
}
