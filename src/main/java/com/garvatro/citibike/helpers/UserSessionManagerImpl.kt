/*
 * Checks whether the logged-in session is still valid and forces a logout when it is not.
 * checkUserSession turns the server login check into a status and logs the user out first for any
 * non-OK result. validateUserSession runs that check and publishes the result on the
 * PublishSubject behind userSessionStatus. Because it is a PublishSubject, only observers already
 * subscribed when a check completes see that status.
 */
package com.garvatro.citibike.helpers

import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.ui.logout.LogoutController
import com.garvatro.citibike.ui.main.MainMVP
import com.garvatro.citibike.utils.RxUtils
import rx.Completable
import rx.Observable
import rx.Single
import rx.Subscription
import rx.subjects.PublishSubject

class UserSessionManagerImpl(
        private val mainModel: MainMVP.MainModel,
        private val apiInteractor: ApiInteractor,
        private val logoutController: LogoutController) : UserSessionManager {

    /**
     * Holds the running validation so that a new validateUserSession call or
     * stopUserSessionValidation can cancel it.
     */
    private var validateUserSubscription: Subscription? = null

    private val userSessionStatusSubject: PublishSubject<UserSessionManager.UserSessionStatus> = PublishSubject.create()

    override val userSessionStatus: Observable<UserSessionManager.UserSessionStatus> = userSessionStatusSubject.asObservable()

    override fun checkUserSession(): Single<UserSessionManager.UserSessionStatus> {
        return runUserLoginCheck().flatMap {
            if (it != UserSessionManager.UserSessionStatus.OK) {
                // andThen emits the status only after the logout completes, and a logout error
                // fails the whole Single.
                logOutUser().andThen(Single.just(it))
            } else {
                Single.just(it)
            }
        }
    }

    private fun runUserLoginCheck(): Single<UserSessionManager.UserSessionStatus> {
        // No request is made when the check is skipped or nobody is logged in, and both cases
        // report OK.
        return if (mainModel.skipCheckLogin || !mainModel.isLoggedIn) {
            Single.just(UserSessionManager.UserSessionStatus.OK)
        } else {
            apiInteractor.checkLogin(mainModel.memberId, mainModel.deviceId).map {
                UserSessionManager.UserSessionStatus.OK
            }.onErrorReturn {
                val polarisException = PolarisException.asPolarisException(it)
                when {
                    polarisException.violationCode == "DEVICE_ID_MISMATCH" -> UserSessionManager.UserSessionStatus.LOGGED_IN_OTHER_DEVICE
                    polarisException.httpStatusCode == 401 -> UserSessionManager.UserSessionStatus.UNAUTHORIZED
                    else -> UserSessionManager.UserSessionStatus.OK
                }
            }.toSingle()
        }
    }

    /**
     * Runs the forced logout on the network schedulers from RxUtils and discards its Unit result.
     */
    private fun logOutUser(): Completable {
        return logoutController
                .forceLogout()
                .compose(RxUtils.applyNetworkSchedulers<Unit>())
                .toCompletable()
    }

    fun validateUserSession() {
        validateUserSubscription.safeUnsubscribe()
        // Errors are only logged, and in that case nothing is published to observers.
        validateUserSubscription = checkUserSession().subscribe({
            userSessionStatusSubject.onNext(it)
        }) {
            ErrorHelper.logError("validateUserSession", it.message
                    ?: "Unexpected error has happened during validation user session")
        }
    }

    fun stopUserSessionValidation() {
        validateUserSubscription.safeUnsubscribe()
    }

}
