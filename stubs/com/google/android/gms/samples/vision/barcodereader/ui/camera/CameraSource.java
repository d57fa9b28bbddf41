// Stand-in for the Mobile Vision barcode-reader sample (no registry serves it):
// com.google.android.gms.samples.vision.barcodereader.ui.camera.CameraSource. The camera is a
// device, so this source opens none and sends no frames to its detector: the camera settings are
// accepted and have no effect, and releasing the source releases the detector.
package com.google.android.gms.samples.vision.barcodereader.ui.camera;

import android.content.Context;
import android.hardware.Camera;

import com.google.android.gms.vision.Detector;

public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;

    private final Detector<?> detector;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /** Accepts any Camera.Parameters.FLASH_MODE_* value; there is no flash to switch. */
    public boolean setFlashMode(String mode) {
        return true;
    }

    public void release() {
        detector.release();
    }

    public static class Builder {

        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        /**
         * These setters check nothing. The sample's builder throws IllegalArgumentException for an
         * unknown facing, or a non-positive size or fps.
         */
        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            return this;
        }

        public Builder setFocusMode(String mode) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
