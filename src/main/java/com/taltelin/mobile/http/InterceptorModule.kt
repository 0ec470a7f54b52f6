package com.taltelin.mobile.http

import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

@Module
class InterceptorModule {
    @Provides
    @ElementsIntoSet
    @NetworkInterceptor
    @SuppressWarnings("LongParameterList")
    /**
     * All network interceptors will be run AFTER the cache.
     * The Cache interceptor "cancels" network calls when the API is queried and there is a local cache
     * containing API responses.
     *
     * This will be called in the context of the application. NEVER allow referencing / holding
     * on to the underlying activity or fragment context.
     */
    fun providesNetworkInterceptors(
        commonHeaderInterceptor: CommonHeaderInterceptor,
        virtualizedServiceInterceptor: VirtualizedServiceInterceptor,
        authenticationFailedInterceptor: AuthenticationFailedInterceptor,
        abacusHeaderInterceptor: AbacusHeaderInterceptor,
        tokenHeaderInterceptor: TokenHeaderInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        cannedResponseHeaderInterceptor: CannedResponseHeaderInterceptor,
        modifyOrderIDInterceptor: ModifyOrderIDInterceptor,
        geospoofingInterceptor: GeospoofingInterceptor
    ): Set<Interceptor> {

        // Logging sits among the network interceptors, so it only sees calls that reach the
        // network, not cache hits.
        return setOf(commonHeaderInterceptor,
            virtualizedServiceInterceptor,
            authenticationFailedInterceptor,
            abacusHeaderInterceptor,
            tokenHeaderInterceptor,
            loggingInterceptor,
            cannedResponseHeaderInterceptor,
            modifyOrderIDInterceptor,
            geospoofingInterceptor)
    }

    /**
     * No qualifier here, so these go into the plain Set<Interceptor> binding, separate from the
     * network set.
     */
    @Provides
    @ElementsIntoSet
    /**
     * All non-network interceptors will be run BEFORE the cache.
     * The Cache interceptor "cancels" network calls when the API is queried and there is a local cache
     * containing API responses.
     *
     * This will be called in the context of the application. NEVER allow referencing / holding
     * on to the underlying activity or fragment context.
     */
    fun providesInterceptors(
        errorReportingInterceptor: ErrorReportingInterceptor,
        akamaiHeaderInterceptor: AkamaiHeaderInterceptor
    ): Set<Interceptor> {

        // Both run before the cache, so they also see requests answered from the local cache.
        return setOf(errorReportingInterceptor, akamaiHeaderInterceptor)
    }
}
