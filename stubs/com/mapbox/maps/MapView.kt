// Stand-in for Mapbox Maps SDK v10 (not served by any registry): com.mapbox.maps.MapView, a plain
// FrameLayout that draws no map. It owns the MapboxMap and the plugins, and passes touches to the
// gestures plugin.
package com.mapbox.maps

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.location2

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val mapboxMap = MapboxMap(this)
    private val plugins = HashMap<Class<*>, Any>()

    fun getMapboxMap(): MapboxMap = mapboxMap

    /** The plugin of this type, made on first use. */
    @Suppress("UNCHECKED_CAST")
    internal fun <T : Any> plugin(type: Class<T>, create: () -> T): T = plugins.getOrPut(type, create) as T

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestures.onTouchEvent(event)
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        location2.onStart()
    }

    override fun onDetachedFromWindow() {
        location2.onStop()
        super.onDetachedFromWindow()
    }
}
