/*
 * Lets the user pick a gallery image or take a camera photo, then opens CropImageActivity on the
 * result. register() sets up both result launchers; until it runs, every launch through them does
 * nothing. chooseImage checks camera permission, asks for it if needed, and then shows a chooser
 * that offers the camera only when permission is granted and a temp file exists. The temp file's
 * path is kept in cameraImageOutputFilePath between launching the chooser and handling its result,
 * which either returns a gallery URI or, for a camera shot, nothing.
 */
package com.garvatro.citibike.utils

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.garvatro.citibike.ui.menu.cropimage.CropImageActivity
import java.io.File

class PickImageUtils(
    private val context: Context,
    private val contract: PickImageContract
) {

    /**
     * Set before the chooser launches and read when the result has no data URI. It is null when
     * the camera option was not offered.
     */
    private var cameraImageOutputFilePath: String? = null

    private var permissionResultLauncher: ActivityResultLauncher<String>? = null
    private var imageChooserLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Both launchers stay null until this runs, and their ?.launch calls are then skipped
     * silently.
     */
    fun register() {
        permissionResultLauncher = contract.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            chooseImage(isGranted)
        }
        imageChooserLauncher = contract.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }
            // A picked gallery image comes back as a URI; a camera shot is written to the temp file
            result.data?.data?.also { startCropImageFromGallery(it) } ?: startCropImageFromCamera()
        }
    }

    fun chooseImage() {
        // An already granted permission skips the prompt and goes straight to the chooser with the
        // camera option.
        if (with(AndroidUtils) { context.isCameraPermissionGranted() }) {
            chooseImage(true)
        } else {
            requestCameraPermission()
        }
    }

    private fun startCropImageFromCamera() {
        // Passes the stored temp file path, which is null if no camera file was prepared.
        val cropIntent = CropImageActivity.newCropCameraImageIntent(context, cameraImageOutputFilePath)
        context.startActivity(cropIntent)
    }

    private fun startCropImageFromGallery(imageUri: Uri) {
        val cropIntent = CropImageActivity.newCropGalleryImageIntent(context, imageUri)
        context.startActivity(cropIntent)
    }

    private fun requestCameraPermission() {
        // A user who already denied the permission is not prompted again and gets a gallery-only
        // chooser.
        if (contract.isPermissionDeniedByUser(Manifest.permission.CAMERA)) {
            launchImageChooser(null)
        } else {
            permissionResultLauncher?.launch(Manifest.permission.CAMERA)
        }
    }

    private fun buildCameraIntent(outputFile: File): Intent? {
        var intent: Intent? = null
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Returns null when no app handles image capture, so the chooser then offers only the
        // gallery.
        if (context.packageManager != null && cameraIntent.resolveActivity(context.packageManager) != null) {
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws.
            val outputUri = FileProvider.getUriForFile(
                context,
                "com.garvatro.citibike.FileProvider",
                outputFile
            )
            // putExtra returns the same intent, so intent is the camera intent carrying the output
            // URI.
            intent = cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
        }
        return intent
    }

    private fun buildChooseImageIntent(outputFile: File?): Intent {
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val chooserIntent =
            Intent.createChooser(galleryIntent, "Choose an action")
        if (outputFile != null) {
            // EXTRA_INITIAL_INTENTS puts the camera intent beside the gallery picker inside the
            // same chooser.
            buildCameraIntent(outputFile)?.also { cameraIntent ->
                chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    arrayOf(cameraIntent)
                )
            }
        }
        return chooserIntent
    }

    private fun chooseImage(areAllPermissionsGranted: Boolean) {
        // A failed file creation also yields null here, which falls back to a gallery-only
        // chooser.
        val outputFile = if (areAllPermissionsGranted) {
            createTempImageFile()
        } else {
            null
        }
        // Also clears a stale path from an earlier pick when no file is created this time.
        cameraImageOutputFilePath = outputFile?.absolutePath
        launchImageChooser(outputFile)
    }

    private fun launchImageChooser(outputFile: File?) {
        imageChooserLauncher?.launch(buildChooseImageIntent(outputFile))
    }

    private fun createTempImageFile(): File? {
        // Any exception from createTempFile becomes null. A created file is marked deleteOnExit,
        // and its path is stored, or cleared on failure.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            .runCatching { File.createTempFile("JPEG", ".jpg", this) }
            .getOrNull()
            ?.also { it.deleteOnExit() }
            .also { cameraImageOutputFilePath = it?.absolutePath }
    }

}
