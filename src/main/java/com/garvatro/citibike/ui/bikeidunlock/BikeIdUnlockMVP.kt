/*
 * Contract for the bike-ID unlock screen: the presenter takes the typed ID and decides whether
 * continue is enabled, and the view shows progress, results and errors.
 */
package com.garvatro.citibike.ui.bikeidunlock

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams

interface BikeIdUnlockMVP {

  interface View : MVP.View {
    /**
     * In BikeIdUnlockActivity this returns DOCKED or DOCKLESS, defaulting to DOCKLESS.
     */
    fun getUnlockType(): String
    fun showProgress()
    fun showDocklessAlert(message: Int, price: String)
    fun showSuccess()
    fun showBikeUnlockTimeout()
    fun showLyftAccountLinkTakeOver(params: LyftAccountLinkParams)
    fun showError(exception: PolarisException)
  }

  interface Presenter : MVP.Presenter {
    fun onUnlockClick(bikeId: String)
    // check if unlock button within a view should be enabled
    fun isInputEnabled(inputLength: Int): Boolean
  }

  interface Model : MVP.Model
}
