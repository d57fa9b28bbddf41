package com.garvatro.citibike.dagger

import dagger.Module

/**
 * Module of RideTrackingServiceComponent. The service's fields are all served by the app
 * component, so this module binds nothing of its own.
 */
@Module
class RideTrackingServiceModule
