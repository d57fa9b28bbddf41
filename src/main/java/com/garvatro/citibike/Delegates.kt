/*
 * Exposes ThreadSafeMutableLazy construction as a function returning a read-write property
 * delegate for use with by.
 */
package com.garvatro.citibike

import kotlin.properties.ReadWriteProperty

fun <T> threadSafeMutableLazy(supplier: () -> T): ReadWriteProperty<Any?, T> =
    ThreadSafeMutableLazy(supplier)
