/*
 * Fragment-scoped Dagger component that injects IdentityVerificationFragment. It uses this
 * package's module together with bindings exposed by SignUpActivityComponent, which must be
 * supplied when building it.
 */
package com.garvatro.citibike.ui.registration.signup.identityverification

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.ui.registration.signup.SignUpActivityComponent

import dagger.Component

@FragmentScope
@Component(modules = arrayOf(IdentityVerificationFragmentModule::class), dependencies = arrayOf(SignUpActivityComponent::class))
interface IdentityVerificationFragmentComponent : BaseFragmentComponent {
  fun inject(fragment: IdentityVerificationFragment)
}
