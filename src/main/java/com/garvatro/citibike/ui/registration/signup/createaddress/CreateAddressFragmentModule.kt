/*
 * Binds the address presenter interface to CreateAddressPresenter. Dagger supplies the shipping
 * country fetcher, the sign-up and user preferences and the API interactor from the graph. The
 * method has no scope annotation, so each injection builds a new presenter.
 */
package com.garvatro.citibike.ui.registration.signup.createaddress

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.data.providers.ShippingCountryDataFetcher
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.prefs.UserPreferences

import dagger.Module
import dagger.Provides

@Module
class CreateAddressFragmentModule {

    @Provides
    internal fun providePresenter(shippingCountryDataFetcher: ShippingCountryDataFetcher,
                                  signUpPreferences: SignUpPreferences,
                                  userPreferences: UserPreferences,
                                  interactor: ApiInteractor): CreateAddressMVP.Presenter {
        return CreateAddressPresenter(shippingCountryDataFetcher, signUpPreferences, userPreferences, interactor)
    }
}
