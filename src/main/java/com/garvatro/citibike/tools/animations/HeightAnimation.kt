/*
 * Animates a view's height in a straight line from a start value to a target value, resizing it on
 * each frame. The view is held weakly, and frames after it is gone do nothing.
 */
package com.garvatro.citibike.tools.animations

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import com.garvatro.citibike.extensions.setHeight
import java.lang.ref.WeakReference

class HeightAnimation(view: View, protected val mOriginalHeight: Int, targetHeight: Int) : Animation() {
    protected val mView: WeakReference<View>
    protected var mPerValue: Float = 0.toFloat()

    init {
        mView = WeakReference(view)
        mPerValue = (targetHeight - mOriginalHeight).toFloat()
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val view = mView.get()
        if (view != null) {
            // For example, going from 100 to 300 gives mPerValue 200, so at interpolatedTime 0.5
            // the height is 200. The result is truncated to Int.
            view.setHeight((mOriginalHeight + mPerValue * interpolatedTime).toInt())
        }
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
