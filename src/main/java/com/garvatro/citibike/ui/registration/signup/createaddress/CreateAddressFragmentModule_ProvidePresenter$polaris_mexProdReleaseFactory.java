/*
 * Supplies a CreateAddressMVP.Presenter by calling
 * CreateAddressFragmentModule.providePresenter$polaris_mexProdRelease with a shipping-country
 * fetcher, sign-up preferences, user preferences and an API interactor. get() resolves all four
 * Providers on each call and passes the results, together with the stored module, to the static
 * method of the same name. That method rejects a null return. Because the static method is public,
 * a component that already holds the arguments, such as DaggerCreateAddressFragmentComponent, can
 * call it without creating this factory at all.
 */
package com.garvatro.citibike.ui.registration.signup.createaddress;

import com.garvatro.citibike.api.motivateLayer.ApiInteractor;
import com.garvatro.citibike.data.providers.ShippingCountryDataFetcher;
import com.garvatro.citibike.prefs.SignUpPreferences;
import com.garvatro.citibike.prefs.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreateAddressFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory
    implements Factory<CreateAddressMVP.Presenter> {
  private final CreateAddressFragmentModule module;

  private final Provider<ShippingCountryDataFetcher> shippingCountryDataFetcherProvider;

  private final Provider<SignUpPreferences> signUpPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ApiInteractor> interactorProvider;

  public CreateAddressFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory(
      CreateAddressFragmentModule module,
      Provider<ShippingCountryDataFetcher> shippingCountryDataFetcherProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ApiInteractor> interactorProvider) {
    // Only stores the module and providers; nothing is resolved until get runs.
    this.module = module;
    this.shippingCountryDataFetcherProvider = shippingCountryDataFetcherProvider;
    this.signUpPreferencesProvider = signUpPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CreateAddressMVP.Presenter get() {
    // The four providers are resolved in parameter order and the module is asked again on every
    // get, so how many presenters exist depends on what the module method returns.
    return providePresenter$polaris_mexProdRelease(
        module,
        shippingCountryDataFetcherProvider.get(),
        signUpPreferencesProvider.get(),
        userPreferencesProvider.get(),
        interactorProvider.get());
  }

  public static CreateAddressFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory create(
      CreateAddressFragmentModule module,
      Provider<ShippingCountryDataFetcher> shippingCountryDataFetcherProvider,
      Provider<SignUpPreferences> signUpPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ApiInteractor> interactorProvider) {
    // Same as the constructor; kept alongside it as a static entry point.
    return new CreateAddressFragmentModule_ProvidePresenter$polaris_mexProdReleaseFactory(
        module,
        shippingCountryDataFetcherProvider,
        signUpPreferencesProvider,
        userPreferencesProvider,
        interactorProvider);
  }

  public static CreateAddressMVP.Presenter providePresenter$polaris_mexProdRelease(
      CreateAddressFragmentModule instance,
      ShippingCountryDataFetcher shippingCountryDataFetcher,
      SignUpPreferences signUpPreferences,
      UserPreferences userPreferences,
      ApiInteractor interactor) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of this path never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(
        instance.providePresenter$polaris_mexProdRelease(
            shippingCountryDataFetcher, signUpPreferences, userPreferences, interactor));
  }
}
