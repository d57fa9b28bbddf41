/*
 * Supplies a MapController that ControllerModule assembles from a LocationController, a
 * MapCameraController, a ResProvider, a LocationHelper and a PermissionChecker. The
 * LocationController slot takes the type that ControllerModule_ProvideLocationControllerFactory
 * yields. MapController is in turn the type the map layer factory asks for. get() pulls all five
 * values, then the static provideMapController calls the module and refuses a null result.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.helpers.LocationHelper;
import com.garvatro.citibike.helpers.PermissionChecker;
import com.garvatro.citibike.ui.main.MapCameraController;
import com.garvatro.citibike.ui.main.MapController;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.ResProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideMapControllerFactory
        implements Factory<MapController> {

    private final ControllerModule module;

    private final Provider<LocationController> locationControllerProvider;

    /**
     * Named cameraControllerProvider but typed for MapCameraController; its value fills the
     * module's second argument.
     */
    private final Provider<MapCameraController> cameraControllerProvider;

    private final Provider<ResProvider> resProvider;

    private final Provider<LocationHelper> locationHelperProvider;

    private final Provider<PermissionChecker>  permissionCheckerProvider;

    public ControllerModule_ProvideMapControllerFactory(ControllerModule module,
            Provider<LocationController> locationControllerProvider,
            Provider<MapCameraController> cameraControllerProvider,
            Provider<ResProvider> resProvider, Provider<LocationHelper> locationHelperProvider,
            Provider<PermissionChecker> permissionCheckerProvider) {
        this.module = module;
        this.locationControllerProvider = locationControllerProvider;
        this.cameraControllerProvider = cameraControllerProvider;
        this.resProvider = resProvider;
        this.locationHelperProvider = locationHelperProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
    }

    @Override
    public MapController get() {
        // Providers are invoked left to right, so the LocationController is obtained before the
        // camera controller. A failure in an earlier provider stops the later ones and the module
        // call.
        return provideMapController(module,
                locationControllerProvider.get(), cameraControllerProvider.get(),
                resProvider.get(), locationHelperProvider.get(), permissionCheckerProvider.get());
    }

    public static ControllerModule_ProvideMapControllerFactory create(
            ControllerModule module, Provider<LocationController> locationControllerProvider,
            Provider<MapCameraController> cameraControllerProvider,
            Provider<ResProvider> resProvider, Provider<LocationHelper> locationHelperProvider,
            Provider<PermissionChecker> permissionCheckerProvider) {
        return new ControllerModule_ProvideMapControllerFactory(module, locationControllerProvider, cameraControllerProvider, resProvider, locationHelperProvider, permissionCheckerProvider);
    }

    /**
     * Lets a caller that already holds the five objects get a MapController through the same null
     * check without building a factory.
     */
    public static MapController provideMapController(
            ControllerModule instance, LocationController locationController,
            MapCameraController cameraController, ResProvider resProvider,
            LocationHelper locationHelper, PermissionChecker permissionChecker) {
        return Preconditions.checkNotNullFromProvides(instance.provideMapController(locationController, cameraController, resProvider, locationHelper, permissionChecker));
    }
}
