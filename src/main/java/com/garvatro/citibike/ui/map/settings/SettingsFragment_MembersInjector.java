/*
 * Fills five dependency fields of a SettingsFragment: user preferences, the API interactor, the
 * settings presenter, a location helper and the analytics controller. The constructor or create()
 * stores one provider per field. injectMembers() pulls from each provider in turn and passes the
 * value to a static setter that assigns the field. Providers are only read during injectMembers(),
 * never at construction.
 */
package com.garvatro.citibike.ui.map.settings;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.helpers.GeneralAnalyticsController;
import com.garvatro.citibike.helpers.LocationHelper;
import com.garvatro.citibike.prefs.UserPreferences;
import com.garvatro.citibike.ui.map.settings.mvp.SettingsMVP;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for SettingsFragment; each get() runs on every injection, so sharing depends on the providers.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ApiInteractor> interactorProvider;

  private final Provider<SettingsMVP.Presenter> presenterProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider;

  /**
   * Stores the providers as given; a null provider is only noticed when injectMembers() calls
   * get() on it.
   */
  public SettingsFragment_MembersInjector(Provider<UserPreferences> userPreferencesProvider, Provider<ApiInteractor> interactorProvider, Provider<SettingsMVP.Presenter> presenterProvider, Provider<LocationHelper> locationHelperProvider, Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.interactorProvider = interactorProvider;
    this.presenterProvider = presenterProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.generalAnalyticsControllerProvider = generalAnalyticsControllerProvider;
  }

  /**
   * Static factory that takes the providers in the same order as the constructor.
   */
  public static MembersInjector<SettingsFragment> create(Provider<UserPreferences> userPreferencesProvider, Provider<ApiInteractor> interactorProvider, Provider<SettingsMVP.Presenter> presenterProvider, Provider<LocationHelper> locationHelperProvider, Provider<GeneralAnalyticsController> generalAnalyticsControllerProvider) {
    return new SettingsFragment_MembersInjector(userPreferencesProvider, interactorProvider, presenterProvider, locationHelperProvider, generalAnalyticsControllerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Fields are filled in this fixed order, so if one provider's get() throws, every field after
    // it stays unset on the fragment.
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectInteractor(instance, interactorProvider.get());
    // The presenter comes from its own provider like the others; nothing here connects it to the
    // interactor or the fragment beyond this assignment.
    injectPresenter(instance, presenterProvider.get());
    injectLocationHelper(instance, locationHelperProvider.get());
    injectGeneralAnalyticsController(instance, generalAnalyticsControllerProvider.get());
  }

  /**
   * Writes straight into the field, which must stay non-private for this to compile.
   */
  public static void injectUserPreferences(SettingsFragment instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectInteractor(SettingsFragment instance, ApiInteractor interactor) {
    instance.interactor = interactor;
  }

  /**
   * Overwrites any presenter already on the fragment; a repeated injectMembers() replaces all five
   * fields.
   */
  public static void injectPresenter(SettingsFragment instance, SettingsMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLocationHelper(SettingsFragment instance, LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }

  /**
   * Called last, so the analytics controller is set only after the other four provider calls have
   * succeeded.
   */
  public static void injectGeneralAnalyticsController(SettingsFragment instance, GeneralAnalyticsController generalAnalyticsController) {
    instance.generalAnalyticsController = generalAnalyticsController;
  }
}
