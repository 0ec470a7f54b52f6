/*
 * Dagger module that makes DefaultAnalyticsManager the AnalyticsManager implementation and adds
 * AnalyticsServiceErrorSender to the injected set of ErrorInterceptorCallback instances.
 */
package com.taltelin.mobile.analyticsmanager

import com.taltelin.mobile.http.error.ErrorInterceptorCallback
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

/**
 * AnalyticsManager module to bind [DefaultAnalyticsManager] as an AnalyticsManager
 */
@Module
abstract class AnalyticsManagerModule {
    @Binds
    abstract fun bindAnalyticsManager(analyticsManager: DefaultAnalyticsManager): AnalyticsManager

    /**
     * IntoSet adds this sender to a multibound set, so it sits alongside any other
     * ErrorInterceptorCallback bindings.
     */
    @Binds
    @IntoSet
    abstract fun bindAnalyticsServiceErrorSender(sender: AnalyticsServiceErrorSender): ErrorInterceptorCallback
}
