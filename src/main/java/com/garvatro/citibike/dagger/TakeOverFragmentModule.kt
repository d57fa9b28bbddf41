package com.garvatro.citibike.dagger

import dagger.Module

/**
 * Module of TakeOverFragmentComponent. The fragment's presenter comes from the take-over activity
 * component, so this module binds nothing of its own.
 */
@Module
class TakeOverFragmentModule
