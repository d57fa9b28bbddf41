// Stand-in for the Mobile Vision barcode-reader sample (no registry serves it):
// com.google.android.gms.samples.vision.barcodereader.BarcodeGraphic, the kind of graphic the
// scanner's GraphicOverlay holds. The sample draws a box round each barcode; the stand-in, which
// has no camera picture to draw on, draws none.
package com.google.android.gms.samples.vision.barcodereader;

public class BarcodeGraphic {
}
