package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * One error reported with an error scenario: its category and description, and what more is known
 * about it.
 */
sealed class ErrorObject(
    val errorCategory: AnalyticsObject.ErrorCategory,
    val errorDescription: String
) {
    /**
     * An input the customer gave broke a rule; the form field and form it happened in, when known.
     */
    class UserConstraint(
        errorCategory: AnalyticsObject.ErrorCategory,
        errorDescription: String,
        val formFieldName: AnalyticsObject.FormFieldName?,
        val formName: AnalyticsObject.FormName?
    ) : ErrorObject(errorCategory, errorDescription)

    /**
     * A service call failed in a way the customer saw; the API called and the HTTP status code it
     * answered with, when there was one.
     */
    class CustomerFacingError(
        errorCategory: AnalyticsObject.ErrorCategory,
        errorDescription: String,
        val apiUrl: String?,
        val statusCode: String?
    ) : ErrorObject(errorCategory, errorDescription)

    /**
     * A service call at [url] got no answer from the network.
     */
    class NetworkError(
        errorCategory: AnalyticsObject.ErrorCategory,
        val url: String,
        message: String?
    ) : ErrorObject(errorCategory, message.orEmpty())

    /**
     * A service call at [url] failed with HTTP [code] in a way the customer did not see.
     */
    class NonCustomerFacingError(
        errorCategory: AnalyticsObject.ErrorCategory,
        val url: String,
        val code: String,
        message: String
    ) : ErrorObject(errorCategory, message)
}
