/*
 * Hard-codes each flag: card scanning returns true, the other two return false.
 */
package com.garvatro.citibike.controllers

class ABTestsControllerImpl : ABTestsController {
  override fun isCreditCardScanningEnabled(): Boolean = true
  override fun isWelcomeV2Enabled(): Boolean = false
  override fun isPostPurchaseHowToEndRideEnabled(): Boolean = false
}
