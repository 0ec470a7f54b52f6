/*
 * WorkManager job that reads a string array of user events from its input and posts it through the
 * injected caller, retrying on unsuccessful responses; it returns failure only for missing or
 * empty input.
 */
package com.dralenix.android.app.eretail.utils.workers.impressions

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dralenix.android.app.eretail.network.ERetailCaller
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UserEventWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    protected val mCaller: ERetailCaller by inject()
    /**
     * Counts attempts across the recursive send calls and is never reset, so the limit below
     * applies to this worker instance as a whole.
     */
    var count = 0

    companion object {
        const val TAG = "UserEventWorker"
        const val USER_EVENT_DATA = "USER_EVENT_DATA_KEY"
    }

    override suspend fun doWork(): Result {
        Log.d(TAG, "dowork")

        val data = inputData.getStringArray(USER_EVENT_DATA)
        if (data == null || data.isEmpty()) {
            return Result.failure()
        }
        // The outcome of sending does not affect the worker result
        send(data)
        return Result.success()
    }

    suspend fun send(data: Array<String>): Result {
        Log.d(TAG, "send")

        ++count
        // Permits four sendUserEvent calls; the fifth entry sees count 5 and stops.
        if (count > 4) {
            return Result.failure()
        }
        
        val response = mCaller.sendUserEvent(data)
        return if (response.isSuccessful) {
            Result.success()
        } else {
            send(data)
        }
    }
}
