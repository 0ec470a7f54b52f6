/*
 * Suspend action that ignores its coroutine scope and passes the captured text to the view model's
 * setLocationPrediction.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment

import kotlinx.coroutines.CoroutineScope

internal class LocationPredictionAction(
    private val viewModel: DeliveryGhostStoreViewModel,
    private val text: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setLocationPrediction(text)
    }
}
