package com.garvatro.citibike.ui.stations.dagger

import dagger.Module

/**
 * Module of StationsListComponent. Every binding the stations list exposes is taken from the app
 * component, so this module binds nothing of its own.
 */
@Module
class StationsListModule
