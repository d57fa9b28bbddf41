/*
 * Dagger module that binds the identity verification presenter, built from SignUpPreferences taken
 * from the graph.
 */
package com.garvatro.citibike.ui.registration.signup.identityverification

import com.garvatro.citibike.prefs.SignUpPreferences

import dagger.Module
import dagger.Provides

@Module
class IdentityVerificationFragmentModule {

  @Provides
  internal fun providePresenter(signUpPreferences: SignUpPreferences): IdentityVerificationMVP.Presenter {
    return IdentityVerificationPresenter(signUpPreferences)
  }

}
