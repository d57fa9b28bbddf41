/*
 * Creates CreateAddressPresenter objects from a country data provider, a CreateAddressMVP.Model,
 * user preferences and an API interactor. get() resolves each Provider and passes the values to
 * newInstance, which calls the constructor, so each get builds a new presenter. newInstance can
 * also be called directly with ready values. No null check is made on the result because a
 * constructor cannot return null.
 */
package com.garvatro.citibike.ui.registration.signup.createaddress;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.data.providers.CountryDataProvider;
import com.garvatro.citibike.prefs.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateAddressPresenter_Factory implements Factory<CreateAddressPresenter> {
  private final Provider<CountryDataProvider> shippingCountryDataProvider;

  private final Provider<CreateAddressMVP.Model> signUpModelProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ApiInteractor> interactorProvider;

  public CreateAddressPresenter_Factory(
      Provider<CountryDataProvider> shippingCountryDataProvider,
      Provider<CreateAddressMVP.Model> signUpModelProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ApiInteractor> interactorProvider) {
    this.shippingCountryDataProvider = shippingCountryDataProvider;
    this.signUpModelProvider = signUpModelProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CreateAddressPresenter get() {
    // Providers are resolved in the constructor's parameter order on every call.
    return newInstance(
        shippingCountryDataProvider.get(),
        signUpModelProvider.get(),
        userPreferencesProvider.get(),
        interactorProvider.get());
  }

  public static CreateAddressPresenter_Factory create(
      Provider<CountryDataProvider> shippingCountryDataProvider,
      Provider<CreateAddressMVP.Model> signUpModelProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ApiInteractor> interactorProvider) {
    return new CreateAddressPresenter_Factory(
        shippingCountryDataProvider, signUpModelProvider, userPreferencesProvider, interactorProvider);
  }

  /**
   * Arguments pass through unchanged; null values reach the constructor as given.
   */
  public static CreateAddressPresenter newInstance(
      CountryDataProvider shippingCountryDataProvider,
      CreateAddressMVP.Model signUpModel,
      UserPreferences userPreferences,
      ApiInteractor interactor) {
    return new CreateAddressPresenter(
        shippingCountryDataProvider, signUpModel, userPreferences, interactor);
  }
}
