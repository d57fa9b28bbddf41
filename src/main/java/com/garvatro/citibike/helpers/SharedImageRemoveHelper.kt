/*
 * Deletes files in the cache's images folder once they pass a given age, and reports how many were
 * deleted through an Rx Single. Each file's time is a millisecond value parsed from its name by
 * MapSnapshotHelper.contentFromFileName. A file whose name yields no number is kept. Errors
 * outside the per-file delete are logged and passed to onError.
 */
package com.garvatro.citibike.helpers

import android.content.Context
import android.util.Log
import java.io.File
import java.util.concurrent.TimeUnit
import rx.Single

class SharedImageRemoveHelper(private val context: Context) {

    companion object {
        private val TAG = this::class.simpleName
        /**
         * The default age is one hour, which is 3,600,000 ms.
         */
        private val DEFAULT_IMAGE_OUTDATED_TIME = TimeUnit.HOURS.toMillis(1)
    }

    fun remove(millis: Long = DEFAULT_IMAGE_OUTDATED_TIME): Single<Int> = Single.create<Int> { singleSubscriber ->
        try {
            val cacheImagesDir = File(context.cacheDir, "images")
            // A missing folder, or a plain file at that path, means there is nothing to remove, so
            // the result is 0.
            if (!cacheImagesDir.exists() || cacheImagesDir.isFile) {
                singleSubscriber.onSuccess(0)
                return@create
            }
            var removedFiles = 0
            val filesToRemove = cacheImagesDir.listFiles()?.filter {
                if (it.isFile) {
                    MapSnapshotHelper.contentFromFileName(it.name).toLongOrNull()?.let { timeToRemove ->
                        if (System.currentTimeMillis() >= timeToRemove + millis) {
                            return@filter true
                        }
                    }
                }
                return@filter false
            }
            filesToRemove?.forEach {
                try {
                    it.delete()
                    // The count rises whenever delete returns without throwing, whatever boolean
                    // it returns.
                    ++removedFiles
                    "File ${it.name} was removed!"
                } catch (e: Exception) {
                    // A single failing file is logged, and the loop moves on to the next one.
                    Log.e(TAG, "Error while deleting the ${it.name}")
                }
            }
            singleSubscriber.onSuccess(removedFiles)
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "Unexpected error")
            singleSubscriber.onError(e)
        }
    }

}
