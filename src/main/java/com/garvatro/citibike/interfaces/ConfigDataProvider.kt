/*
 * Declares how configuration is read: getConfig returns an Observable and takes a refresh flag,
 * and the other getters return single typed settings.
 */
package com.garvatro.citibike.interfaces

import com.garvatro.citibike.models.Config

import rx.Observable

interface ConfigDataProvider {

    fun getConfig(refresh: Boolean): Observable<Config>

    fun getPublicKey(): String?

    fun getMinimumAge(): Int

    fun getOutsideServiceAreaFee(): Int?

    fun getTaxIncluded(): Boolean

    fun getMobileMaxDelayBetweenBikeDefectAndBikeInMs(): Long

    fun getCurrencyCode(): String

}
