// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the camera animations of
// com.mapbox.maps.plugin.animation. Both animations move the camera straight to the target over
// their duration.
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

object CameraAnimationsUtils {
    private const val EASE_DURATION = 300L
    private const val FLY_DURATION = 1000L

    @JvmStatic
    fun easeTo(map: MapboxMap, cameraOptions: CameraOptions) {
        map.animateCamera(cameraOptions, EASE_DURATION, null)
    }

    @JvmStatic
    fun flyTo(map: MapboxMap, cameraOptions: CameraOptions, animationOptions: MapAnimationOptions?) {
        map.animateCamera(cameraOptions, animationOptions?.duration ?: FLY_DURATION, animationOptions?.animatorListener)
    }
}

class MapAnimationOptions private constructor(internal val duration: Long?, internal val animatorListener: Animator.AnimatorListener?) {

    class Builder {
        private var duration: Long? = null
        private var animatorListener: Animator.AnimatorListener? = null

        fun duration(duration: Long) = apply { this.duration = duration }
        fun animatorListener(listener: Animator.AnimatorListener) = apply { animatorListener = listener }
        fun build() = MapAnimationOptions(duration, animatorListener)
    }
}
