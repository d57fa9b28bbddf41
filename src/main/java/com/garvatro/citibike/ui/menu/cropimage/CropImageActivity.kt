/*
 * Shows a gallery image or a camera file in a CropView and passes the cropped bitmap to a
 * presenter for saving. The presenter is attached in onResume and detached in onPause. Loading is
 * posted to the CropView so it runs after layout, when the view has the size the camera path needs
 * for sampling. The presenter calls back one of the two setImageForCropping overloads, and the
 * activity finishes when loading fails or saving ends. The companion builds the two launch
 * intents, putting a gallery Uri in the intent data and a camera path in a string extra.
 */
package com.garvatro.citibike.ui.menu.cropimage

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.rotate
import com.lyft.android.scissors.CropView

import javax.inject.Inject

class CropImageActivity : BaseActivity(), CropImageMVP.View {

    @Inject lateinit var presenter: CropImageMVP.Presenter

    @BindView(R.id.crop_view) lateinit var cropView: CropView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop_image)
        ButterKnife.bind(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.onCreateView(this)
        // Posting waits until cropView has been measured; before that its width and height can be
        // zero, and the sample-size division in the camera path would then divide by zero.
        cropView.post { presenter.loadImageToBeCropped(intent) }
    }

    override fun onPause() {
        super.onPause()
        presenter.onDestroyView()
    }

    @OnClick(R.id.save_image) fun onSaveCroppedImage() {
        // A null crop is passed on as null; otherwise the crop is scaled to a fixed 500x500 with
        // filtering off.
        presenter.saveCroppedImage(cropView.crop()?.let { Bitmap.createScaledBitmap(it, 500, 500, false) })
    }

    @OnClick(R.id.rotate_left) fun onRotateImage() {
        cropView.imageBitmap = cropView.imageBitmap?.rotate(-90f)
    }

    override fun setImageForCropping(uri: Uri) {
        try {
            cropView.setImageBitmap(MediaStore.Images.Media.getBitmap(contentResolver, uri))
        } catch (e: Exception) {
            finish()
        }
    }

    override fun setImageForCropping(cameraImagePath: String) {
        val option = BitmapFactory.Options()
        // The first decode reads only the size into outWidth and outHeight and does not allocate
        // pixels.
        option.inJustDecodeBounds = true
        BitmapFactory.decodeFile(cameraImagePath, option)
        // The sample size is the smaller of the two image-to-view ratios. A 4000x3000 photo in a
        // 1000x1000 view gives min(4, 3) = 3, so the decoded bitmap is not smaller than the view
        // on either side.
        option.inSampleSize = Math.min(option.outWidth / cropView.width, option.outHeight / cropView.height)
        option.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(cameraImagePath, option)
        if (bitmap != null) {
            cropView.setImageBitmap(bitmap)
        } else {
            finish()
        }
    }

    override fun onImageSaved() {
        finish()
    }

    override fun createActivityComponent(): BaseActivityComponent {
        val component = DaggerCropImageActivityComponent
            .builder()
            .appComponent(PolarisApplication.getAppComponent(application))
            .build()
        component.inject(this)
        return component
    }

    companion object {
        val TAG: String = CropImageActivity::class.java.simpleName
        const val REQUEST_CODE = 1
        const val CAMERA_IMAGE_PATH = "CURRENT_PHOTO_PATH"
        private const val FILE_NAME = "profile_picture.png"

        fun newCropGalleryImageIntent(from: Context, uri: Uri?): Intent {
            val intent = Intent(from, CropImageActivity::class.java)
            intent.data = uri
            return intent
        }

        fun newCropCameraImageIntent(from: Context, cameraImagePath: String?): Intent {
            val intent = Intent(from, CropImageActivity::class.java)
            intent.putExtra(CAMERA_IMAGE_PATH, cameraImagePath)
            return intent
        }

        fun getMemberFileName(memberId: String): String {
            // For example, member id 42 gives 42_profile_picture.png.
            return "${memberId}_$FILE_NAME"
        }
    }

}
