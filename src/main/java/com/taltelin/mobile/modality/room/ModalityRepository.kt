/*
 * Keeps an in-memory copy of the customer's modalities, replaced as a whole.
 */
package com.taltelin.mobile.modality.room

import com.taltelin.mobile.modality.domain.Modality
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The customer's modalities as last loaded from the modality service.
 */
@Singleton
class ModalityRepository @Inject constructor() {

    /**
     * Guards the list so that a clear and its refill happen as one step for anyone else holding
     * the lock.
     */
    private val mutex = Mutex()
    private val modalities = mutableListOf<Modality>()

    /**
     * Replaces every stored modality with [newModalities].
     */
    suspend fun deleteAndInsertAll(newModalities: List<Modality>) {
        mutex.withLock {
            modalities.clear()
            modalities.addAll(newModalities)
        }
    }
}
