package com.dralenix.android.app.eretail.utils.workers.impressions

import androidx.lifecycle.Observer
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.WorkRequest
import com.dralenix.android.app.eretail.model.request.logging.LogData
import com.dralenix.android.app.eretail.utils.workers.logging.LogEventWorker
import java.util.concurrent.TimeUnit
import kotlin.math.min

class UserEventManager(private val manager: WorkManager?) {

    // Current status of this event
    // will match the index of the listsOfEvents for the events that are in this list
    private val eventStatusTrackers = ArrayList<Int>()

    // Each inner list will hold up to 25 User Events
    private val listsOfEvents = ArrayList<ArrayList<String>>()

    // Current status of this log
    // will match the index of the listsOfLogs for the logs that are in this list
    private val logStatusTrackers = ArrayList<Int>()

    // Each inner list will hold up to 25 Logs
    private val listsOfLogs = ArrayList<ArrayList<LogData>>()

    // workManage tag for a user evet would be it's position in the listsOfEvents

    init {

        /**
         * Listening for all completed work and see if there are any events and logs that were not sent.
         * If so, start to send those off.
         */
        manager?.getWorkInfosForUniqueWorkLiveData(UNIQUE_PERIODIC_NAME)?.observeForever(object : Observer<List<WorkInfo>> {
            override fun onChanged(infos: List<WorkInfo>) {

                var hasUnsent = false

                for (i in 0..<listsOfEvents.size) {
                    // A slot counts as unsent when it holds items or is not idle (RUNNING or
                    // FAILED).
                    if (eventStatusTrackers[i] != UN_SENT || listsOfEvents[i].isNotEmpty()) {
                        hasUnsent = true
                    }
                }

                for (i in 0..<listsOfLogs.size) {
                    if (logStatusTrackers[i] != UN_SENT || listsOfLogs[i].isNotEmpty()) {
                        hasUnsent = true
                    }
                }

                // when all workers in this work info succeeded
                if (infos?.isNotEmpty() == true && infos.all{ it.state == WorkInfo.State.SUCCEEDED }) {

                    // current logs and events sent, check for more and start new workers if
                    // there are more events to send
                    handleEvents()

                    // Finished work is pruned so later tag queries do not return old results for
                    // reused index tags.
                    manager?.pruneWork()
                } else if (hasUnsent) {
                    handleEvents()

                    manager?.pruneWork()
                } else {
                    manager?.pruneWork()
                }
            }
        })

        schedulePeriodicWork()
    }

    /**
     * Add this event to the list that it should belong.
     *
     * If that list is full already or there are no lists, add a new list and set the
     * trackers.
     */
    fun addEvent(eventId: String) {
        val recordAddedToList = if (listsOfEvents.isEmpty()) {
            false
        } else {
            var successFullyAdded = false
            for (i in 0..<listsOfEvents.size) {
                // Only a slot under 25 items that is not RUNNING or FAILED takes new items. A
                // batch that is being sent is never changed. Slots are never removed, so the index
                // tags stay valid.
                if (listsOfEvents[i].size < 25 && eventStatusTrackers[i] == UN_SENT) {
                    listsOfEvents[i].add(eventId)
                    successFullyAdded = true
                    break
                }
                successFullyAdded = false
            }

            successFullyAdded
        }

        if (!recordAddedToList) {
            addNewList(eventId)
        }

        // getWorkInfos().get() waits for the query result on the calling thread.
        if (isPeriodicEmpty()) {
            schedulePeriodicWork()
        }
    }

    /**
     * Add this Log to the list that it should belong.
     *
     * If that list is full already or there are no lists, add a new list and set the
     * trackers.
     */
    fun addLog(log: LogData) {
        val recordAddedToList = if (listsOfLogs.isEmpty()) {
            false
        } else {
            var successFullyAdded = false
            for (i in 0..<listsOfLogs.size) {
                if (listsOfLogs[i].size < 25 && logStatusTrackers[i] == UN_SENT) {
                    listsOfLogs[i].add(log)
                    successFullyAdded = true
                    break
                }

                successFullyAdded = false
            }

            successFullyAdded
        }

        if (!recordAddedToList) {
            addNewLog(log)
        }

        if (isPeriodicEmpty()) {
            schedulePeriodicWork()
        }
    }

    /**
     * Lets you know if the periodic work queue is empty (nothing queued, or everything
     * in it succeeded) so that you wont schedule more than 1 dispatcher
     */
    private fun isPeriodicEmpty(): Boolean {
        // With no manager this returns false, so nothing is scheduled.
        return manager?.getWorkInfos(
            WorkQuery.Builder.fromUniqueWorkNames(ArrayList<String>(1).apply { add(UNIQUE_PERIODIC_NAME) }).build()
        )?.get()?.let { info ->
            if (info.isEmpty() || info.all { it.state == WorkInfo.State.SUCCEEDED }) {
                true
            } else {
                false
            }
        } ?: false
    }

    /**
     * Creates the new list with the new event on it
     * and sets the status
     */
    private fun addNewList(eventPropertiesAsString: String) {
        listsOfEvents.add(ArrayList<String>().apply{
            add(
                eventPropertiesAsString
            )
        })
        eventStatusTrackers.add(UN_SENT)
    }

    /**
     * Creates the new list with the new log on it
     * and sets the status
     */
    private fun addNewLog(logData: LogData) {
        listsOfLogs.add(ArrayList<LogData>().apply {
            add(
                logData
            )
        })
        logStatusTrackers.add(UN_SENT)
    }

    /**
     * The tag is the slot index. handleEvents matches it to map the work result back to this slot.
     */
    private fun sendOffEvent(location: Int) {
        manager ?: return

        // update the status for the event being sent
        eventStatusTrackers[location] = RUNNING

        // collect the events into an array for the worker
        val eventAsStrings: Array<String> = listsOfEvents[location].toTypedArray()

        // build worker
        val workRequest: WorkRequest =
            OneTimeWorkRequest.Builder(UserEventWorker::class.java)
                .addTag("$location")
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .setInputData(
                    Data.Builder().putStringArray("USER_EVENT_DATA_KEY", eventAsStrings).build()
                )
                .build()

        // enqueue
        manager.enqueue(workRequest)
    }

    private fun sendOffLog(location: Int) {
        manager ?: return

        // update the status for the log being sent
        logStatusTrackers[location] = RUNNING

        // Create JSON strings for the worker
        val logsAsString: Array<String> = listsOfLogs[location].toTypedArray().map {
            // A log that cannot be serialized becomes an empty string, so the array keeps one
            // entry per log.
            LogData.serializeToJson(it)?: ""
        }.toTypedArray()

        // Data.Builder.build() throws IllegalStateException when the serialized input exceeds
        // WorkManager's Data size limit. The batch is then split in half and retried until it fits
        // or only one log is left.
        try {
            // build worker
            val workRequest: WorkRequest =
                OneTimeWorkRequest.Builder(LogEventWorker::class.java)
                    .addTag("$location log")
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                    .setInputData(
                        Data.Builder().putStringArray("USER_EVENT_DATA_KEY", logsAsString).build()
                    )
                    .build()

            // enqueue
            manager.enqueue(workRequest)
        } catch(error: IllegalStateException) {
            val count = listsOfLogs[location].size
            // Example: 5 logs gives sliceSize 2, so this slot keeps logs 0..1 and a new slot gets
            // logs 2..4.
            val sliceSize = count/2

            // A single log that is still too big cannot be split. Its slot is emptied and set to
            // UN_SENT so addLog can fill it again.
            if (count == 1) {
                val logToTrim = listsOfLogs[location].firstOrNull()

                // reset the event list for this log
                listsOfLogs[location] = ArrayList()
                logStatusTrackers[location] = UN_SENT

                // A log already marked isTrim is dropped and replaced by a short error log. This
                // stops trimming from repeating.
                if (logToTrim != null && logToTrim.isTrim) {
                    val errorString = error.stackTraceToString().let {
                        if (it.length > 10) {
                            // Keeps at most the first 50 characters of the stack trace. A trace of
                            // 10 characters or fewer is kept whole.
                            it.substring(0, min(50, it.length))
                        } else {
                            it
                        }
                    }
                    addLog(LogData.f("The Log could not be trimmed to be sent: ${error.message ?: ""}: ${error.localizedMessage ?: ""}: $errorString "))
                    sendOffLog(location)

                } else if (logToTrim != null && !logToTrim.isTrim) {
                    // trim this log and add it back to the list
                    logToTrim.trimLargeProperties()

                    logToTrim.msg = "Log truncated - ${logToTrim.msg}"

                    addLog(logToTrim)
                    sendOffLog(location)
                }

                return
            }

            // split the list into two smaller lists
            listsOfLogs.add(ArrayList<LogData>(listsOfLogs[location].slice(sliceSize..<count)))
            logStatusTrackers.add(UN_SENT)

            // keep only the first half at this index
            listsOfLogs[location] = ArrayList<LogData>(listsOfLogs[location].slice(0..<sliceSize))
            // Recurses on the first half, which may split again.
            sendOffLog(location)

            // This slot is RUNNING by now, so addLog places the warning in a different slot.
            addLog(LogData.w("too many logs to process at once: re-batching"))
        }
    }

    /**
     * Goes through all of the tracked events and checks their status
     */
    private fun handleEvents() {
        manager ?: return

        // get a list of all of the tags
        val eventsToIndexes = ArrayList<String>()

        // check all events that need to be updated
        for (i in 0..<listsOfEvents.size) {
            eventsToIndexes.add(i.toString())
        }

        // check all logs that need to be updated
        for (i in 0..<listsOfLogs.size) {
            // The " log" suffix keeps log tags apart from event tags that share the same index.
            eventsToIndexes.add(i.toString() + " log")
        }

        // if there is not updates needed return out
        if (eventsToIndexes.isEmpty()) return

        // get all work status's
        val info: List<WorkInfo>? =
            manager.getWorkInfos(WorkQuery.Builder.fromTags(eventsToIndexes).build()).get()

        // Loop through all status's returned
        info?.forEach { i ->
            val index = i.tags.firstNotNullOfOrNull { it.toIntOrNull() }
            // Only a tag ending in " log" is read here, and the event index is still tested
            // first below. A log tag such as "3 log" fails toIntOrNull, which leaves index null.
            val logIndex = i.tags.firstOrNull { it.endsWith(" log") }?.split(" ")?.firstOrNull()?.toIntOrNull()

            // dont do anything if there is no index in the tag
            if (index != null || logIndex != null) {
                // Check the status

                when (i.state) {
                    // The slot stays RUNNING, so it is not sent again below.
                    WorkInfo.State.RUNNING, WorkInfo.State.ENQUEUED -> {
                        // do not reset anything if the work info is in these states
                    }
                    // The slot is emptied and reused; its index tag stays the same.
                    WorkInfo.State.SUCCEEDED -> {
                        // prepare this list for more events
                        // and reset everything so this worker can be reused.
                        if (index != null) {
                            listsOfEvents[index] = ArrayList()
                            eventStatusTrackers[index] = UN_SENT
                        } else if (logIndex != null) {
                            listsOfLogs[logIndex] = ArrayList()
                            logStatusTrackers[logIndex] = UN_SENT
                        }
                    }
                    else -> {
                        // FAILED, CANCELLED and BLOCKED keep their items. Only RUNNING slots are
                        // skipped below, so these are sent again.
                        if (index != null) {
                            eventStatusTrackers[index] = FAILED
                        } else if (logIndex != null) {
                            logStatusTrackers[logIndex] = FAILED
                        }
                    }
                }
            }

        }

        // Prunes only after the states are read, so the next pass does not see these results
        // twice.
        manager.pruneWork()

        // for any list that is not already being sent, send off more requests
        var sentOff = false
        for (i in 0..<listsOfEvents.size) {
            // if there are any events in the listOfEvents
            // and the worker is not already running
            if (listsOfEvents[i].size > 0 && eventStatusTrackers[i] != RUNNING) {
                sendOffEvent(i)
                sentOff = true
            }
        }

        for (i in 0..<listsOfLogs.size) {
            // if there are any logs in the listsOfLogs
            // and the worker is not already running
            if (listsOfLogs[i].size > 0 && logStatusTrackers[i] != RUNNING) {
                sendOffLog(i)
                sentOff = true
            }
        }

        // After sending, the periodic check runs again to collect the results.
        if (sentOff) {
            schedulePeriodicWork()
        }

    }

    /**
     * Will schedule a worker that acts as a periodic worker
     * If 2 are scheduled it will only change the schedule of the current worker
     * but not start any extra workers
     */
    private fun schedulePeriodicWork() {
        // REPLACE cancels any pending check and restarts the 10 second delay, so only one check is
        // ever queued.
        manager?.enqueueUniqueWork(
            UNIQUE_PERIODIC_NAME,
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(PeriodicWorker::class.java)
                .setInitialDelay(10, TimeUnit.SECONDS)
                .build()

        )
    }

    companion object {
        /**
         * These values only need to differ from each other.
         */
        private const val UN_SENT = 3
        private const val RUNNING = 4
        private const val FAILED = 5
        private const val TAG = "UserEventManger"
        private const val UNIQUE_PERIODIC_NAME = "uniquePeriodicWorkName"
    }
}
