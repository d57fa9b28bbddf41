/*
 * Presenter that validates the two password fields and performs the reset followed by an automatic
 * login. It holds its view only between onCreateView and onDestroyView, and every callback uses a
 * null-safe call, so results that arrive after detachment are dropped.
 */
package com.garvatro.citibike.ui.resetpassword

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.helpers.LoginHelper
import com.garvatro.citibike.helpers.PatternHelper
import com.garvatro.citibike.ui.map.ResProvider

class ResetPasswordPresenter(var apiInteractor: ApiInteractor,
                             var loginHelper: LoginHelper,
                             var resProvider: ResProvider) : ResetPasswordMVP.Presenter {

    private var view: ResetPasswordMVP.View? = null

    override fun onCreateView(view: MVP.View) {
        this.view = view as ResetPasswordMVP.View
    }

    override fun onDestroyView() {
        this.view = null
    }

    /**
     * Shows progress, calls resetPassword, and on its emitted value logs in with the same login
     * and new password. Each login result shows success. An error is shown and the save button
     * restored, and normal completion also restores it. The confirmation argument is not checked
     * here, because validation happens in onDataChange.
     */
    override fun submitData(voucher: String, login: String, newPassword: String, confNewPasswors: String) {
        view?.showProgress()

        apiInteractor.resetPassword(voucher, newPassword, login)
                .flatMap { loginHelper.login(login, newPassword) }
                .subscribe( { loginResponse ->
                    view?.showSuccess()
                },
                { error ->
                    view?.showError(PolarisException.asPolarisException(error))
                    view?.hideProgress()
                },
                {
                    view?.hideProgress()
                })
    }

    override fun onDataChange(newPassword: String, confNewPasswors: String) {
        validateData(newPassword, confNewPasswors)
    }

    /**
     * Save is enabled only when the new password passes isValidPassword and exactly equals the
     * confirmation. Matching valid values enable it, while a single differing character disables
     * it even if both values are valid on their own.
     */
    private fun validateData(newPassword: String, confNewPasswors: String) {
        var newPasswordIsValid = isValidPassword(newPassword)
        if (newPassword != confNewPasswors)
            newPasswordIsValid = false
        view?.enableSaveButton(newPasswordIsValid)
    }

    /**
     * The length must lie within resProvider's inclusive minimum and maximum. The value must then
     * match HAS_UPPER_CASE_PATTERN, HAS_LOWER_CASE_PATTERN and HAS_NUMBER_PATTERN and must not
     * match HAS_SPACE. For example, a value shorter than passwordMinimum is rejected before any
     * pattern runs.
     */
    private fun isValidPassword(value: String): Boolean {
        if (value.isEmpty() || value.length < resProvider.passwordMinimum
                || value.length > resProvider.passwordMaximum)
            return false

        return PatternHelper.HAS_UPPER_CASE_PATTERN.matcher(value).find() &&
                PatternHelper.HAS_LOWER_CASE_PATTERN.matcher(value).find() &&
                PatternHelper.HAS_NUMBER_PATTERN.matcher(value).find() &&
                !PatternHelper.HAS_SPACE.matcher(value).find()
    }
}
