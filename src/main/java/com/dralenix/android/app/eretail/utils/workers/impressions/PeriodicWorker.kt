/*
 * A WorkManager coroutine worker that only logs a debug message under TAG and reports success.
 */
package com.dralenix.android.app.eretail.utils.workers.impressions

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class PeriodicWorker(appContext: Context, workerParams: WorkerParameters)
    : CoroutineWorker(appContext, workerParams) {

    companion object {
        const val TAG = "PeriodicWorker"
    }

    /**
     * Returning Result.success() marks this run as complete, so WorkManager neither retries it nor
     * records a failure.
     */
    override suspend fun doWork(): Result {
        Log.d(TAG, "doWork")
        return Result.success()
    }
}
