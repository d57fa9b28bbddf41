/*
 * Runs the QR scanning screen: it asks for camera permission, builds a barcode detector and camera
 * source, and drives a flashlight toggle. Each detected code's text is pushed into a subject that
 * the presenter reads through observeQrCode(). The presenter then calls back into showUnlocking,
 * showSuccess, showLyftAccountLinkTakeOver or onError. The camera source is created once
 * permission is granted, started in onResume, stopped in onPause and released in onDestroy.
 */
package com.garvatro.citibike.ui.qrscanner

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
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
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.helpers.ErrorHelper
import com.garvatro.citibike.ui.bikeidunlock.BikeIdUnlockActivity
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkActivity
import com.garvatro.citibike.ui.lyftaccountlink.LyftAccountLinkParams
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.samples.vision.barcodereader.BarcodeGraphic
import com.google.android.gms.samples.vision.barcodereader.BarcodeGraphicTracker
import com.google.android.gms.samples.vision.barcodereader.BarcodeTrackerFactory
import com.google.android.gms.samples.vision.barcodereader.ui.camera.CameraSource
import com.google.android.gms.samples.vision.barcodereader.ui.camera.CameraSourcePreview
import com.google.android.gms.samples.vision.barcodereader.ui.camera.GraphicOverlay
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.android.material.floatingactionbutton.FloatingActionButton

import rx.Observable
import rx.subjects.PublishSubject

import javax.inject.Inject

class QrScannerActivity : BaseActivity(), QrScannerMVP.View, BarcodeGraphicTracker.BarcodeUpdateListener {

    companion object {
        /**
         * Request code that ties onRequestPermissionsResult back to the camera permission request.
         */
        private val RC_HANDLE_CAMERA_PERM = 2
        /**
         * Request code passed to the Play Services error dialog.
         */
        private val RC_HANDLE_GMS = 9001
        private val TAG = QrScannerActivity::class.java.simpleName
    }

    @BindView(R.id.preview) lateinit var preview: CameraSourcePreview
    @BindView(R.id.graphicOverlay) lateinit var graphicOverlay: GraphicOverlay<BarcodeGraphic>
    @BindView(R.id.qr_scanner_unlocking) lateinit var unlocking: View
    @BindView(R.id.qr_scanner_flashlight) lateinit var flashLightButton: FloatingActionButton
    @BindView(R.id.qr_scanner_flashlight_textView) lateinit var flashLightTextView: TextView
    @BindView(R.id.qr_scanner_permissions_denied) lateinit var permissionsDenied: View

    /**
     * Stays null until permission is granted and createCameraSource runs. It is reset to null if
     * starting the preview fails, which turns the flashlight methods into no-ops.
     */
    private var cameraSource: CameraSource? = null
    /**
     * Tracks the torch state the UI shows; toggleFlashlight reads it to pick the next action.
     */
    private var isFlashlightOn = false
    /**
     * PublishSubject only replays to current subscribers, so codes detected before the presenter
     * subscribes are lost, and every detection, including repeats, is emitted.
     */
    private val qrCodeSubject = PublishSubject.create<String>()

    /**
     * Set only by inject in createActivityComponent; as a lateinit, reading it before that throws.
     */
    @Inject lateinit var presenter: QrScannerMVP.Presenter

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        setContentView(R.layout.activity_qr_scanner)
        // Must precede createCameraSource, which hands the bound graphicOverlay to the tracker
        // factory.
        ButterKnife.bind(this)

        presenter.onVisible()

        if (Build.VERSION.SDK_INT >= 23) {
            // black status bar text
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // white status bar color
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        }

        // The button stays disabled, at 0.2 alpha, until createCameraSource finishes and
        // re-enables it.
        setFlashlightButtonEnabled(false)

        val rc = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (rc == PackageManager.PERMISSION_GRANTED) {
            createCameraSource()
        } else {
            requestCameraPermission()
        }

        presenter.onCreateView(this)
    }

    private fun requestCameraPermission() {
        Log.w(TAG, "Camera permission is not granted. Requesting permission")

        val permissions = arrayOf(Manifest.permission.CAMERA)
        // If the system says no rationale is needed, the dialog is shown directly. Otherwise the
        // permissions-denied view appears, and its grant button asks again.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM)
            return
        }

        visible(permissionsDenied, true)
    }

    /**
     * Creates a MultiProcessor that asks BarcodeTrackerFactory for one tracker per barcode. The
     * trackers report back through this activity as the listener and end up in onBarcodeDetected.
     */
    @SuppressLint("InlinedApi")
    private fun createCameraSource() {
        val context = applicationContext

        val barcodeDetector: BarcodeDetector = BarcodeDetector.Builder(context).build()
        val barcodeFactory = BarcodeTrackerFactory(graphicOverlay, this)
        barcodeDetector.setProcessor(
                MultiProcessor.Builder<Barcode>(barcodeFactory).build())

        if (!barcodeDetector.isOperational) {
            Log.w(TAG, "Detector dependencies are not yet available.")

            val lowstorageFilter = IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)
            // A null receiver makes registerReceiver return only the current sticky intent. A
            // non-null result means the storage-low broadcast is active, which can keep the
            // detector's dependencies from downloading.
            val hasLowStorage = registerReceiver(null, lowstorageFilter) != null

            if (hasLowStorage) {
                Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show()
                Log.w(TAG, getString(R.string.low_storage_error))
            }
        }

        // The preview size and frame rate are requested values. The camera source is built even
        // when the detector is not yet operational.
        cameraSource = CameraSource.Builder(applicationContext, barcodeDetector)
                        .setFacing(CameraSource.CAMERA_FACING_BACK)
                        .setRequestedPreviewSize(1600, 1024)
                        .setRequestedFps(15.0f)
                        .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                        .build()

        // The flashlight needs a non-null cameraSource, so the button is enabled only at this
        // point.
        setFlashlightButtonEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; it does nothing while cameraSource is null.
        startCameraSource()
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview but keeps cameraSource, so onResume can restart it.
        preview.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        preview.release()
        presenter.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // An empty grantResults array counts as a denial, as does a refusal.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            visible(permissionsDenied, false)
            // Creates the source here; onResume is what starts it.
            createCameraSource()
            return
        }

        visible(permissionsDenied, true)
    }

    @OnClick(R.id.qr_scanner_close)
    fun onCloseClick() {
        finish()
    }

    @OnClick(R.id.qr_scanner_help)
    fun onHelpClick() {
    }

    @OnClick(R.id.qr_scanner_grant_permissions)
    fun onGrantPermissionsClick() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), RC_HANDLE_CAMERA_PERM)
    }

    @OnClick(R.id.qr_scanner_help_enter_bike_id)
    fun onEnterBikeIdClick() {
        presenter.onEnterBikeIdClick()
        startActivity(BikeIdUnlockActivity.newDockedBikeUnlockIntent(this))
        finish()
    }

    private fun startCameraSource() {
        // check that the device has play services available.
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                applicationContext)
        // A missing or outdated Play Services only produces a dialog; the start attempt below
        // still goes ahead.
        if (code != ConnectionResult.SUCCESS) {
            val dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS)
            dlg?.show()
        }

        cameraSource?.let {
            // On failure the source is released and cleared, so later resumes and flashlight taps
            // skip it.
            try {
                preview.start(it, graphicOverlay)
            } catch (e: Exception) {
                Log.e(TAG, "Unable to start camera source.", e)
                cameraSource?.release()
                cameraSource = null
            }
        }
    }

    override fun onBarcodeDetected(barcode: Barcode) {
        // Forwards the decoded text of each tracked barcode to the presenter's stream.
        qrCodeSubject.onNext(barcode.displayValue)
    }

    private fun toggleFlashlight() {
        // Chooses the action from isFlashlightOn: true turns the torch off, false turns it on.
        if (isFlashlightOn) {
            turnOffFlashlight()
        } else if (!isFlashlightOn) {
            turnOnFlashlight()
        }
    }

    private fun turnOnFlashlight() {
        if (cameraSource != null) {
            try {
                // The flag and UI are updated before setFlashMode, so the catch blocks must undo
                // them if the call throws.
                isFlashlightOn = true

                flashLightButton.backgroundTintList = ColorStateList
                        .valueOf(ContextCompat.getColor(this, R.color.gray_dark));

                ImageViewCompat.setImageTintList(flashLightButton, ColorStateList
                        .valueOf(ContextCompat.getColor(this, R.color.white)))

                flashLightTextView.setText(R.string.qr_scanner_flashlight_turn_off)

                cameraSource?.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
            } catch (e: IllegalArgumentException) {
                visible(flashLightTextView, false)
                Log.e(TAG, "Error has happened during turning off flash light, " + e.message)
            } catch (e: Exception) {
                isFlashlightOn = false
                flashLightTextView.setText(R.string.qr_scanner_flashlight_turn_on)
                Log.e(TAG, "Error has happened during turning off flash light, " + e.message)
            }
        }
    }

    private fun turnOffFlashlight() {
        if (cameraSource != null) {
            try {
                // Optimistically marks the torch off; the catch restores the flag and label if
                // setFlashMode throws.
                isFlashlightOn = false

                flashLightButton.backgroundTintList = ColorStateList
                        .valueOf(ContextCompat.getColor(this, R.color.bg_dark));

                ImageViewCompat.setImageTintList(flashLightButton, ColorStateList
                        .valueOf(ContextCompat.getColor(this, R.color.gray_dark)))

                flashLightTextView.setText(R.string.qr_scanner_flashlight_turn_on)

                cameraSource?.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
            } catch (e: Exception) {
                isFlashlightOn = true
                flashLightTextView.setText(R.string.qr_scanner_flashlight_turn_off)
                Log.e(TAG, "Error has happened during turning off flash light, " + e.message)
            }
        }
    }

    private fun setFlashlightButtonEnabled(enabled: Boolean) {
        flashLightButton.isEnabled = enabled
        flashLightButton.alpha = if (enabled) 1.0f else 0.2f

        if (enabled) {
            // The listener is attached only when enabling; disabling relies on isEnabled alone.
            flashLightButton.setOnClickListener { toggleFlashlight() }
        }
    }

    override fun createActivityComponent(): BaseActivityComponent {
        // Combines the application-wide component with a fresh QrScannerModule, so the presenter
        // is created per activity.
        val component = DaggerQrScannerComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .qrScannerModule(QrScannerModule())
                .build()
        // Fills the @Inject presenter field; the component is then returned to the caller.
        component.inject(this)
        return component
    }

    override fun observeQrCode(): Observable<String> {
        // Exposes the subject read-only, so subscribers cannot push values into it.
        return qrCodeSubject.asObservable()
    }

    override fun showUnlocking() {
        visible(unlocking, true)
    }

    override fun showSuccess() {
        // Gives RESULT_OK to the caller and closes, ending the scan.
        setResult(RESULT_OK)
        finish()
    }

    override fun showLyftAccountLinkTakeOver(params: LyftAccountLinkParams) {
        // Returns RESULT_CANCELED to the caller while handing off to the account-link screen.
        setResult(RESULT_CANCELED)
        startActivity(LyftAccountLinkActivity.newIntent(this, params))
        finish()
    }

    override fun onError(error: PolarisException) {
        // Hides the unlocking overlay first, so the error is not shown on top of a stuck progress
        // view.
        visible(unlocking, false)
        showError(error)
    }

    override fun showError(exception: PolarisException) {
        // When the user dismisses the error, the presenter is told so it can resume.
        ErrorHelper.showPolarisException(this, exception) {
            presenter.onErrorDismissed()
        }
    }
}
