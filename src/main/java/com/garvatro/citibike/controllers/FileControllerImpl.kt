/*
 * Stores the logged-in member's profile image as a PNG in app-private storage and keeps it in step
 * with the remote API. The file name is derived from the member id. Saving writes the image
 * locally first, then uploads that same file by its absolute path. Downloading decodes the
 * response body into that file. Both paths stamp profileImageLastUpdate in UserPreferences, and
 * reads pick a ProfileImage state from login status and whether the file decodes.
 */
package com.garvatro.citibike.controllers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.interfaces.FileController
import com.garvatro.citibike.extensions.fileExists
import com.garvatro.citibike.extensions.resize
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.menu.cropimage.CropImageActivity
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import rx.Observable

class FileControllerImpl(private val context: Context,
                         private val apiInteractor: ApiInteractor,
                         private val userPreferences: UserPreferences) : FileController {

    override fun doesProfileImageExist(): Boolean {
        return context.fileExists(getProfileImageFileName())
    }

    override fun getProfileImage(): ProfileImage {
        // Logged-out users never touch the disk; a logged-in user gets UserImage only when the
        // stored file decodes, otherwise LoggedInDefault.
        return when (userPreferences.isLoggedIn) {
            true -> getProfileImageFromDisk()
            false -> ProfileImage.LoggedOut()
        }
    }

    override fun readBitmapFromDisk(fileName: String): Bitmap? {
        var bitmap: Bitmap? = null

        if (context.fileExists(fileName)) {
            try {
                context.openFileInput(fileName).use {
                    bitmap = BitmapFactory.decodeStream(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    override fun saveNewProfileImage(bitmap: Bitmap?): Observable<Unit> {
        // A null bitmap completes at once with a single Unit and neither writes nor uploads
        // anything.
        val image = bitmap ?: return Observable.just(Unit)
        val resizedBitmap = image.resize(500, 500)

        // The write must happen before the upload, because saveProfileImageToRemote reads the file
        // back from disk by its path.
        writeBitmapToDisk(resizedBitmap, getProfileImageFileName())

        // The timestamp is set again here on completion, after saveProfileImageToRemote has
        // already set it for each emitted item.
        return Observable.just(Unit)
            .flatMap { saveProfileImageToRemote() }
            .doOnCompleted { userPreferences.profileImageLastUpdate = System.currentTimeMillis() }
            .map { Unit }
    }

    /** Gets the profile image from BE and saves it to disk */
    override fun getProfileImageFromRemote(): Observable<Unit> {
        return apiInteractor.getProfileImageFromRemote()
            .map {
                val bitmap = BitmapFactory.decodeStream(it.byteStream())
                // The decoded bitmap goes to the file named for the current member id, the same
                // one getProfileImage reads.
                writeBitmapToDisk(bitmap, getProfileImageFileName())
                userPreferences.profileImageLastUpdate = System.currentTimeMillis()
            }
    }

    private fun getTransferableImageFromPath(imagePath: String): MultipartBody.Part {
        val file = File(imagePath)
        val reqFile = file.asRequestBody("image/*".toMediaType())
        // The form field is named image and the uploaded file name is the current time in
        // milliseconds, so each upload carries a different name.
        return MultipartBody.Part.createFormData("image", System.currentTimeMillis().toString(),
            reqFile)
    }

    //region Private

    private fun getProfileImageFileName(): String =
        CropImageActivity.getMemberFileName(userPreferences.memberId)

    /**
     * getFileStreamPath resolves into the same private files directory that openFileOutput and
     * openFileInput use, so this points at the file writeBitmapToDisk produces.
     */
    private fun getProfileImagePath(): String =
        context.getFileStreamPath(getProfileImageFileName()).absolutePath

    private fun getProfileImageFromDisk(): ProfileImage {
        val bitmap = readBitmapFromDisk(getProfileImageFileName())

        return if (bitmap != null) ProfileImage.UserImage(bitmap) else ProfileImage.LoggedInDefault()
    }

    private fun writeBitmapToDisk(bitmap: Bitmap?, filename: String) {
        val fileOutputStream = openFileOutputStream(filename)
        if (bitmap != null && fileOutputStream != null) {
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
        }
        // The stream is closed whether or not anything was written, and close failures are
        // ignored.
        closeFileOutputStream(fileOutputStream)
    }

    private fun openFileOutputStream(filename: String): FileOutputStream? {
        var fileOutput: FileOutputStream? = null

        try {
            // MODE_PRIVATE replaces any existing file; if it cannot be opened the caller gets null
            // and skips the write.
            fileOutput = context.openFileOutput(filename, Context.MODE_PRIVATE)
        } catch (e: FileNotFoundException) { }

        return fileOutput
    }

    private fun closeFileOutputStream(fos: FileOutputStream?) {
        if (fos == null) {
            return
        }

        try {
            fos.close()
        } catch (e: IOException) { }
    }

    private fun saveProfileImageToRemote(): Observable<Void> {
        val path = getProfileImagePath()
        val imagePart = getTransferableImageFromPath(path)
        return apiInteractor.saveProfileImageToRemote(imagePart)
            .doOnNext { userPreferences.profileImageLastUpdate = System.currentTimeMillis() }
    }

    //endregion
}
