/*
 * Produces the LocationController type that the map and quick renew factories in this package ask
 * for. It holds providers for a Context, a Play services LocationRequest, a ResProvider, a
 * FirebaseInteractor and a PermissionChecker. All five are resolved when get() is called and
 * passed through the static provideLocationController to ControllerModule, which must not return
 * null.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.api.firebase.FirebaseInteractor;
import com.garvatro.citibike.helpers.PermissionChecker;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.google.android.gms.location.LocationRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideLocationControllerFactory
        implements Factory<LocationController> {

    private final ControllerModule module;

    private final Provider<Context> contextProvider;

    private final Provider<LocationRequest> locationRequestProvider;

    /**
     * This is a Provider of ResProvider; calling get() on it obtains the ResProvider that is
     * passed as the module's third argument.
     */
    private final Provider<ResProvider> resProvider;

    private final Provider<FirebaseInteractor> firebaseInteractorProvider;

    private final Provider<PermissionChecker> permissionCheckerProvider;

    public ControllerModule_ProvideLocationControllerFactory(ControllerModule module,
            Provider<Context> contextProvider,
            Provider<LocationRequest> locationRequestProvider,
            Provider<ResProvider> resProvider,
            Provider<FirebaseInteractor> firebaseInteractorProvider,
            Provider<PermissionChecker> permissionCheckerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.locationRequestProvider = locationRequestProvider;
        this.resProvider = resProvider;
        this.firebaseInteractorProvider = firebaseInteractorProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
    }

    @Override
    public LocationController get() {
        // Each call resolves all five providers anew and calls the module again. This class keeps
        // no LocationController, so on its own it makes one module call per get().
        return provideLocationController(module,
                contextProvider.get(), locationRequestProvider.get(), resProvider.get(),
                firebaseInteractorProvider.get(), permissionCheckerProvider.get());
    }

    public static ControllerModule_ProvideLocationControllerFactory create(
            ControllerModule module, Provider<Context> contextProvider,
            Provider<LocationRequest> locationRequestProvider,
            Provider<ResProvider> resProvider,
            Provider<FirebaseInteractor> firebaseInteractorProvider,
            Provider<PermissionChecker> permissionCheckerProvider) {
        return new ControllerModule_ProvideLocationControllerFactory(module, contextProvider, locationRequestProvider, resProvider, firebaseInteractorProvider, permissionCheckerProvider);
    }

    /**
     * Usable without a factory instance when the five values are already at hand. It differs from
     * get() only in skipping the providers; the null check still applies.
     */
    public static LocationController provideLocationController(
            ControllerModule instance,
            Context context,
            LocationRequest locationRequest,
            ResProvider resProvider,
            FirebaseInteractor interactor,
            PermissionChecker permissionChecker) {
        // A null from ControllerModule.provideLocationController becomes a NullPointerException
        // here instead of a null handed to the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideLocationController(context, locationRequest, resProvider, interactor, permissionChecker));
    }
}
