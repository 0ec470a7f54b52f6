/*
 * Broadcasts location and fulfillment changes from whoever calls trigger to every collector of
 * lafChangedActions.
 */
package com.taltelin.mobile.modality

import com.taltelin.mobile.modality.domain.LAFChangeActionData
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells listeners that the customer's location and fulfillment (LAF) selection changed.
 */
@Singleton
class LAFChangedActionInteractor @Inject constructor() {

    /**
     * No replay and no buffer: a collector that starts late misses earlier changes, and a change
     * with no collector is dropped.
     */
    private val changes = MutableSharedFlow<LAFChangeActionData>()

    /**
     * Every change passed to [trigger], from the moment of collection on.
     */
    val lafChangedActions: SharedFlow<LAFChangeActionData> = changes.asSharedFlow()

    /**
     * Suspends until every current listener has received [data].
     */
    suspend fun trigger(data: LAFChangeActionData) {
        changes.emit(data)
    }
}
