/*
 * Fills the four injected fields of a PlanRideActivity from Dagger providers. injectMembers asks
 * each provider for a value, in the order presenter, model, ride codes helper and NFC view, and
 * passes it to a matching static setter. Those setters are public, so a component can also assign
 * a single field directly with a value it already holds.
 */
package com.garvatro.citibike.ui.planride.activity;

import com.garvatro.citibike.helpers.RideCodesHelper;
import com.garvatro.citibike.ui.nfc.NfcMVP;
import com.garvatro.citibike.ui.planride.mvp.PlanRideMVP;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlanRideActivity_MembersInjector
    implements MembersInjector<PlanRideActivity> {
  /**
   * Providers are kept rather than values, so values are fetched only when injectMembers runs, not
   * when the injector is built.
   */
  private final Provider<PlanRideMVP.Presenter> presenterProvider;

  private final Provider<PlanRideMVP.Model> modelProvider;

  private final Provider<RideCodesHelper> rideCodesHelperProvider;

  private final Provider<NfcMVP.View> nfcViewProvider;

  public PlanRideActivity_MembersInjector(
      Provider<PlanRideMVP.Presenter> presenterProvider,
      Provider<PlanRideMVP.Model> modelProvider,
      Provider<RideCodesHelper> rideCodesHelperProvider,
      Provider<NfcMVP.View> nfcViewProvider) {
    this.presenterProvider = presenterProvider;
    this.modelProvider = modelProvider;
    this.rideCodesHelperProvider = rideCodesHelperProvider;
    this.nfcViewProvider = nfcViewProvider;
  }

  /**
   * Factory with the same arguments as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<PlanRideActivity> create(
      Provider<PlanRideMVP.Presenter> presenterProvider,
      Provider<PlanRideMVP.Model> modelProvider,
      Provider<RideCodesHelper> rideCodesHelperProvider,
      Provider<NfcMVP.View> nfcViewProvider) {
    return new PlanRideActivity_MembersInjector(presenterProvider, modelProvider, rideCodesHelperProvider, nfcViewProvider);
  }

  @Override
  public void injectMembers(PlanRideActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectModel(instance, modelProvider.get());
    injectRideCodesHelper(instance, rideCodesHelperProvider.get());
    injectNfcView(instance, nfcViewProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible to this package; no null check is done
   * here.
   */
  public static void injectPresenter(PlanRideActivity instance, PlanRideMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectModel(PlanRideActivity instance, PlanRideMVP.Model model) {
    instance.model = model;
  }

  public static void injectRideCodesHelper(PlanRideActivity instance, RideCodesHelper rideCodesHelper) {
    instance.rideCodesHelper = rideCodesHelper;
  }

  public static void injectNfcView(PlanRideActivity instance, NfcMVP.View nfcView) {
    instance.nfcView = nfcView;
  }
}
