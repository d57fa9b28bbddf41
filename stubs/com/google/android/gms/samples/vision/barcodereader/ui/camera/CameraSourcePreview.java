// Stand-in for the Mobile Vision barcode-reader sample (no registry serves it):
// com.google.android.gms.samples.vision.barcodereader.ui.camera.CameraSourcePreview, the view that
// shows the camera picture. The stand-in's camera has no picture: the view lays out its children
// and holds the CameraSource it was started with until it is released.
package com.google.android.gms.samples.vision.barcodereader.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CameraSourcePreview extends ViewGroup {

    private CameraSource cameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This only keeps the source. The sample's preview starts the camera here.
     */
    public void start(CameraSource cameraSource, GraphicOverlay<?> overlay) {
        this.cameraSource = cameraSource;
    }

    /** There is no camera picture to stop; the source is kept for the next start or release. */
    public void stop() {
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    /** Every child fills the preview. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, right - left, bottom - top);
        }
    }
}
