/*
 * Subcomponent that injects RideTrackingService using RideTrackingServiceModule bindings under
 * ActivityScope.
 */
package com.garvatro.citibike.dagger

import com.garvatro.citibike.services.RideTrackingService
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = arrayOf(RideTrackingServiceModule::class))
interface RideTrackingServiceComponent {
    fun inject(service: RideTrackingService)
}
