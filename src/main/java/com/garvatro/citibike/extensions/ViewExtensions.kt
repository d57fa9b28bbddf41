package com.garvatro.citibike.extensions

import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.garvatro.citibike.R
import com.google.android.material.snackbar.Snackbar
import rx.Emitter
import rx.Observable
import kotlin.math.roundToInt

// Text and selection streams

/**
 * Emits the full text after every change. Nothing is emitted on subscription, so callers that need
 * a first value use startWith. The watcher is removed on unsubscribe.
 */
fun TextView.textChangedObservable(): Observable<String> =
        Observable.create({ emitter ->
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is reported as an empty string, so subscribers never get
                    // null.
                    emitter.onNext(s?.toString() ?: emptyString())
                }
            }
            addTextChangedListener(watcher)
            // Without this the watcher stays on the view after unsubscribe. With LATEST
            // backpressure a slow subscriber may skip intermediate texts.
            emitter.setCancellation { removeTextChangedListener(watcher) }
        }, Emitter.BackpressureMode.LATEST)
@JvmName("textChangedObservableOf") fun textChangedObservable(textView: TextView) = textView.textChangedObservable()

/**
 * Emits the selected position on every selection; a cleared selection emits
 * AdapterView.INVALID_POSITION. The listener is removed on unsubscribe.
 */
fun AdapterView<*>.itemSelectedObservable(): Observable<Int> =
        Observable.create({ emitter ->
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    emitter.onNext(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    emitter.onNext(AdapterView.INVALID_POSITION)
                }
            }
            // The view has a single listener slot. A second subscription replaces the first one's
            // listener, and unsubscribing either stream clears it.
            emitter.setCancellation { onItemSelectedListener = null }
        }, Emitter.BackpressureMode.LATEST)

/**
 * Emits the scroll position across all pages as one number: the page index plus the offset into
 * the next page, e.g. 0.5 halfway between the first and second page.
 */
fun ViewPager.getViewObservable(): Observable<Float> =
        Observable.create({ emitter ->
            val listener = object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // position is the page on the left. For example, page 2 scrolled 30% toward
                    // page 3 gives 2.3.
                    emitter.onNext(position + positionOffset)
                }
            }
            addOnPageChangeListener(listener)
            emitter.setCancellation { removeOnPageChangeListener(listener) }
        }, Emitter.BackpressureMode.LATEST)

// State

/**
 * Locks or unlocks an input field: a disabled field can neither be edited nor take focus.
 */
fun View.setEnabledFocusable(enabled: Boolean) {
    isEnabled = enabled
    // Both focus flags must change with isEnabled. Otherwise a disabled field could still take
    // focus by touch.
    isFocusable = enabled
    isFocusableInTouchMode = enabled
}

// Layout

/**
 * Only for views whose parent is a LinearLayout; the params are returned, not copied, so changes
 * apply on the next layout pass.
 */
fun View.getLinearLayoutParams(): LinearLayout.LayoutParams = layoutParams as LinearLayout.LayoutParams

fun View.setHeight(height: Int) {
    // Throws if the view has no layout params yet.
    layoutParams.height = height
    // Editing the params in place does not lay the view out again, so the request is needed.
    requestLayout()
}

/**
 * Changes only the margins that are given, in pixels; the others keep their values.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    // Views whose params hold no margins are left unchanged instead of failing the cast.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
            left ?: params.leftMargin,
            top ?: params.topMargin,
            right ?: params.rightMargin,
            bottom ?: params.bottomMargin)
    // Assigning the params back makes the view request a new layout.
    layoutParams = params
}

// Units and colours

/**
 * Uses the system display density, so it also works where no Context is at hand, e.g. in
 * constants.
 */
fun convertDpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * The result is not rounded. At density 2.625, 3 dp gives 7.875 px, where convertDpToPx gives 8.
 */
fun Int.convertDpToPxfloat(): Float = this * Resources.getSystem().displayMetrics.density
@JvmName("convertDpToPxfloatOf") fun convertDpToPxfloat(dp: Int) = dp.convertDpToPxfloat()

/**
 * Six hex digits without the alpha channel or a leading "#", e.g. 0xFF1E88E5 gives "1E88E5".
 */
fun colorToHexString(color: Int): String = String.format("%06X", 0xFFFFFF and color)

// Messages

/**
 * Confirms a completed purchase with a snackbar over this view.
 */
fun View.showPaymentSuccess() {
    Snackbar.make(this, R.string.payment_success_message, Snackbar.LENGTH_LONG).show()
}
