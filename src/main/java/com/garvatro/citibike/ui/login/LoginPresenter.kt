/*
 * Drives the login screen: it checks that username and password are non-empty, tells the attached
 * view which are empty, and only when both are present sends them through LoginHelper on network
 * schedulers. The view is attached in onCreateView and cleared in onDestroyView. Every view call
 * goes through a null-safe reference, so results that arrive while no view is attached are
 * dropped. Progress is shown before the request and hidden by whichever of the success or failure
 * handlers runs.
 */
package com.garvatro.citibike.ui.login

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.helpers.LoginHelper
import com.garvatro.citibike.utils.RxUtils

open class LoginPresenter(private val loginHelper: LoginHelper) : LoginMVP.Presenter {
    protected var view: LoginMVP.View? = null

    override fun onCreateView(view: MVP.View) {
        this.view = view as LoginMVP.View
    }

    override fun onDestroyView() {
        view = null
    }

    /**
     * Both fields are checked first, and the request is sent only when neither is empty. Progress
     * stays on until the success or error handler turns it off.
     */
    override fun login(username: String, password: String) {
        if (areInputsValid(username, password)) {
            view?.setFields(username, password)
            showProgress(true)

            loginHelper.login(username, password)
                .compose(RxUtils.applyNetworkSchedulers())
                    .subscribe(
                            {
                                onLoginSuccess()
                            },
                            { e : Throwable ->
                                onLoginFailure(PolarisException.asPolarisException(e))
                            }
                    )
        }
    }

    protected open fun onLoginSuccess() {
        showProgress(false)
        view?.onLoginComplete()
    }

    protected fun onLoginFailure(error: PolarisException) {
        showProgress(false)
        view?.onLoginError(error)
    }

    protected fun areInputsValid(username: String, password: String): Boolean {
        val usernameIsEmpty = username.isEmpty()
        val passwordIsEmpty = password.isEmpty()

        // Both flags reach the view before the result is computed. For example, username "a" and
        // password "" report (false, true) and return false, so login sends nothing.
        view?.areInputsEmpty(usernameIsEmpty, passwordIsEmpty)
        return !(usernameIsEmpty || passwordIsEmpty)
    }

    protected fun showProgress(show: Boolean) {
        view?.showProgress(show)
    }
}
