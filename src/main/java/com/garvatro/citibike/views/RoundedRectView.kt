/*
 * Fills a horizontal pill shape, a rectangle with half-circle ends, with one color, and can fade
 * that color to another. Setting colour applies it at once unless an animation is running; during
 * an animation the animator sets paint.color on each frame, blending from previousColor to colour.
 * The outline Path is cached and is rebuilt only when the height, and with it the radius, changes.
 */
package com.garvatro.citibike.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.annotation.ColorInt

import com.garvatro.citibike.utils.blendColors

class RoundedRectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private val paint = Paint()

    /**
     * Start color of the running blend; set equal to colour whenever a color is applied without
     * animation.
     */
    private var previousColor: Int = 0
    var colour: Int = 0
        set(@ColorInt c) {
            field = c
            // While an animation runs, only the target is stored; the update listener paints the
            // blend.
            if (!animate) {
                previousColor = c
                paint.color = c
                invalidate()
            }
        }

    private var animate: Boolean = false

    init {
        paint.isAntiAlias = true
        previousColor = colour
    }

    private val path = Path()
    private var lastRadius = 0F

    /**
     * A zero current color or an unchanged target skips the animation and applies the color
     * directly. Otherwise the flag is raised before colour is set, so the setter stores the target
     * without painting. The animator then steps from 0 to the current width, and each step's value
     * divided by width is passed to blendColors as the ratio between previousColor and colour.
     */
    @SuppressWarnings("PrivatePropertyName")
    fun animate(@ColorInt toColor: Int, duration: Long, interpolator: Interpolator = LinearInterpolator()) {
        if (colour == 0 || colour == toColor) {
            this.previousColor = colour
            colour = toColor
            return
        }
        animate = true

        this.previousColor = colour
        colour = toColor
        ValueAnimator.ofInt(0, width).apply {
            setDuration(duration)
            setInterpolator(interpolator)
            addUpdateListener {
                (it.animatedValue as Int).toFloat().div(width).let {
                    paint.color = blendColors(this@RoundedRectView.previousColor, this@RoundedRectView.colour, it)
                    invalidate()
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Clearing the flag lets later colour assignments paint directly again.
                    animate = false
                }
            })

            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The radius is half the height, so the ends are half-circles. The path is rebuilt only
        // when the radius changes, so a change in width alone reuses the earlier path.
        val radius = height / 2F
        if (radius != lastRadius) {
            lastRadius = radius

            path.reset()
            path.addCircle(radius, radius, radius, Path.Direction.CW)
            path.addCircle(width - radius, radius, radius, Path.Direction.CW)
            path.addRect(radius, 0f, width - radius, height.toFloat(), Path.Direction.CW)
            path.close()
        }

        canvas.drawPath(path, paint)
    }
}
