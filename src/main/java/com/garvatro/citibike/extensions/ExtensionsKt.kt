/*
 * Collects stateless helpers that the app's screens call for preferences, view visibility, the
 * soft keyboard, bitmaps, browser and dialer intents, dialogs, snackbars, duration and distance
 * text, and Gson parsing. Many are extension functions on Android or library types. Many are
 * paired with a top-level function under an @JvmName that takes the receiver as its first
 * argument, so Java code gets a distinct static method that forwards to the extension. Nothing is
 * held here between calls: writes go to the SharedPreferences passed in, and the customer-service
 * call reaches the application singleton for analytics before dialing.
 */
package com.garvatro.citibike.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.utils.AlertDialogBuilder
import com.garvatro.citibike.utils.LocalizationUtils
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

// SharedPreferences
fun SharedPreferences.applyString(key: String, value: String?) {
    // apply() commits asynchronously, so an immediate read sees the in-memory value, but a process
    // kill may lose the write.
    this.edit().putString(key, value).apply()
}

fun SharedPreferences.applyBoolean(key: String, value: Boolean) {
    this.edit().putBoolean(key, value).apply()
}

fun SharedPreferences.applyLong(key: String, value: Long) {
    this.edit().putLong(key, value).apply()
}

fun SharedPreferences.applyInt(key: String, value: Int) {
    this.edit().putInt(key, value).apply()
}

/**
 * Missing keys and stored nulls both come back as an empty string, so callers never receive null.
 */
fun SharedPreferences.getString(key: String) = this.getString(key, emptyString()) ?: emptyString()
/**
 * A boolean that was never written reads as true, not false.
 */
fun SharedPreferences.getBoolean(key: String) = this.getBoolean(key, true)
/**
 * Missing long and int keys read as 0, which callers cannot tell apart from a stored 0.
 */
fun SharedPreferences.getLong(key: String) = this.getLong(key, 0)
fun SharedPreferences.getInt(key: String) = this.getInt(key, 0)

// View
infix fun View.visible(visible: Boolean) {
    // GONE removes the view from layout; use invisible() to keep its space.
    visibility = if (visible) View.VISIBLE else View.GONE
}
@JvmName("visibleOf") fun visible(view: View, visible: Boolean) = view.visible(visible)
fun View.invisible() {
    visibility = View.INVISIBLE
}
/**
 * Only VISIBLE counts, so INVISIBLE and GONE both give false, and the parent's visibility is not
 * checked.
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE
@JvmName("isVisibleOf") fun View.isVisible(): Boolean = isVisible

// Bitmap
fun Bitmap.round(context: Context): Drawable {
    val dr = RoundedBitmapDrawableFactory.create(context.resources, this)
    // The radius is half the longer side, so a 100x100 bitmap becomes a circle of radius 50.
    dr.cornerRadius = Math.max(width, height) / 2.0f
    return dr

}

fun Bitmap.resize(width: Int, height: Int) : Bitmap {
    // Filtering is off, so scaling samples the nearest pixel, which is fast but can look blocky.
    return Bitmap.createScaledBitmap(this, width, height, false)
}

fun Bitmap.rotate(angle: Float) : Bitmap {
    val mat = Matrix()
    mat.postRotate(angle)
    // createBitmap sizes the result to the rotated bounds, so a 200x100 bitmap turned 90 degrees
    // comes back 100x200; filter true smooths the rotated pixels.
    return Bitmap.createBitmap(this, 0,0, width,height, mat, true)
}

// ImageView
fun ImageView.round() {
    // The cast requires the current drawable to be a BitmapDrawable; rounding then matches
    // Bitmap.round.
    val bd = this.drawable as BitmapDrawable
    val bitmap = bd.bitmap

    bitmap?.let {
        val dr = RoundedBitmapDrawableFactory.create(this.context.resources, it)
        dr.cornerRadius = Math.max(it.width, it.height) / 2.0f
        this.setImageDrawable(dr)
    }
}

// Context
fun Context.fileExists(filename: String): Boolean {
    // getFileStreamPath resolves the name inside the app's private files directory, so only files
    // stored there are checked.
    val file = getFileStreamPath(filename)
    return file != null && file.exists()
}

fun Context.showUrl(url: String) {
    try {
        val browser = Intent(Intent.ACTION_VIEW).apply {
            this.data = Uri.parse(url)
        }
        // If no app can open the URI, the exception is printed and the call returns without
        // telling the user.
        this.startActivity(browser)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
@JvmName("showUrlOf") fun showUrl(context: Context, url: String) = context.showUrl(url)

fun Context.call(phoneNumber: String) {
    try {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still places the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber))
        this.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

// Context nullable
fun getColor(context: Context?, @ColorRes id: Int) = context?.let {
    // A null context gives 0, a fully transparent color int, instead of throwing.
    ContextCompat.getColor(context, id)
} ?: 0

// Fragment
fun Fragment.closeKeyboard() {
    // Does nothing when the fragment has no view; HIDE_NOT_ALWAYS leaves the keyboard up if the
    // user opened it explicitly.
    view?.let {
        (context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

fun View.closeKeyboard() {
    // Focus is cleared before hiding so the view no longer holds input; flag 0 hides the keyboard
    // however it was opened.
    clearFocus()
    (context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
}

fun Fragment.showKeyboard() {
    // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, so pair this with a
    // closeKeyboard call.
    view?.let {
        (context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(it, InputMethodManager.SHOW_FORCED)
    }
}

fun View.showKeyboard() {
    (context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}
@JvmName("closeKeyboardOf") fun closeKeyboard(fragment: Fragment) = fragment.closeKeyboard()
@JvmName("showKeyboardOf") fun showKeyboard(fragment: Fragment) = fragment.showKeyboard()
@JvmName("showKeyboardOf") fun showKeyboard(view: View) = view.showKeyboard()

fun Activity.showBasicDialog(message: String) {
    // Shows a message-only dialog whose single positive button uses the platform OK label.
    AlertDialogBuilder.with(this)
            .setMessage(message)
            .setPositiveBtnText(android.R.string.ok)
            .show()
}
@JvmName("showBasicDialogOf") fun showBasicDialog(activity: Activity, message: String) = activity.showBasicDialog(message)

// Map
fun mapStyleUrl(): String {
    return "https://styles.example" + String.format("/map/v2/%s/style", "mex")
}

// Activities
fun Activity.closeKeyboard(view: View? = null) {
    // With a view, that view's window token is used; without one, the focused view's token is
    // used, and it is null when nothing has focus.
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
    if (view != null) {
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    } else {
        inputMethodManager?.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }
}
@JvmName("closeKeyboardOf") fun closeKeyboard(activity: Activity, view: View? = null) = activity.closeKeyboard(view)

fun Activity.showSnackBar(text: String, duration: Int = Snackbar.LENGTH_LONG) {
    // Attaches to the activity's content root, so it must run after the content view is set.
    Snackbar.make(findViewById<View>(android.R.id.content)!!, text, duration).show()
}

fun Activity.showSnackBar(text: String, onDismissed: () -> Unit = {}, duration: Int = Snackbar.LENGTH_LONG) {
    val snackBar = Snackbar.make(findViewById<View>(android.R.id.content)!!, text, duration)
    // onDismissed runs for every way the bar closes, including timeout, swipe and action; the
    // event code is ignored.
    snackBar.addCallback(object : Snackbar.Callback() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            onDismissed()
        }
    })
    snackBar.show()
}

fun Activity.setStatusBarColor(@ColorInt color: Int) {
    window.statusBarColor = color
}

// Functions
fun toFriendlyDistance(distance: Double, ctx: Context, isMetric: Boolean): String {
    // Converts to metric or imperial units first, then formats the text with the context's
    // resources.
    return LocalizationUtils
            .getLocalizedDistance(distance, isMetric)
            .getFormattedDistance(ctx)
}

fun secondsToFriendlyTime(seconds: Double, ctx: Context): String {
    // toInt truncates, so 59.9 seconds counts as 59.
    val secondsInt = seconds.toInt()

    // Each later step overrides the earlier one: 30 s keeps the seconds text, 90 s gives minutes 1
    // and the minutes text, and 3725 s gives minutes 62, which skips the minutes branch, then
    // hours 1, so the hours text wins.
    var result: String = ctx.getString(R.string.formatted_as_seconds, secondsInt)

    val minutes = secondsInt / 60
    if (minutes in 1..59) {
        result = ctx.getString(R.string.formatted_as_minutes, minutes)
    }

    val hours = minutes / 60
    if (hours >= 1) {
        result = ctx.getString(R.string.formatted_as_hours, hours)
    }

    return result
}

// Round up
fun secondsToFriendlyRoundedTime(seconds: Double, ctx: Context): String {
    val secondsInt = seconds.toInt()

    // Truncating and then adding one means the result is never zero: 0 s gives 1 minute, 60 s and
    // 119 s both give 2.
    val minutes = (secondsInt / 60) + 1
    var result = ctx.getString(R.string.formatted_as_minutes, minutes)

    val hours = minutes / 60
    // From 3540 s on, minutes reaches 60 and the hours text replaces it, again truncated, so 7199
    // s gives 2 hours.
    if (hours >= 1) {
        result = ctx.getString(R.string.formatted_as_hours, hours)
    }

    return result
}

// Drawable
fun Drawable.setColor(context: Context?, @ColorRes colorId: Int): Drawable {
    // A null context leaves the drawable unchanged.
    context ?: return this

    // SRC_ATOP paints the color over the drawable's visible pixels and keeps their alpha; the
    // filter is set on this instance, which is returned for chaining.
    colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_ATOP)
    return this
}
@JvmName("setColorOf") fun setColor(drawable: Drawable, context: Context?, @ColorRes colorId: Int) = drawable.setColor(context, colorId)

fun Context.isOnline(): Boolean {
    val connManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetworkInfo is null when there is no default network, and that counts as offline.
    val activeNetwork = connManager.activeNetworkInfo
    return activeNetwork != null && activeNetwork.isConnected
}
@JvmName("isOnlineOf") fun isOnline(context: Context) = context.isOnline()

/**
 * A key that maps to null also yields the default.
 */
fun <K, V> Map<K, V>.getOrDefaultCompat(key: K, default: V): V = get(key) ?: default

fun Bundle.safeGetString(key: String) = getString(key) ?: emptyString()

/**
 * The anonymous TypeToken subclass keeps the full reified type, so generic targets such as
 * List<Waypoint> deserialize with their element type instead of as raw maps.
 */
inline fun <reified T> Gson.fromJson(json: String): T =
        this.fromJson(json, object : TypeToken<T>() {}.type)

inline fun <reified T> Gson.fromJsonOrDefault(json: String?, default: T): T {
    // Null, empty and whitespace-only input return the default without calling Gson.
    if (json == null || json.isBlank()) {
        return default
    }

    return try {
        this.fromJson(json, object : TypeToken<T>() {}.type)
    } catch (e: JsonParseException) {
        default
    }
}

fun <T> Boolean?.whenTrue(ifTrue: () -> T, ifFalse: () -> T): T {
    // Null counts as false, so ifFalse runs.
    return if (this == true) ifTrue() else ifFalse()
}
@JvmName("whenTrueOf") fun <T> whenTrue(condition: Boolean?, ifTrue: () -> T, ifFalse: () -> T): T = condition.whenTrue(ifTrue, ifFalse)

/**
 * Returns null for anonymous classes and lambdas, which have no simple name.
 */
fun Any.tag(): String? = this::class.simpleName

/**
 * Only an exact zero becomes null; every other value, including null, passes through.
 */
fun Double?.zeroToNull(): Double? = if (this == 0.0) null else this
@JvmName("zeroToNullOf") fun zeroToNull(value: Double?) = value.zeroToNull()

fun emptyJson() = "{}"
fun emptyJsonArray() = "[]"
fun emptyString() = ""

/**
 * Only null is replaced; any non-null value is returned as is.
 */
fun <T : Any> T?.orElse(other: T): T = this ?: other
@JvmName("orElseOf") fun <T : Any> orElse(value: T?, other: T): T = value.orElse(other)

fun Boolean.toInt(): Int = if (this) 1 else 0
fun Boolean.toIntString(): String = if (this) "1" else "0"

fun Context.callCustomerService(reason: String = emptyString()) {
    // Logging happens before dialing, so the reason is recorded even if no dialer is found.
    PolarisApplication.instance.appComponent.getGeneralAnalyticsController().logCallCustomerService(reason)
    call(getString(R.string.customer_service_telephone))
}
@JvmName("callCustomerServiceOf") fun callCustomerService(context: Context, reason: String) = context.callCustomerService(reason)
