/*
 * Runs the password-reset request for the forgot-password screen. onSend first tells the view the
 * request is pending, then calls ApiInteractor.forgotPassword with the email and maps the outcome
 * to onResetSuccess or onResetFailure. The subscription is kept so that onDestroyView can pass it
 * to safeUnsubscribe before the view is cleared.
 */
package com.garvatro.citibike.ui.login.forgotPassword

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.extensions.safeUnsubscribe
import rx.Subscription

class ForgotPasswordPresenter(private val interactor: ApiInteractor) : ForgotPasswordMVP.Presenter {

    private var view: ForgotPasswordMVP.View? = null
    private var resetPasswordSubscription: Subscription? = null

    override fun onCreateView(view: MVP.View) {
        this.view = view as ForgotPasswordMVP.View
    }

    override fun onDestroyView() {
        resetPasswordSubscription.safeUnsubscribe()
        view = null
    }

    override fun onSend(email: String?) {
        view?.requestPending()
        resetPassword(email)
    }

    override fun onTextChanged(email: CharSequence) {
        view?.onTextChanged(email)
    }

    private fun resetPassword(email: String?) {
        if (email != null) {
            resetPasswordSubscription = interactor.forgotPassword(email)
                    .subscribe(
                            {
                                view?.onResetSuccess()
                            },
                            { e : Throwable ->
                                if (e is PolarisException) {
                                    // Only a PolarisException carries the networking flag. Any
                                    // other throwable is reported as a non-network failure, which
                                    // the fragment shows as an inline error.
                                    view?.onResetFailure(e.isNetworkingError)
                                } else {
                                    view?.onResetFailure(false)
                                }
                            }
                    )
        } else {
            // A null email fails at once, as a non-network failure, without sending any request.
            view?.onResetFailure(false)
        }
    }
}
