/*
 * Logs a member in through a chain of Rx steps. The chain calls the API login with the stored
 * device id, then does a Firebase custom-token sign-in that needs Google Play services, then
 * forces a member-data fetch. Once all of these succeed, it emits the original LoginResponse.
 * Login state is stored only after the Firebase sign-in reports true, and a failure at any step
 * clears it again through logOut.
 */
package com.garvatro.citibike.helpers

import android.content.Context
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.model.LoginResponse
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.data.providers.member.MemberData
import com.garvatro.citibike.prefs.UserPreferences
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import rx.Observable
import rx.subscriptions.CompositeSubscription

open class LoginHelper(private val userPreferences: UserPreferences,
                  private val firebaseInteractor: FirebaseInteractor,
                  private val apiInteractor: ApiInteractor,
                  private val generalAnalyticsController: GeneralAnalyticsController,
                  private val memberData: MemberData,
                  private val context: Context) {

    protected val subscriptions = CompositeSubscription()

    open fun login(username: String, password: String): Observable<LoginResponse> {
        return apiInteractor.login(username, password, userPreferences.deviceId)
                .flatMap { loginResponse ->
                    return@flatMap signInToAnalytics(loginResponse)
                }
                .flatMap { loginResponse -> memberData.fetch(true, false).toCompletable().andThen(Observable.just(loginResponse)) }
                .doOnError {
                    // This runs on an error from any step, so a member fetch that fails after
                    // logIn has stored the response still leaves the user logged out.
                    userPreferences.logOut()
                }
    }

    private fun signInToAnalytics(response: LoginResponse): Observable<LoginResponse> {
        // Availability is read as soon as this method runs, which is inside the first flatMap,
        // after the API login has emitted. A null firebaseToken makes the !! throw inside flatMap,
        // and that reaches the subscriber as an error.
        return Observable.just(isGooglePlayServicesAvailable())
                .flatMap { isAvailable ->
                    if (isAvailable) firebaseInteractor.signInWithCustomToken(response.firebaseToken!!)
                    else Observable.error(PolarisException.makeUnknownException().withTag("PLAY_SERVICES"))
                }
                .flatMap { isSignedIn ->
                    if (isSignedIn) {
                        // The login event is logged before the response is saved to preferences.
                        generalAnalyticsController.logEventLogin()
                        userPreferences.logIn(response)
                        return@flatMap Observable.just(response)
                    } else {
                        // A sign-in that completes with false becomes a networking error, which
                        // triggers the logOut in login.
                        return@flatMap Observable.error<LoginResponse>(PolarisException.makeNetworkingException())
                    }
                }
    }

    private fun isGooglePlayServicesAvailable() : Boolean {
        // Any status other than SUCCESS counts as unavailable, including one the user could
        // resolve by updating.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

}
