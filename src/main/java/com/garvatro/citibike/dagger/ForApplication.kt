package com.garvatro.citibike.dagger

import javax.inject.Qualifier

/**
 * Marks a Context binding as the application context, never an activity.
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ForApplication
