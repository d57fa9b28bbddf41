/*
 * Runs the account-deletion logic. It enables saving only for a non-empty password, sends the
 * delete and forgot-password requests through ApiInteractor using the stored user details, and
 * reports results back to the attached view. Every view call goes through a nullable reference, so
 * results that arrive after onDestroyView are dropped.
 */
package com.garvatro.citibike.ui.deleteaccount

import com.garvatro.citibike.MVP
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.map.ResProvider
import java.net.HttpURLConnection

open class DeleteAccountPresenter(var apiInteractor: ApiInteractor, var userPreferences: UserPreferences, var resProvider: ResProvider):
    DeleteAccountMVP.Presenter {


    protected var view: DeleteAccountMVP.View? = null

    companion object {
        val TAG = DeleteAccountPresenter::class.java.simpleName
    }

    override fun onCreateView(view: MVP.View) {
        // The cast throws if the view passed in does not implement DeleteAccountMVP.View.
        this.view = view as DeleteAccountMVP.View
    }

    override fun onDestroyView() {
        this.view = null
    }

    override fun onForgotPasswordClick() {
        view?.showForgotPasswordProgress(true)
        forgotPassword()
    }

    private fun forgotPassword() {
        apiInteractor.forgotPassword(userPreferences.member?.email ?: "")
            .subscribe({
                view?.showForgotPasswordProgress(false)
                view?.showResetPassword()
            }, {
                // A failed reset request only stops the spinner; no message is shown.
                view?.showForgotPasswordProgress(false)
            })
    }

    override fun onDataChange(password: String) {
        // Example: "" gives false and disables save, while "a" gives true.
        view?.enableSaveButton(password.length > 0)
    }


    override fun submitData(password: String) {
        view?.showProgress()
        apiInteractor.deleteAccount(userPreferences.username, password)
            .subscribe( {onDeleteAccountSuccess()}, { onDeleteAccountError(it)} )
    }

    override fun logOut() {
        userPreferences.logOut()
    }

    private fun onDeleteAccountSuccess() {
        view?.hideProgress()
        view?.showSuccess()
    }

    private fun onDeleteAccountError(it: Throwable) {
        val statusCode = PolarisException.asPolarisException(it).httpStatusCode
        // A 401 means the password was rejected, and the message is shown on the field; any other
        // status gets the generic message in a dialog.
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            view?.showError(field = DeleteAccountActivity.Field.WRONG_PASSWORD, message = R.string.account_deletion_error_invalid_password)
        } else {
            view?.showError(field = null, message = R.string.alert_message_generic_error)
        }
        view?.hideProgress()
    }

}
