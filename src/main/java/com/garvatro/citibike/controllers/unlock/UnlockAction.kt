/*
 * Callbacks the unlock flow uses to show outcomes and prompts on screen. Only
 * showRegistrationTerms and renew return Observables, letting the caller wait for the user's
 * answer or a renewed Member before going on.
 */
package com.garvatro.citibike.controllers.unlock

import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.Member
import com.garvatro.citibike.models.MapLocation
import rx.Observable

interface UnlockAction {
  fun showError(error: PolarisException)
  fun showGenericError()
  fun showRegistrationTerms(): Observable<Boolean>
  fun viewPasses(passType: String)
  fun rentalDenied()
  fun renew(): Observable<Member>
  fun showMembershipIsExpiredButCannotPurchase()
  fun showOnlyAccountHolderCanQuickRenew()
  fun showSmartBikeUnlockSuccess()
  fun showSmartBikeUnlockTimeout()
  fun showRentSmartBikeWithNfc()
  fun showRentSmartBikeWithNumber()
  fun showRentBikeWithCode(mapLocation: MapLocation)
}
