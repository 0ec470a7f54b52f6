/*
 * Turns an HTTP failure on an endpoint into a non-customer-facing service error analytics event,
 * labelled by the endpoint's service area. buildForHttp reads analyticsErrorCategory on the
 * endpoint string, which asks ErrorEventUtils for the service area and maps it to a fixed label.
 */
package com.taltelin.mobile.analytics.transform

import com.taltelin.analytics.definitions.NonCustomerFacingServiceErrorError
import com.taltelin.analytics.scenarios.NonCustomerFacingServiceError
import com.taltelin.mobile.http.error.ErrorEventConstants
import com.taltelin.mobile.http.error.ErrorEventUtils

/**
 * Contains extensions that transform non-customer-facing service errors
 * into analytics events
 */

private val DEFAULT_ERROR_CATEGORY = "echo usage analytics"

/**
 * Builds a NonCustomerFacingServiceError for an HTTP error
 * using the provided inputs
 */
fun NonCustomerFacingServiceError.Companion.buildForHttp(
    errorEndpoint: String,
    errorResponseCode: Int,
    failedCorrelationID: String
): NonCustomerFacingServiceError {
    // The event takes a list, but each call builds exactly one entry, and the endpoint string is
    // both the category source and the reported endpoint.
    val errors = listOf(NonCustomerFacingServiceErrorError(
            errorEndpoint.analyticsErrorCategory,
            errorEndpoint,
            errorResponseCode,
            failedCorrelationID))

    return NonCustomerFacingServiceError(errors)
}

/**
 * Analytics error category for the service area of this endpoint,
 * falling back to the default category
 */
val String.analyticsErrorCategory: String
    get() {
        val serviceArea = ErrorEventUtils.getServiceArea(this)

        // Any service area not matched below, including a newly added constant, reports the
        // default category, so a new area needs its own branch here.
        return when (serviceArea) {
            ErrorEventConstants.BOOTSTRAP -> "bootstrap"
            ErrorEventConstants.CART -> "cart"
            ErrorEventConstants.CHECKOUT -> "checkout"
            ErrorEventConstants.COMMUNICATIONS -> "comm center"
            ErrorEventConstants.COUPONS -> "coupon"
            ErrorEventConstants.FULFILLMENT -> "fulfillment"
            ErrorEventConstants.ORDER_HISTORY -> "order history"
            ErrorEventConstants.PRODUCT_CATALOG -> "product"
            ErrorEventConstants.PROFILE -> "account"
            // Two areas share one label here, so their errors cannot be told apart by category.
            ErrorEventConstants.PHARMACY, ErrorEventConstants.WELLNESS -> "pharmacy and wellness"
            // Old and current shopping list areas both report as "list".
            ErrorEventConstants.SHOPPING_LIST,
            ErrorEventConstants.SHOPPING_LIST_OLD -> "list"
            ErrorEventConstants.STORE_LOCATOR -> "store locator"
            ErrorEventConstants.SUBSTITUTIONS -> "substitutions"
            ErrorEventConstants.WEEKLY_ADS -> "weekly ad"
            ErrorEventConstants.RECIPES -> "recipes"
            else -> DEFAULT_ERROR_CATEGORY
        }
    }
