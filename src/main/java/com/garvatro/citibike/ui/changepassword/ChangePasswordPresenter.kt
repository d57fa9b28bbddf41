/*
 * Runs a change-password screen. It checks the typed fields locally to decide whether saving is
 * allowed, then sends the change through the API and maps failures to field errors. The view is
 * set by onCreateView and cleared by onDestroyView, and every view call is null-safe, so results
 * arriving after detach are dropped. Submitting first rejects an unchanged password inside the
 * same Observable chain, so that case reaches the same error handler as server violations. When
 * the model reports no password, submitting sends the forgot-password request instead.
 */
package com.garvatro.citibike.ui.changepassword

import com.garvatro.citibike.MVP
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.helpers.PatternHelper
import com.garvatro.citibike.ui.map.ResProvider
import rx.Observable

open class ChangePasswordPresenter(val apiInteractor: ApiInteractor, val model: ChangePasswordMVP.Model, val resProvider: ResProvider) : ChangePasswordMVP.Presenter {
    companion object {
        val TAG = ChangePasswordPresenter::class.java.simpleName
    }

    /**
     * Null between onDestroyView and the next onCreateView; every use goes through ?. for that
     * reason.
     */
    protected var view: ChangePasswordMVP.View? = null

    override fun onCreateView(view: MVP.View) {
        // The cast throws ClassCastException if a view of another MVP type is passed.
        this.view = view as ChangePasswordMVP.View
    }

    override fun onDestroyView() {
        this.view = null
    }

    override fun onForgotPasswordClick() {
        view?.showForgotPasswordProgress(true)
        forgotPassword()
    }

    private fun forgotPassword() {
        // Sends an empty email when no member is loaded. Progress is hidden on both outcomes, but
        // only success moves on to the reset screen; an error shows no message.
        apiInteractor.forgotPassword(model.member?.email ?: "")
                .subscribe({
                    view?.showForgotPasswordProgress(false)
                    view?.showResetPassword()
                }, {
                    view?.showForgotPasswordProgress(false)
                })
    }

    override fun onDataChange(currentPassword: String, newPassword: String, confPassword: String) {
        validateData(currentPassword, newPassword, confPassword)
    }

    override fun submitData(currentPassword: String, newPassword: String) {
        var hasPassword = model.hasPassword
        if (hasPassword) {
            view?.showProgress()
            checkPasswordDifferent(currentPassword, newPassword)
                    .flatMap {
                        // The pair arrives as (old, new), so the new password is passed before the
                        // old one here.
                        apiInteractor.changePassword(model.username, it.second, it.first)
                    }
                    .subscribe({
                        // A null or blank token leaves the stored token unchanged.
                        if (it.accessToken.isNullOrBlank().not()) {
                            model.setAccessToken(it.accessToken)
                        }
                        onChangePasswordSuccess()
                    }, { onChangePasswordError(it) })
        } else {
            forgotPassword()
        }
    }

    private fun checkPasswordDifferent(oldPassword: String, newPassword: String): Observable<Pair<String, String>> {
        return Observable.just(Pair(oldPassword, newPassword))
                .map {
                    if (it.first == it.second) {
                        // Throwing inside map turns into onError, so onChangePasswordError maps
                        // this code just like a server violation.
                        throw PolarisException.makeViolationException("PASSWORD_IS_LIKE_OLD_PASSWORD")
                    }
                    it
                }
    }

    private fun onChangePasswordSuccess() {
        view?.hideProgress()
        view?.showSuccess()
    }

    private fun onChangePasswordError(throwable: Throwable) {
        // Any throwable whose violation code is not listed gets the generic message with no field.
        // Like-email and charset errors mark both the new and confirm fields.
        when (PolarisException.asPolarisException(throwable).violationCode) {
            "PASSWORD_IS_LIKE_OLD_PASSWORD" -> view?.showError(null, R.string.change_password_new_pass_must_be_diff)

            "PASSWORD_IS_LIKE_EMAIL" -> {
                view?.showError(ChangePasswordActivity.Field.NEW_PASSWORD, R.string.register_error_password_like_email)
                view?.showError(ChangePasswordActivity.Field.CONF_PASSWORD, R.string.register_error_password_like_email)
            }

            "PASSWORD_MISMATCH" -> view?.showError(ChangePasswordActivity.Field.CURRENT_PASSWORD, R.string.change_password_error_mismatch)

            "PASSWORD_INVALID_CHARSET" -> {
                view?.showError(ChangePasswordActivity.Field.NEW_PASSWORD, R.string.create_password_invalid_character_error)
                view?.showError(ChangePasswordActivity.Field.CONF_PASSWORD, R.string.create_password_invalid_character_error)
            }
            else -> view?.showError(null, R.string.alert_message_generic_error)
        }
        view?.hideProgress()
    }

    private fun validateData(currentPassword: String, newPassword: String, confPassword: String) {
        // Saving is enabled only if the current password is non-empty, the new one passes
        // isValidPassword, and the confirmation matches it exactly. For example, "Abc12345"
        // against "abc12345" disables saving.
        var valid = currentPassword.isNotEmpty()
        if (!isValidPassword(newPassword)) {
            valid = false
        }

        if (newPassword != confPassword) {
            valid = false
        }

        view?.enableSaveButton(enabled = valid)
    }

    /**
     * Length bounds are inclusive and come from resProvider. With a passwordMinimum of 8, a
     * 7-character password fails here before any pattern is checked. After that, the password must
     * match each HAS_ pattern and must not match HAS_SPACE.
     */
    private fun isValidPassword(password: String): Boolean {
        if (password.isEmpty()) return false
        if (password.length < resProvider.passwordMinimum) return false
        if (password.length > resProvider.passwordMaximum) return false
        if (PatternHelper.HAS_UPPER_CASE_PATTERN.matcher(password).find().not()) return false
        if (PatternHelper.HAS_LOWER_CASE_PATTERN.matcher(password).find().not()) return false
        if (PatternHelper.HAS_NUMBER_PATTERN.matcher(password).find().not()) return false
        if (PatternHelper.HAS_SPACE.matcher(password).find()) return false
        return true
    }
}
