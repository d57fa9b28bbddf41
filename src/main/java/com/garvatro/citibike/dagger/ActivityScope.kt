package com.garvatro.citibike.dagger

/**
 * Annotation that indicated that scope for presenter is activity not global.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
