/*
 * Contract for the crop screen. The presenter reads the image source from an intent and saves the
 * crop, and the view takes a gallery Uri or a file path.
 */
package com.garvatro.citibike.ui.menu.cropimage

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import com.garvatro.citibike.MVP

interface CropImageMVP : MVP {

    interface Presenter : MVP.Presenter {
        fun loadImageToBeCropped(intent: Intent?)
        fun saveCroppedImage(bitmap: Bitmap?)
    }

    interface View : MVP.View {
        fun setImageForCropping(uri: Uri)
        fun setImageForCropping(path: String)
        /**
         * The presenter calls this after both a successful and a failed save.
         */
        fun onImageSaved()
    }

}
