/*
 * Supplies a QuickRenewController that ControllerModule builds from eight dependencies: config
 * data, a Gson instance, MemberData, the main screen model, an ApiInteractor, a UserController, a
 * GeneralAnalyticsController and a LocationController. Each dependency is held behind a javax
 * Provider and resolved only when get() runs, in the order the constructor lists them. The
 * resolved values pass through the static provideQuickRenewController to the module, and a null
 * result is turned into an exception. The LocationController slot takes the type produced by
 * ControllerModule_ProvideLocationControllerFactory.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.UserController;
import com.garvatro.citibike.controllers.quickrenew.QuickRenewController;
import com.garvatro.citibike.data.providers.member.MemberData;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.interfaces.ConfigDataProvider;
import com.garvatro.citibike.ui.main.MainMVP;
import com.garvatro.citibike.ui.map.LocationController;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideQuickRenewControllerFactory
        implements Factory<QuickRenewController> {

    private final ControllerModule module;
    /**
     * This field is the Provider that yields a ConfigDataProvider. Its get() returns the
     * ConfigDataProvider passed on as the first module argument.
     */
    private final Provider<ConfigDataProvider> configDataProvider;
    /**
     * The Gson comes from the graph rather than being created here, so its serialization settings
     * are whatever the bound instance carries.
     */
    private final Provider<Gson> gsonProvider;
    private final Provider<MemberData> memberDataProvider;
    /**
     * Named modelProvider; it yields the MainMVP.MainModel passed as the module's fourth argument.
     */
    private final Provider<MainMVP.MainModel> modelProvider;
    private final Provider<ApiInteractor> apiInteractorProvider;
    private final Provider<UserController> userControllerProvider;
    private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;
    private final Provider<LocationController> locationControllerProvider;

    /**
     * Only assigns the module and the eight providers. None is called or null-checked, so a
     * missing provider shows up later as a NullPointerException from get().
     */
    public ControllerModule_ProvideQuickRenewControllerFactory(ControllerModule module,
                                                               Provider<ConfigDataProvider> configDataProvider,
                                                               Provider<Gson> gsonProvider,
                                                               Provider<MemberData> memberDataProvider,
                                                               Provider<MainMVP.MainModel> modelProvider,
                                                               Provider<ApiInteractor> apiInteractorProvider,
                                                               Provider<UserController> userControllerProvider,
                                                               Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
                                                               Provider<LocationController> locationControllerProvider) {
        this.module = module;
        this.configDataProvider = configDataProvider;
        this.gsonProvider = gsonProvider;
        this.memberDataProvider = memberDataProvider;
        this.modelProvider = modelProvider;
        this.apiInteractorProvider = apiInteractorProvider;
        this.userControllerProvider = userControllerProvider;
        this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
        this.locationControllerProvider = locationControllerProvider;
    }

    @Override
    public QuickRenewController get() {
        // Worked order: configDataProvider is asked first and locationControllerProvider last. If
        // memberDataProvider throws, the model, API, user, analytics and location providers are
        // skipped and no QuickRenewController is built.
        return provideQuickRenewController(module,
        configDataProvider.get(),
        gsonProvider.get(),
        memberDataProvider.get(),
        modelProvider.get(),
        apiInteractorProvider.get(),
        userControllerProvider.get(),
        generalAnalyticsControllerProvider.get(),
        locationControllerProvider.get());
    }

    /**
     * Static counterpart of the constructor. Its nine parameters keep the constructor's order,
     * which also matches the order in which get() passes values on.
     */
    public static ControllerModule_ProvideQuickRenewControllerFactory create(ControllerModule module,
                                                                             Provider<ConfigDataProvider> configDataProvider,
                                                                             Provider<Gson> gsonProvider,
                                                                             Provider<MemberData> memberDataProvider,
                                                                             Provider<MainMVP.MainModel> modelProvider,
                                                                             Provider<ApiInteractor> apiInteractorProvider,
                                                                             Provider<UserController> userControllerProvider,
                                                                             Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider,
                                                                             Provider<LocationController> locationControllerProvider) {
        return new ControllerModule_ProvideQuickRenewControllerFactory(module, configDataProvider, gsonProvider, memberDataProvider, modelProvider, apiInteractorProvider, userControllerProvider, generalAnalyticsControllerProvider, locationControllerProvider);
    }

    /**
     * Takes already resolved values, so a caller holding all eight can obtain a controller without
     * providers, still subject to the null check below.
     */
    public static QuickRenewController provideQuickRenewController(ControllerModule instance,
                                                                   ConfigDataProvider configDataProvider,
                                                                   Gson gson,
                                                                   MemberData memberData,
                                                                   MainMVP.MainModel model,
                                                                   ApiInteractor apiInteractor,
                                                                   UserController userController,
                                                                   GeneralAnalyticsController generalAnalyticsController,
                                                                   LocationController locationController) {
        // checkNotNullFromProvides throws a NullPointerException when the module method returns
        // null, so get() either returns a controller or throws.
        return Preconditions.checkNotNullFromProvides(instance.provideQuickRenewController(configDataProvider, gson, memberData, model, apiInteractor, userController, generalAnalyticsController, locationController));
    }
}
