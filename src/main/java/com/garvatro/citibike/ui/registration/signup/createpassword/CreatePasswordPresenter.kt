/*
 * Drives the create-password screen by checking each candidate password and turning the result
 * into view feedback and the state of the continue button. The check runs either remotely, through
 * the API's strength service, or locally, against the length bounds and character patterns. Both
 * paths store the last checked text in password. passwordChoose later saves that text to the model
 * and logs analytics, but only if validPassword still holds. The view must be attached through
 * onCreateView before checks, because the local path returns early without a view.
 * setPasswordLength should also be called first, or both bounds stay at 1.
 */
package com.garvatro.citibike.ui.registration.signup.createpassword

import android.util.Log

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.helpers.PatternHelper
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.utils.RxUtils

import rx.Subscription

class CreatePasswordPresenter(
  private val model: CreatePasswordMVP.Model,
  private val generalAnalyticsController: GeneralAnalyticsController,
  private val resProvider: ResProvider,
  private val apiInteractor: ApiInteractor) :
  CreatePasswordMVP.Presenter {

  private var mValidMinLength: Boolean = false
  private var mValidMaxLength: Boolean = false
  private var mHasUpperCase: Boolean = false
  private var mHasLowerCase: Boolean = false
  private var mHasNumber: Boolean = false
  private var mHasSpace: Boolean = false

  private var view: CreatePasswordMVP.View? = null

  private var remotePasswordValidationSubscription: Subscription? = null
  private var isRemoteValid: Boolean = false

  // Last checked password; submitted by a call to passwordChoose() once it is valid
  private var password: String? = null

  /**
   * Returns 300 ms when strength is checked remotely, else 0, as the interval the caller throttles
   * input by before calling checkPassword.
   */
  override fun getPasswordThrottleTime() = if (resProvider.isRemotePasswordStrengthValidation) PASSWORD_THROTTLE_REMOTE_VALIDATION else 0L

  override fun onCreateView(view: MVP.View) {
    this.view = view as CreatePasswordMVP.View
    // On a first visit the button starts disabled; on a return visit a stored password is put back
    // in the field and re-checked, so the indicators and button match it.
    val isFirstTime = model.isFirstTime
    if (isFirstTime) {
      this.view?.enableButton(false)
    } else if (!isFirstTime) {
      val userPassword = model.getUserPassword()
      if (userPassword.isNullOrEmpty()) {
        this.view?.enableButton(false)
      } else {
        this.view?.setPasswordEditText(userPassword)
        checkPassword(userPassword)
        password = userPassword
      }
    }
  }

  override fun onDestroyView() {
    // Cancels any pending strength request; its callbacks only reach the view through view?, which
    // is null after this.
    remotePasswordValidationSubscription.safeUnsubscribe()
    view = null
  }

  /**
   * Both bounds default to 1, so before setPasswordLength a local check can never pass: "Ab1" has
   * length 3, which is greater than maxLength 1.
   */
  private var minLength: Int = 1

  private var maxLength: Int = 1

  override fun setPasswordLength(minLength: Int, maxLength: Int) {
    this.minLength = minLength
    this.maxLength = maxLength
  }

  /**
   * Given a password, checks that it meets the minimum requirements and provides
   * visual feedback to the user.
   */
  override fun checkPassword(s: String) {
    if (resProvider.isRemotePasswordStrengthValidation) {
      remotePasswordCheck(s)
    } else {
      localPasswordCheck(s)
    }
  }

  private fun remotePasswordCheck(password: String) {
    // Drops the previous request so a late reply for older text cannot overwrite the result for
    // the newer text; the button stays disabled until a reply arrives.
    remotePasswordValidationSubscription.safeUnsubscribe()
    view?.enableButton(false)
    // Empty text sends no request: the meter is cleared and the password counts as invalid.
    if (password.isEmpty()) {
      view?.showPasswordStrength(null, null)
      view?.showFieldProgress(false)
      isRemoteValid = false
      this.password = password
    } else {
      view?.showFieldProgress(true)
      remotePasswordValidationSubscription = apiInteractor.validatePasswordStrength(password)
        .observeOn(RxUtils.mainThread())
        .subscribe({ resp ->
            isRemoteValid = resp.valid
            // Suggestions are shown one per line, and the button follows resp.valid through
            // validPassword.
            view?.showPasswordStrength(resp.strength, resp.suggestions.joinToString("\n"))
            view?.enableButton(validPassword())
            view?.showFieldProgress(false)
            this.password = password
          }, { e ->
            isRemoteValid = false
            Log.e(TAG, "Error validating password strength", e)
            view?.showError(PolarisException.asPolarisException(e))
            view?.showFieldProgress(false)
            view?.showPasswordStrength(null, null)
            this.password = password
          })
    }
  }

  private fun localPasswordCheck(password: String) {
    // With no view attached, nothing is checked and the previous flags and password are kept.
    val theView = view ?: return
    mValidMinLength = password.length >= minLength
    theView.validMinLength(mValidMinLength)
    mValidMaxLength = password.length <= maxLength
    theView.validMaxLength(mValidMaxLength)
    mHasUpperCase = PatternHelper.HAS_UPPER_CASE_PATTERN.matcher(password).find()
    theView.hasUpperCase(mHasUpperCase)
    mHasLowerCase = PatternHelper.HAS_LOWER_CASE_PATTERN.matcher(password).find()
    theView.hasLowerCase(mHasLowerCase)
    mHasNumber = PatternHelper.HAS_NUMBER_PATTERN.matcher(password).find()
    theView.hasNumber(mHasNumber)
    // Spaces are only tested when the length is within maxLength; for over-long text, mHasSpace
    // stays false and the space indicator is not updated.
    mHasSpace = mValidMaxLength && PatternHelper.HAS_SPACE.matcher(password).find()
    if (mValidMaxLength) {
      theView.hasSpace(mHasSpace)
    }
    this.password = password
    theView.enableButton(validPassword())
  }

  private fun validPassword(): Boolean {
    // Remote mode trusts only the server verdict; local mode needs both length bounds, an
    // upper-case letter, a lower-case letter, a digit and no space.
    return if (resProvider.isRemotePasswordStrengthValidation) {
      isRemoteValid
    } else (mValidMinLength && mValidMaxLength
      && mHasUpperCase && mHasLowerCase && mHasNumber && !mHasSpace)
  }

  override fun passwordChoose(): Boolean {
    val password = this.password
    // Returns true after saving the password and logging the analytics event; returns false, with
    // no side effects, when nothing has been checked or the last check failed.
    if (password != null && validPassword()) {
      model.setUserPassword(password = password)
      generalAnalyticsController.logECommerceEventsCreateAccountPassword(
          model.getMembershipId(), model.getMembershipName())
      return true
    }
    return false
  }

  companion object {
    const val PASSWORD_THROTTLE_REMOTE_VALIDATION = 300L
    const val TAG = "CreatePasswordPresenter"
  }
}
