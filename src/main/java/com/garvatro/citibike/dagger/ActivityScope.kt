package com.garvatro.citibike.dagger

import javax.inject.Scope

/**
 * Annotation that indicated that scope for presenter is activity not global.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
