/*
 * WorkManager job that turns each JSON string in its input array into a LogData entry and sends
 * the collected list through the injected caller, retrying on unsuccessful responses. It returns
 * failure only for missing or empty input.
 */
package com.dralenix.android.app.eretail.utils.workers.logging

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dralenix.android.app.eretail.model.request.logging.LogData
import com.dralenix.android.app.eretail.network.ERetailCaller
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LogEventWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    protected val mCaller: ERetailCaller by inject()

    companion object {
        const val TAG = "LogEventWorker"
        const val LOG_DATA = "USER_EVENT_DATA_KEY"
    }

    override suspend fun doWork(): Result {
        val data = inputData.getStringArray(LOG_DATA)
        if (data == null || data.isEmpty()) {
            return Result.failure()
        }
        val deserializedData = ArrayList<LogData>()
        // Entries that deserialize to null are dropped, so the sent list may be shorter than the
        // input, or empty.
        data.forEach { item ->
            LogData.deserializeFromJson(item)?.also { 
                deserializedData.add(it)
            }
        }

        // The outcome of sending does not affect the worker result
        send(deserializedData)
        return Result.success()
    }

    private suspend fun send(data: ArrayList<LogData>, iteration: Int = 0): Result {

        // Iteration starts at 0, so log is called at most twice (iterations 0 and 1) before
        // iteration 2 stops.
        if (iteration >= 2) {
            return Result.failure()
        }
        
        val response = mCaller.log(data)
        return if (response.isSuccessful) {
            Result.success()
        } else {
            send(data, iteration + 1)
        }
    }
}
