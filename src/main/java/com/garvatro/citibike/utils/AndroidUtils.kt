/*
 * Bundles Android helpers for opening outside apps (a web page, the store listing for this
 * package, an email draft), for wiping local storage (files under a directory, a
 * shared-preferences file, a database) and for Context extension checks on permissions and theme
 * drawables. The three launchers react differently when no app can take the intent. openWebSite
 * catches any exception and shows a toast. launchMarket catches only ActivityNotFoundException.
 * composeEmail checks resolveActivity first and silently does nothing. emptyDirectoryInBackground
 * hands emptyDirectory to an RxJava io thread and logs how long it took or why it failed.
 */
package com.garvatro.citibike.utils

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.io.FileWalkDirection
import rx.Completable
import rx.functions.Action0
import rx.schedulers.Schedulers

object AndroidUtils {
    val TAG: String = AndroidUtils::class.java.simpleName

    fun openWebSite(ctx: Context, url: String) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            ctx.startActivity(intent)
        } catch (ex: Exception) {
            Toast.makeText(ctx, R.string.alert_message_generic_error, Toast.LENGTH_SHORT).show()
        }
    }

    fun launchMarket(ctx: Context) {
        // The market: scheme is resolved by an installed store app, so devices without one fall
        // into the catch below.
        val uri = Uri.parse("market://details?id=" + ctx.packageName)
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            ctx.startActivity(myAppLinkToMarket)
        } catch (exception: ActivityNotFoundException) {
            Toast.makeText(
                ctx,
                " unable to find market app",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun composeEmail(ctx: Context, address: String, subject: String?) {
        val addresses = arrayOf(address)
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, while the
        // recipients travel in EXTRA_EMAIL, which takes a String array.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, addresses)
            subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        }
        // resolveActivity returns null when no app handles the intent, so the call returns with no
        // feedback instead of throwing.
        if (intent.resolveActivity(ctx.packageManager) != null) {
            ctx.startActivity(intent)
        }
    }

    fun emptyDirectoryInBackground(dir: File) {
        val startTimeNanos = System.nanoTime()
        Log.d(PolarisApplication.TAG, "Emptying directory $dir ...")
        Completable.fromAction { emptyDirectory(dir) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                Action0 {
                    // startTimeNanos is taken before scheduling, so this time also covers any wait
                    // for a free io thread.
                    val elapsedTimeNanos = System.nanoTime() - startTimeNanos
                    val elapsedTimeMillis = TimeUnit.NANOSECONDS.toMillis(elapsedTimeNanos)
                    Log.d(
                        PolarisApplication.TAG,
                        "Emptied directory $dir in $elapsedTimeMillis millis"
                    )
                },
                { error -> Log.e(PolarisApplication.TAG, "Failed to empty directory $dir", error) }
            )
    }

    fun emptyDirectory(dir: File) {
        // BOTTOM_UP visits children before their parent, so each subdirectory is already empty
        // when File.delete is tried on it. The root itself is skipped and kept.
        dir.walk(FileWalkDirection.BOTTOM_UP).forEach { file ->
            if (file != dir) {
                file.delete()
            }
        }
    }

    fun deletePreferences(ctx: Context,preferencesName: String) {
        // clear() removes every key and apply() writes the change asynchronously.
        ctx.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
    }

    fun deleteDatabase(ctx: Context,databaseName: String) {
        ctx.deleteDatabase(databaseName)
    }

    fun Context.isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun Context.isCameraPermissionGranted(): Boolean {
        return isPermissionGranted(Manifest.permission.CAMERA)
    }

    fun Context.getProgressBarDrawable(): Drawable? {
        // With resolveRefs false, value.data holds the resource id of the small progress-bar style
        // rather than a resolved value.
        val value = TypedValue().apply {
            theme.resolveAttribute(android.R.attr.progressBarStyleSmall, this, false)
        }
        // Reads indeterminateDrawable from that style. The drawable is fetched before recycle()
        // because the pooled TypedArray cannot be read afterwards.
        val array = obtainStyledAttributes(value.data, intArrayOf(android.R.attr.indeterminateDrawable))
        val drawable = array.getDrawable(0)
        array.recycle()
        return drawable
    }

}
