/*
 * Supplies a HealthTrackController to the dependency graph by asking ControllerModule to build one
 * from the Context its provider yields. The constructor or create() only stores the module and the
 * provider. get() resolves the Context at call time and routes both through the static
 * provideHealthTrackController, which rejects a null result.
 */
package com.garvatro.citibike.dagger;

import android.content.Context;

import com.garvatro.citibike.helpers.HealthTrackController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideHealthTrackControllerFactory
        implements Factory<HealthTrackController> {

    private final ControllerModule module;
    private final Provider<Context> contextProvider;

    public ControllerModule_ProvideHealthTrackControllerFactory(ControllerModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public HealthTrackController get() {
        // The Context is fetched here on each call rather than at construction, so building this
        // factory never touches it.
        return provideHealthTrackController(module, contextProvider.get());
    }

    public static ControllerModule_ProvideHealthTrackControllerFactory create(ControllerModule module, Provider<Context> contextProvider) {
        return new ControllerModule_ProvideHealthTrackControllerFactory(module, contextProvider);
    }

    public static HealthTrackController provideHealthTrackController(ControllerModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideHealthTrackController(context));
    }
}
