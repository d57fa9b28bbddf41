package com.garvatro.citibike

import com.garvatro.citibike.dagger.AppComponent

/**
 * Concrete flavor behavior that inherits every lazily built dependency from FlavorBaseBehavior
 * unchanged.
 */
class FlavorBehavior(appComponent: AppComponent): FlavorBaseBehavior(appComponent)
