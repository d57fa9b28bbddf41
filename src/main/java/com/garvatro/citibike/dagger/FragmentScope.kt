/*
 * A runtime-retained Dagger scope: one instance per fragment component.
 */
package com.garvatro.citibike.dagger

import javax.inject.Scope

@Scope
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
