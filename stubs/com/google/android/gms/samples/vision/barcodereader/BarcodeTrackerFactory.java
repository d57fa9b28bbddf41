// Stand-in for the Mobile Vision barcode-reader sample (no registry serves it):
// com.google.android.gms.samples.vision.barcodereader.BarcodeTrackerFactory. A real play-services
// vision MultiProcessor.Factory: the MultiProcessor asks it for a tracker for each new barcode.
package com.google.android.gms.samples.vision.barcodereader;

import com.google.android.gms.samples.vision.barcodereader.ui.camera.GraphicOverlay;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private final BarcodeGraphicTracker.BarcodeUpdateListener listener;

    /** The overlay is where the sample draws its boxes; the stand-in draws none (see BarcodeGraphic). */
    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> graphicOverlay,
                                 BarcodeGraphicTracker.BarcodeUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        return new BarcodeGraphicTracker(listener);
    }
}
