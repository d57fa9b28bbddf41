/*
 * Ends the user's session by calling the server logout with the stored access token, member id and
 * device id, then wiping local state. The same local cleanup runs whether that call emits or
 * fails. Callers can therefore treat the returned observable as completing a logout even when the
 * network request errors.
 */
package com.garvatro.citibike.ui.logout

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.prefs.PaymentPreferences
import com.garvatro.citibike.prefs.RideCodesPreferences
import com.garvatro.citibike.prefs.SignUpPreferences
import com.garvatro.citibike.prefs.UserPreferences
import com.google.firebase.auth.FirebaseAuth
import rx.Observable

class LogoutControllerImpl(
    private val mUserPreferences: UserPreferences,
    private val mPaymentPreferences: PaymentPreferences,
    private val mSignUpPreferences: SignUpPreferences,
    private val mRideCodesPreferences: RideCodesPreferences,
    private val apiInteractor: ApiInteractor,
    private val mFirebaseAuth: FirebaseAuth,
    private val generalAnalyticsController: GeneralAnalyticsController
) : LogoutController {
    override fun forceLogout(): Observable<Unit> {
        // Cleanup runs in map for each emitted item, or in doOnError on failure; onErrorReturn
        // then swallows the error, so subscribers get Unit instead of an error either way.
        return apiInteractor.logout(
            mUserPreferences.accessToken,
            mUserPreferences.memberId,
            mUserPreferences.deviceId
        ).map { onLogoutComplete() }.doOnError { onLogoutComplete() }.onErrorReturn { Unit }
    }

    /**
     * The logout event is logged before analytics user data is cleared. Afterwards user, sign-up,
     * payment and ride-code preferences are reset and Firebase is signed out.
     */
    private fun onLogoutComplete() {
        generalAnalyticsController.logEventLogout()
        mUserPreferences.logOut()
        mFirebaseAuth.signOut()
        mSignUpPreferences.restartSignUp()
        mPaymentPreferences.restartPayment()
        mRideCodesPreferences.clean()
        generalAnalyticsController.clearUserData()
    }
}
