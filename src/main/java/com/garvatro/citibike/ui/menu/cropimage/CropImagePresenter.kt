/*
 * Picks the image source from the launching intent and saves the crop through FileController.
 * Results go to whichever view is attached at that moment. The view is held only between
 * onCreateView and onDestroyView, and detaching also unsubscribes any save in progress. Every view
 * call is null-safe, so a result that arrives after detach is dropped.
 */
package com.garvatro.citibike.ui.menu.cropimage

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import com.garvatro.citibike.MVP
import com.garvatro.citibike.controllers.interfaces.FileController
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.safeUnsubscribe

import rx.Subscription

class CropImagePresenter(private val fileController: FileController)
    : CropImageMVP.Presenter {

    private var view: CropImageMVP.View? = null
    private var imageSavingSubscription: Subscription? = null

    override fun onCreateView(view: MVP.View) {
        this.view = view as CropImageMVP.View
    }

    override fun onDestroyView() {
        view = null
        imageSavingSubscription.safeUnsubscribe()
    }

    override fun loadImageToBeCropped(intent: Intent?) {
        // A camera path wins over gallery data; if neither is present, nothing is loaded and the
        // crop view stays empty.
        val uriFromCamera = intent?.getStringExtra(CropImageActivity.CAMERA_IMAGE_PATH) ?: emptyString()
        val uriFromGallery = intent?.data ?: Uri.EMPTY
        val hasUriFromCamera = uriFromCamera != emptyString()
        val hasUriFromGallery = uriFromGallery != Uri.EMPTY
        if (hasUriFromCamera) {
            view?.setImageForCropping(uriFromCamera)
        } else if (hasUriFromGallery) {
            view?.setImageForCropping(uriFromGallery)
        }
    }

    override fun saveCroppedImage(bitmap: Bitmap?) {
        imageSavingSubscription = fileController.saveNewProfileImage(bitmap)
            .subscribe({
                view?.onImageSaved()
            }, {
                view?.onImageSaved()
            })
    }
}
