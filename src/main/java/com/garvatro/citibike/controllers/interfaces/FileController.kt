/*
 * Declares profile image operations: fetching it remotely, saving a new bitmap, checking
 * existence, reading it, and loading a bitmap from disk by filename.
 */
package com.garvatro.citibike.controllers.interfaces

import android.graphics.Bitmap
import com.garvatro.citibike.controllers.ProfileImage
import kotlin.Unit
import rx.Observable

interface FileController {

    fun getProfileImageFromRemote() : Observable<Unit>

    fun saveNewProfileImage(bitmap: Bitmap?) : Observable<Unit>

    fun doesProfileImageExist() : Boolean

    fun getProfileImage() : ProfileImage

    fun readBitmapFromDisk(filename: String) : Bitmap?


}
