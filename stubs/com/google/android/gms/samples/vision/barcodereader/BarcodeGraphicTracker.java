// Stand-in for the Mobile Vision barcode-reader sample (no registry serves it):
// com.google.android.gms.samples.vision.barcodereader.BarcodeGraphicTracker. A real play-services
// vision Tracker that passes every barcode the detector reports on to the listener.
package com.google.android.gms.samples.vision.barcodereader;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

public class BarcodeGraphicTracker extends Tracker<Barcode> {

    /** Implemented by the screen that wants the barcodes; called on the detector's thread. */
    public interface BarcodeUpdateListener {
        void onBarcodeDetected(Barcode barcode);
    }

    private final BarcodeUpdateListener listener;

    BarcodeGraphicTracker(BarcodeUpdateListener listener) {
        this.listener = listener;
    }

    /** A barcode seen for the first time. */
    @Override
    public void onNewItem(int id, Barcode item) {
        listener.onBarcodeDetected(item);
    }

    /** The same barcode seen again in a later frame. */
    @Override
    public void onUpdate(Detector.Detections<Barcode> detectionResults, Barcode item) {
        listener.onBarcodeDetected(item);
    }
}
