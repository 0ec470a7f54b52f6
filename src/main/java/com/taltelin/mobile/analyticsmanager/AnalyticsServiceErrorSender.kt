/*
 * Turns HTTP errors and network failures reported through ErrorInterceptorCallback into telemetry
 * records. onHttpError just forwards to sendAnalyticsHttpError. That method first reduces the
 * endpoint with ErrorEventUtils.stripUrl, using the injected TaltelinBanner, and drops the event
 * when the result is null or blank. A non-null IOException selects a network-error scenario.
 * Otherwise the HTTP code and correlation id go into a non-customer-facing service error whose
 * category comes from getErrorCategory. An IllegalArgumentException raised inside that block is
 * itself recorded instead of propagating.
 */
package com.taltelin.mobile.analyticsmanager

import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.NetworkErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.NonCustomerFacingServiceErrorScenario
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.http.error.ErrorEventConstants
import com.taltelin.mobile.http.error.ErrorEventUtils
import com.taltelin.mobile.http.error.ErrorInterceptorCallback
import java.io.IOException
import javax.inject.Inject
import okhttp3.HttpUrl

/**
 * Extension of [ErrorInterceptorCallback] which sends events with urls that have been stripped of prohibited data.
 */
class AnalyticsServiceErrorSender @Inject constructor(private val taltelinBanner: TaltelinBanner) : ErrorInterceptorCallback {

    /**
     * The expression body returns the Unit result of sendAnalyticsHttpError, so both entry points
     * behave identically.
     */
    override fun onHttpError(httpCode: Int, httpUrl: HttpUrl, correlationId: String, exception: IOException?) =
        sendAnalyticsHttpError(httpCode, httpUrl, correlationId, exception)

    /**
     * Track an HTTP error or a network failure for a service call.
     *
     * @param responseCode The HTTP error code returned by the service.
     * @param serviceEndPoint HttpUrl for the service that failed.
     */
    fun sendAnalyticsHttpError(
        responseCode: Int,
        serviceEndPoint: HttpUrl,
        correlationId: String,
        exception: IOException?
    ) {
        // Push the url through a set of filters to strip out the data
        // that isn't allowed to be sent into analytics
        val url = ErrorEventUtils.stripUrl(taltelinBanner, serviceEndPoint).takeUnless { it.isNullOrBlank() }

        // run makes the stripped string the receiver, so `this` below is that string, not the
        // sender object; nothing at all is recorded when url is null.
        url?.run {
            try {
                // The exception takes precedence: when one is present, responseCode and
                // correlationId are ignored and only the stripped url is sent, with a null message
                // and the NetworkConnection category.
                if (exception != null) {
                    Telemetry.record(
                        NetworkErrorScenario(
                            listOf(
                                ErrorObject.NetworkError(
                                    errorCategory = AnalyticsObject.ErrorCategory.NetworkConnection,
                                    url = this,
                                    message = null
                                )
                            )
                        )
                    )
                } else {
                    // The correlation id travels in the message field. Example: a 500 whose
                    // endpoint getServiceArea maps to CART with correlation id abc is recorded as
                    // code "500", message "abc", category Cart.
                    Telemetry.record(
                        NonCustomerFacingServiceErrorScenario(
                            listOf(
                                ErrorObject.NonCustomerFacingError(
                                    errorCategory = getErrorCategory(serviceEndPoint),
                                    url = this,
                                    code = responseCode.toString(),
                                    message = correlationId,
                                )
                            )
                        )
                    )
                }
            } catch (e: IllegalArgumentException) {
                // Only IllegalArgumentException from the scenario constructors or Telemetry.record
                // is caught and recorded; any other exception reaches the caller.
                Telemetry.record(e)
            }
        }
    }

    /**
     * The service area comes from the full, unstripped endpoint string rather than the filtered
     * url. Several areas share one category, and any unrecognised area falls back to
     * EchoUsageAnalytics, the same category ERROR_DEFAULT maps to.
     */
    private fun getErrorCategory(serviceEndPoint: HttpUrl) =
        when (ErrorEventUtils.getServiceArea(serviceEndPoint.toString())) {
            ErrorEventConstants.BOOTSTRAP ->
                AnalyticsObject.ErrorCategory.Bootstrap
            ErrorEventConstants.CART ->
                AnalyticsObject.ErrorCategory.Cart
            ErrorEventConstants.CHECKOUT ->
                AnalyticsObject.ErrorCategory.Checkout
            ErrorEventConstants.COMMUNICATIONS ->
                AnalyticsObject.ErrorCategory.CommCenter
            ErrorEventConstants.COUPONS ->
                AnalyticsObject.ErrorCategory.Coupon
            ErrorEventConstants.FULFILLMENT ->
                AnalyticsObject.ErrorCategory.Fulfillment
            ErrorEventConstants.ORDER_HISTORY ->
                AnalyticsObject.ErrorCategory.OrderHistory
            ErrorEventConstants.PRODUCT_CATALOG ->
                AnalyticsObject.ErrorCategory.Product
            ErrorEventConstants.PROFILE ->
                AnalyticsObject.ErrorCategory.Account
            // Pharmacy and wellness endpoints are reported under one combined category, as are the
            // current and old shopping list areas below.
            ErrorEventConstants.PHARMACY, ErrorEventConstants.WELLNESS ->
                AnalyticsObject.ErrorCategory.PharmacyAndWellness
            ErrorEventConstants.SHOPPING_LIST, ErrorEventConstants.SHOPPING_LIST_OLD ->
                AnalyticsObject.ErrorCategory.List
            ErrorEventConstants.STORE_LOCATOR ->
                AnalyticsObject.ErrorCategory.StoreLocator
            ErrorEventConstants.SUBSTITUTIONS ->
                AnalyticsObject.ErrorCategory.Substitutions
            ErrorEventConstants.USAGE_ANALYTICS,
            ErrorEventConstants.CLICKSTREAM,
            ErrorEventConstants.ERROR_DEFAULT ->
                AnalyticsObject.ErrorCategory.EchoUsageAnalytics
            ErrorEventConstants.WEEKLY_ADS ->
                AnalyticsObject.ErrorCategory.WeeklyAd
            ErrorEventConstants.RECIPES ->
                AnalyticsObject.ErrorCategory.Recipes
            else -> AnalyticsObject.ErrorCategory.EchoUsageAnalytics
        }
}
