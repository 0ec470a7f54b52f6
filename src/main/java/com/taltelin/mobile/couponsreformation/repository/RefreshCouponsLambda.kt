package com.taltelin.mobile.couponsreformation.repository

import com.taltelin.mobile.util.app.ApplicationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Refreshes coupons from the service when forced or when the cache is stale;
 * otherwise waits for a refresh already in progress.
 *
 * @property repository the [CouponRepository] being refreshed
 */
private class RefreshCouponsLambda(
    private val repository: CouponRepository,
    private val forceRefresh: Boolean
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Authentication and modality are read before taking the lock, so a caller that waits uses
        // the values from before the wait.
        val onLinkedServer = repository.userManager.isAuthenticated()
        val activeModality = repository.modalityManager.getActiveModality()
        // Refreshes only when forced or stale and no refresh is already running; otherwise the
        // else branch waits instead of fetching again.
        if ((forceRefresh || repository.couponCacheInteractor.shouldRefresh()) && !repository.isRefreshing()) {
            repository.refreshMutex.withLock {
                // Runs alongside the service call and is awaited before the lock is released
                val refreshingJob = scope.launch {
                    repository.refreshWhileLocked(activeModality, onLinkedServer)
                }
                repository.couponCacheInteractor.updateCacheRules()
                try {
                    repository.setProcessing(true)
                    val result = repository.couponRefreshInteractor.execute(onLinkedServer, activeModality?.storeId)
                    repository.couponCacheInteractor.readCouponDataIntoCache(result)
                    repository.couponServiceAnalyticsInteractor.handleRefreshSuccess()
                } catch (err: ApplicationException) {
                    repository.couponCacheInteractor.clearTimeStamp()
                    throw err
                } finally {
                    // In finally so the processing flag is cleared on both success and failure.
                    repository.setProcessing(false)
                }

                refreshingJob.join()
            }
        } else {
            repository.awaitRefreshCompletion()
            repository.couponServiceAnalyticsInteractor.handleRefreshSuccess()
        }
    }
}
