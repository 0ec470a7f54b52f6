package com.dralenix.android.app.eretail.ui.view_model

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Returns once the job is launched and does not wait for the delay or the flag.
 */
suspend fun RepositoryImpl.sendCartChangesIfNoUpdatesAfter500MS() {
    mScope.launch {
        delay(500L) // Delay to wait for changes to finish

        // Wait for actions to finish if they are running
        while (areActionsRunning) {
            // Polls every 100 ms, with no limit, while actions run.
            delay(100L)
        }

        // Check if the job was canceled due to new changes
        if (quantityJob?.isCancelled == false) {
            mShouldRunActions = true
        }
    }
}
