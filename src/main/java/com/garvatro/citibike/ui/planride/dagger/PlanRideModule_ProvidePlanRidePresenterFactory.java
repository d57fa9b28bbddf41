/*
 * Builds the plan-a-ride presenter for Dagger by handing sixteen resolved dependencies to
 * PlanRideModule.providePlanRidePresenter. The constructor and create only store the module and
 * the providers. get() asks each provider for its value, passes the values to the static
 * providePlanRidePresenter, and that method calls the module and rejects a null result. Because
 * nothing is resolved before get() runs, building this factory never creates any of the
 * dependencies.
 */
package com.garvatro.citibike.ui.planride.dagger;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.controllers.ABTestsController;
import com.garvatro.citibike.controllers.QrUnlockController;
import com.garvatro.citibike.controllers.quickrenew.QuickRenewController;
import com.garvatro.citibike.controllers.unlock.UnlockController;
import com.garvatro.citibike.data.MapDataProvider;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.push.PushManager;
import com.garvatro.citibike.ui.map.LocationController;
import com.garvatro.citibike.ui.map.ResProvider;
import com.garvatro.citibike.ui.planride.mvp.DirectionsMapPreviewPresenter;
import com.garvatro.citibike.ui.planride.mvp.DirectionsResultsMVP;
import com.garvatro.citibike.ui.planride.mvp.DirectionsSearchPresenter;
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP;
import com.garvatro.citibike.utils.NfcUtils;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the module plus one provider per presenter dependency, and keeps no built presenter
 * between calls.
 */
public final class PlanRideModule_ProvidePlanRidePresenterFactory implements Factory<PlanRideMVP.Presenter> {
  /**
   * The module is held as an instance because providePlanRidePresenter is an instance method on
   * it, and the module does the actual construction.
   */
  private final PlanRideModule module;

  private final Provider<DirectionsSearchPresenter> directionsSearchPresenterProvider;

  private final Provider<DirectionsResultsMVP.Presenter> directionsResultsPresenterProvider;

  private final Provider<DirectionsMapPreviewPresenter> directionsMapPreviewPresenterProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ApiInteractor> apiInteractorProvider;

  private final Provider<LocationController> locationControllerProvider;

  private final Provider<PlanRideMVP.Model> modelProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UnlockController> unlockControllerProvider;

  /**
   * Despite its name, this field is a Provider wrapping a MapDataProvider, like every other field
   * here, and get() calls .get() on it to obtain the MapDataProvider.
   */
  private final Provider<MapDataProvider> mapDataProvider;

  private final Provider<QuickRenewController> quickRenewControllerProvider;

  /**
   * This is also a Provider, here of ResProvider; the unsuffixed name does not mean it is the
   * ResProvider itself.
   */
  private final Provider<ResProvider> resProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<NfcUtils> nfcUtilsProvider;

  private final Provider<ABTestsController> abTestsControllerProvider;

  private final Provider<QrUnlockController> qrUnlockControllerProvider;

  public PlanRideModule_ProvidePlanRidePresenterFactory(PlanRideModule module,
      Provider<DirectionsSearchPresenter> directionsSearchPresenterProvider,
      Provider<DirectionsResultsMVP.Presenter> directionsResultsPresenterProvider,
      Provider<DirectionsMapPreviewPresenter> directionsMapPreviewPresenterProvider,
      Provider<Gson> gsonProvider, Provider<ApiInteractor> apiInteractorProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<PlanRideMVP.Model> modelProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UnlockController> unlockControllerProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<QuickRenewController> quickRenewControllerProvider,
      Provider<ResProvider> resProvider, Provider<PushManager> pushManagerProvider,
      Provider<NfcUtils> nfcUtilsProvider,
      Provider<ABTestsController> abTestsControllerProvider,
      Provider<QrUnlockController> qrUnlockControllerProvider) {
    // Only references are stored here and no provider is called, so a provider that cannot yet
    // supply a value causes no error until get() runs.
    this.module = module;
    this.directionsSearchPresenterProvider = directionsSearchPresenterProvider;
    this.directionsResultsPresenterProvider = directionsResultsPresenterProvider;
    this.directionsMapPreviewPresenterProvider = directionsMapPreviewPresenterProvider;
    this.gsonProvider = gsonProvider;
    this.apiInteractorProvider = apiInteractorProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.modelProvider = modelProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.unlockControllerProvider = unlockControllerProvider;
    this.mapDataProvider = mapDataProvider;
    this.quickRenewControllerProvider = quickRenewControllerProvider;
    this.resProvider = resProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.nfcUtilsProvider = nfcUtilsProvider;
    this.abTestsControllerProvider = abTestsControllerProvider;
    this.qrUnlockControllerProvider = qrUnlockControllerProvider;
  }

  @Override
  public PlanRideMVP.Presenter get() {
    // Java evaluates arguments left to right, so the providers are asked in field order, from
    // directionsSearchPresenterProvider first to qrUnlockControllerProvider last. The module
    // method runs only after all sixteen have returned, and an exception from any provider stops
    // get() before the module is reached. Nothing is cached, so calling get() twice runs the
    // module method twice; sharing one presenter instance has to come from whatever wraps this
    // factory.
    return providePlanRidePresenter(module, directionsSearchPresenterProvider.get(), directionsResultsPresenterProvider.get(), directionsMapPreviewPresenterProvider.get(), gsonProvider.get(), apiInteractorProvider.get(), locationControllerProvider.get(), modelProvider.get(), userPreferencesProvider.get(), unlockControllerProvider.get(), mapDataProvider.get(), quickRenewControllerProvider.get(), resProvider.get(), pushManagerProvider.get(), nfcUtilsProvider.get(), abTestsControllerProvider.get(), qrUnlockControllerProvider.get());
  }

  /**
   * This static equivalent of the constructor takes the same seventeen arguments in the same
   * order, so code that wires the graph never calls new directly.
   */
  public static PlanRideModule_ProvidePlanRidePresenterFactory create(PlanRideModule module,
      Provider<DirectionsSearchPresenter> directionsSearchPresenterProvider,
      Provider<DirectionsResultsMVP.Presenter> directionsResultsPresenterProvider,
      Provider<DirectionsMapPreviewPresenter> directionsMapPreviewPresenterProvider,
      Provider<Gson> gsonProvider, Provider<ApiInteractor> apiInteractorProvider,
      Provider<LocationController> locationControllerProvider,
      Provider<PlanRideMVP.Model> modelProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UnlockController> unlockControllerProvider,
      Provider<MapDataProvider> mapDataProvider,
      Provider<QuickRenewController> quickRenewControllerProvider,
      Provider<ResProvider> resProvider, Provider<PushManager> pushManagerProvider,
      Provider<NfcUtils> nfcUtilsProvider,
      Provider<ABTestsController> abTestsControllerProvider,
      Provider<QrUnlockController> qrUnlockControllerProvider) {
    return new PlanRideModule_ProvidePlanRidePresenterFactory(module, directionsSearchPresenterProvider, directionsResultsPresenterProvider, directionsMapPreviewPresenterProvider, gsonProvider, apiInteractorProvider, locationControllerProvider, modelProvider, userPreferencesProvider, unlockControllerProvider, mapDataProvider, quickRenewControllerProvider, resProvider, pushManagerProvider, nfcUtilsProvider, abTestsControllerProvider, qrUnlockControllerProvider);
  }

  /**
   * A caller that already holds the dependency instances can build the presenter here without
   * providers; get() also ends up here after resolving its providers.
   */
  public static PlanRideMVP.Presenter providePlanRidePresenter(PlanRideModule instance,
      DirectionsSearchPresenter directionsSearchPresenter,
      DirectionsResultsMVP.Presenter directionsResultsPresenter,
      DirectionsMapPreviewPresenter directionsMapPreviewPresenter, Gson gson,
      ApiInteractor apiInteractor, LocationController locationController, PlanRideMVP.Model model,
      UserPreferences userPreferences, UnlockController unlockController,
      MapDataProvider mapDataProvider, QuickRenewController quickRenewController,
      ResProvider resProvider, PushManager pushManager, NfcUtils nfcUtils,
      ABTestsController abTestsController, QrUnlockController qrUnlockController) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null presenter is never handed out; a non-null result is returned unchanged.
    return Preconditions.checkNotNullFromProvides(instance.providePlanRidePresenter(directionsSearchPresenter, directionsResultsPresenter, directionsMapPreviewPresenter, gson, apiInteractor, locationController, model, userPreferences, unlockController, mapDataProvider, quickRenewController, resProvider, pushManager, nfcUtils, abTestsController, qrUnlockController));
  }
}
