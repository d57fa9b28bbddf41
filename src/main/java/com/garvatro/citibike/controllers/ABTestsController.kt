/*
 * Declares three parameterless boolean queries, one per experiment flag.
 */
package com.garvatro.citibike.controllers

interface ABTestsController {
  fun isCreditCardScanningEnabled(): Boolean
  fun isWelcomeV2Enabled(): Boolean
  fun isPostPurchaseHowToEndRideEnabled(): Boolean
}
