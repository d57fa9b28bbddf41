/*
 * Property delegate that runs supplier once on first read and lets a later write replace the
 * value.
 */
package com.garvatro.citibike

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Lazy that allow to update value.
 * Kotlin lazy impl always have one default value.
 */
internal class ThreadSafeMutableLazy<T>(val supplier: () -> T) : ReadWriteProperty<Any?, T> {

  @Volatile
  private var supplied = false
  @Volatile
  private var value: T? = null

  override fun getValue(thisRef: Any?, property: KProperty<*>): T {
    // Double-checked locking: the second check inside the lock keeps racing readers from calling
    // supplier twice.
    if (!supplied) {
      synchronized(this) {
        if (!supplied) {
          value = supplier()
          supplied = true
        }
      }
    }
    @Suppress("UNCHECKED_CAST")
    return value as T
  }

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
    this.value = value
    supplied = true
  }
}
