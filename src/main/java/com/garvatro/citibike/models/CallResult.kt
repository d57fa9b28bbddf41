/*
 * Sealed states for a call: idle, loading, success holding its value, or an error wrapping an
 * exception; every state also implements RewardResult.
 */
package com.garvatro.citibike.models

sealed interface CallResult<out T> {
    object Idle : CallResult<Nothing>, RewardResult
    object Loading : CallResult<Nothing>, RewardResult
    data class Success<out T>(val result: T) : CallResult<T>, RewardResult
    data class UnknownError(val exception: java.lang.Exception) : CallResult<Exception>, RewardResult
}
