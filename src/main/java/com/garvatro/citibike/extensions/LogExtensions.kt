package com.garvatro.citibike.extensions

import android.util.Log

/**
 * Tag for callers without a class name of their own, such as anonymous objects.
 */
const val DEFAULT_LOG_TAG = "Polaris"

/**
 * Debug log tagged with the caller's class name. The message is a lambda so call sites read like
 * d { "..." }.
 */
inline fun Any.d(message: () -> String) {
    // A null or empty tag falls back to DEFAULT_LOG_TAG. message() runs on every call.
    Log.d(tag()?.takeIf { it.isNotEmpty() } ?: DEFAULT_LOG_TAG, message())
}
