// Stand-in for scissors (com.lyft.android.scissors, not served by any registry): CropView. An
// ImageView that holds a bitmap, shows it scaled to cover the view, and crops what it shows: the
// centre of the bitmap, at the view's size.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * This stub has no pan or pinch gestures, so crop() always takes the centre. In scissors, the user
 * can move and scale the image before cropping.
 */
public class CropView extends ImageView {

    private Bitmap bitmap;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /**
     * A bitmap of the view's width x height: the held bitmap scaled so that it covers the view,
     * centred. Null when there is no bitmap or the view has not been laid out.
     */
    public Bitmap crop() {
        Bitmap source = bitmap;
        int width = getWidth();
        int height = getHeight();
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        float sourceWidth = width / scale;
        float sourceHeight = height / scale;
        float left = (source.getWidth() - sourceWidth) / 2f;
        float top = (source.getHeight() - sourceHeight) / 2f;
        Rect sourceRect = new Rect(Math.round(left), Math.round(top),
            Math.round(left + sourceWidth), Math.round(top + sourceHeight));

        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(cropped).drawBitmap(source, sourceRect, new Rect(0, 0, width, height),
            new Paint(Paint.FILTER_BITMAP_FLAG));
        return cropped;
    }
}
