/*
 * Wraps every observer so it passes a value on only while a pending flag is set. setValue raises
 * the flag, and the first wrapper to see it lowers it.
 */
package com.taltelin.mobile.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events, such as an error to show once: each value set is delivered to
 * one observer only, and not again when an observer re-subscribes (for example after rotation).
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // compareAndSet lets exactly one wrapper win. With two observers, the second finds the
        // flag already cleared and gets nothing; an observer that re-subscribes and receives the
        // stored value also finds it cleared.
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // Raised before dispatch, because super.setValue calls active observers at once.
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Sends the event with no value.
     */
    @MainThread
    fun call() {
        value = null
    }
}
