/*
 * All event instances post to one process-wide listener set, and that set is shared across every
 * ServiceEvent subclass.
 */
package com.taltelin.mobile.service

import java.util.concurrent.CopyOnWriteArraySet

/**
 * The outcome of a background service's work, posted to whoever listens for it.
 */
abstract class ServiceEvent(val responseType: ServiceResponseType) {

    enum class ServiceResponseType {
        Success,
        Failure
    }

    /**
     * Something that reacts to posted events.
     */
    fun interface Listener {
        fun onServiceEvent(event: ServiceEvent)
    }

    /**
     * Hands this event to every registered listener, on the posting thread.
     */
    fun post() {
        listeners.forEach { it.onServiceEvent(this) }
    }

    companion object {
        /**
         * post iterates over a snapshot of this copy-on-write set, so a listener may unregister
         * during a post. A listener registered twice is held only once.
         */
        private val listeners = CopyOnWriteArraySet<Listener>()

        @JvmStatic
        fun register(listener: Listener) {
            listeners.add(listener)
        }

        @JvmStatic
        fun unregister(listener: Listener) {
            listeners.remove(listener)
        }
    }
}
