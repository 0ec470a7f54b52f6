/*
 * Waits for pending cart actions before reading cart data, retrying every 150 ms. Once count
 * reaches 3 it stops waiting. It uses the fetched data if nothing is running and fetches again
 * otherwise.
 */
package com.dralenix.android.app.eretail.presentation.cart

import kotlinx.coroutines.delay

internal suspend fun CartViewModel.runCheckActions(count: Int) {
    if (count >= 3 || (!mRepo.areActionsRunning && !mRepo.hasCartActions())) {
        if (!mRepo.areActionsRunning) {
            useFetchedData()
        } else {
            actuallyFetch()
        }
    } else {
        delay(150)
        checkActions(count + 1)
    }
}
