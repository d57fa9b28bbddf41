/*
 * Screen where the rider types a bike ID to unlock a docked or dockless bike, with a torch toggle
 * for reading the ID in the dark. The injected presenter does the unlock work and calls back into
 * the View methods here to show progress, alerts, errors or success. Each text change asks the
 * presenter whether the continue button should be enabled. On API 23 and above the torch is driven
 * through CameraManager, and isFlashlightOn tracks it: onPause saves and switches it off, and
 * onResume switches it back on.
 */
package com.garvatro.citibike.ui.bikeidunlock

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.orElse
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.extensions.textChangedObservable
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkActivity
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams
import com.garvatro.citibike.ui.map.ResProvider
import com.garvatro.citibike.utils.AlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject

class BikeIdUnlockActivity : BaseActivity(), BikeIdUnlockMVP.View {

  companion object {

    val TAG = this::class.simpleName

    /**
     * Intent extra key whose value is DOCKED or DOCKLESS; getUnlockType reads it back for the
     * presenter.
     */
    const val TYPE = "TYPE"

    const val DOCKED = "DOCKED"
    const val DOCKLESS = "DOCKLESS"

    /**
     * Builds the intent that opens this screen in dockless mode; the docked factory below differs
     * only in the TYPE value.
     */
    fun newDocklessBikeUnlockIntent(from: Context) =
        Intent(from, BikeIdUnlockActivity::class.java).apply {
          putExtra(TYPE, DOCKLESS)
        }

    fun newDockedBikeUnlockIntent(from: Context) =
        Intent(from, BikeIdUnlockActivity::class.java).apply {
          putExtra(TYPE, DOCKED)
        }
  }

  @BindView(R.id.continue_button)
  lateinit var continueButton: Button

  @BindView(R.id.bike_id_unlock_input)
  lateinit var editText: EditText

  @BindView(R.id.bike_id_unlock_flashlight)
  lateinit var flashLightButton: FloatingActionButton

  @BindView(R.id.bike_id_unlock_flashlight_textView)
  lateinit var flashLightTextView: TextView

  @BindView(R.id.progress_bar)
  lateinit var progress: ProgressBar

  @Inject lateinit var presenter: BikeIdUnlockMVP.Presenter
  @Inject lateinit var resProvider: ResProvider
  /**
   * Torch state as last requested; the turn on and turn off methods set it before calling the
   * hardware and revert it if the call throws.
   */
  private var isFlashlightOn = false
  /**
   * Remembers across onPause whether the torch was lit so onResume can relight it; starts false,
   * so a fresh screen opens with the torch off.
   */
  private var flashlightWasOn = isFlashlightOn

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_bike_id_unlock)
    ButterKnife.bind(this)

    // CameraManager.setTorchMode needs API 23, so below that the torch button gets no click
    // listener and does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      flashLightButton.setOnClickListener { toggleFlashlight() }

    // Attaches this view to the presenter before the text subscription below starts calling
    // presenter.isInputEnabled.
    presenter.onCreateView(this)

    editText.requestFocus()
    // Letters allowed: the visible-password variation gives a plain keyboard without suggestions;
    // otherwise a numeric keypad is used.
    if (resProvider.isCharactersAllowedInBikeNumber())
      editText.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
    else
      editText.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)

    // startWith emits an empty string first, so the button begins in the presenter's state for
    // length 0; a stream error becomes an empty string, which the button handles as empty input.
    editText.textChangedObservable()
        .onErrorReturn { emptyString() }
        .startWith(emptyString())
        .retry()
        .subscribe { continueButton.isEnabled = presenter.isInputEnabled(it.length) }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Detaches the view so the presenter stops calling back into a destroyed activity.
    presenter.onDestroyView()

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      turnOffFlashlight()
  }

  override fun onResume() {
    super.onResume()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      // Relights only if the torch was on at the last onPause, because onPause always switches it
      // off.
      if (flashlightWasOn) {
        turnOnFlashlight()
      }
  }

  override fun onPause() {
    super.onPause()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Must be saved before turnOffFlashlight, which sets isFlashlightOn to false.
      flashlightWasOn = isFlashlightOn
      turnOffFlashlight()
    }
  }

  @OnClick(R.id.close)
  fun onCloseClick() {
    finish()
  }

  @OnClick(R.id.continue_button)
  fun onUnlockClick() {
    presenter.onUnlockClick(editText.text.toString())
  }

  @RequiresApi(23)
  private fun toggleFlashlight() {
    when {
      // The two branches cover both states, so every tap flips the torch.
      isFlashlightOn                      -> turnOffFlashlight()
      !isFlashlightOn                     -> turnOnFlashlight()
    }
  }

  @RequiresApi(23)
  private fun turnOnFlashlight() {
    // Flag, tint and label flip to on before the hardware call, so the catch blocks below decide
    // what is rolled back.
    isFlashlightOn = true
    flashLightButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.gray_dark))
    ImageViewCompat.setImageTintList(flashLightButton, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)))
    flashLightTextView.setText(R.string.qr_scanner_flashlight_turn_off)

    val cameraManager: CameraManager = applicationContext.getSystemService(CAMERA_SERVICE) as CameraManager
    try {
      // Camera ID "0" is passed with the flag just set, so this call requests the torch on.
      cameraManager.setTorchMode("0", isFlashlightOn)
    }
    catch (illegalArgumentException: IllegalArgumentException) { // if there is no camera at all
      // Only the label is hidden here; the flag and tint stay as set above.
      visible(flashLightTextView, false)
      Log.e(TAG, "Error has happened during turning off flash light, " + illegalArgumentException.message)
    }
    catch (e: Exception) {
      // Any other failure reverts the flag and label to off, so the next tap tries to turn it on
      // again.
      isFlashlightOn = false
      flashLightTextView.setText(R.string.qr_scanner_flashlight_turn_on)
      Log.e(TAG, "Error has happened during turning off flash light, " + e.message)
    }
  }

  @RequiresApi(23)
  private fun turnOffFlashlight() {
    isFlashlightOn = false
    flashLightButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bg_dark))
    ImageViewCompat.setImageTintList(flashLightButton, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.gray_dark)))
    flashLightTextView.setText(R.string.qr_scanner_flashlight_turn_on)
    val cameraManager: CameraManager = applicationContext.getSystemService(CAMERA_SERVICE) as CameraManager
    try {
      cameraManager.setTorchMode("0", isFlashlightOn)
    }
    catch (e: Exception) {
      // If switching off fails, the flag and label go back to on, matching a torch that may still
      // be lit.
      isFlashlightOn = true
      flashLightTextView.setText(R.string.qr_scanner_flashlight_turn_off)
      Log.e(TAG, "Error has happened during turning off flash light, " + e.message)
    }
  }

  /**
   * Passes DOCKLESS to orElse as the fallback when the intent or its TYPE extra is null.
   */
  override fun getUnlockType(): String = orElse(intent?.getStringExtra(TYPE), DOCKLESS)

  /**
   * Swaps the continue button for the spinner so the rider cannot send a second unlock while one
   * is running.
   */
  override fun showProgress() {
    visible(progress, true)
    visible(continueButton, false)
  }

  /**
   * message is a string resource whose format receives price; the dialog cannot be cancelled, so
   * only OK closes it, and OK calls showSuccess, which finishes the screen.
   */
  override fun showDocklessAlert(message: Int, price: String) {
    AlertDialogBuilder.with(this)
        .setCancelable(false)
        .setMessage(String.format(getString(message), price))
        .setPositiveBtnText(android.R.string.ok)
        .setPositiveBtnHandler({ showSuccess() })
        .show()
  }

  override fun showSuccess() {
    finish()
  }

  /**
   * Restores the continue button so the rider can retry after the alert.
   */
  override fun showBikeUnlockTimeout() {
    visible(progress, false)
    visible(continueButton, true)
    AlertDialogBuilder.with(this)
        .setMessage(R.string.smartbike_error_no_rental_started_after_requesting_unlock)
        .setPositiveBtnText(android.R.string.ok)
        .show()
  }

  /**
   * Opens the account-link screen and finishes this one, so Back does not return to the ID entry.
   */
  override fun showLyftAccountLinkTakeOver(params: LyftAccountLinkParams) {
    visible(progress, false)
    startActivity(LyftAccountLinkActivity.newIntent(this, params))
    finish()
  }

  /**
   * Restores the continue button before the base class shows the error.
   */
  override fun showError(exception: PolarisException) {
    visible(progress, false)
    visible(continueButton, true)
    super.showError(exception)
  }

  /**
   * Builds the component from the app-wide component and a new BikeIdUnlockModule, then injects
   * this activity, filling presenter and resProvider.
   */
  override fun createActivityComponent(): BaseActivityComponent = DaggerBikeIdUnlockComponent.builder()
      .appComponent(PolarisApplication.getAppComponent(application))
      .bikeIdUnlockModule(BikeIdUnlockModule())
      .build().apply {
        inject(this@BikeIdUnlockActivity)
      }
}
