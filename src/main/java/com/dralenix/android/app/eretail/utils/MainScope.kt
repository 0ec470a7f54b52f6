package com.dralenix.android.app.eretail.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * Custom MainScope used for ERetail coroutine. The main shift is the ability to leverage custom job
 * that is lifecycleAware. This prevents coroutine from running when app in background.
 * MainScope uses JobSuperVisor by default and does not support LifeCycle.
 */


class MainScope : CoroutineScope, LifecycleObserver {
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope.
     */
    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Only children are cancelled on pause, so the scope stays usable and launches after resume
     * still run.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun destroy() {
        this.coroutineContext.cancelChildren()
    }
}
