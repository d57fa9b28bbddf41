/*
 * Declares a highest-priority interstitial stream and an onboarding-visibility stream.
 */
package com.garvatro.citibike.controllers.interstitial

import rx.Observable

interface InterstitialController {
    fun getHighestPriorityInterstitial(): rx.Observable<InterstitialType>
    fun observeShowOnBoarding(): Observable<Boolean>
}
