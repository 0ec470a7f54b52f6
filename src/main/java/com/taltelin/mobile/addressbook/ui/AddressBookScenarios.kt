package com.taltelin.mobile.addressbook.ui

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AcceptChangesScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario

/**
 * The address book's analytics scenarios; all of them on the account summary component.
 */

/**
 * An address book error the customer was shown: [message], and the service call that failed when
 * there was one.
 */
internal fun customerFacingErrorScenario(message: String, endPoint: String?, responseCode: Int?) =
    CustomerFacingServiceErrorScenario(
        componentName = ComponentName.AccountSummary,
        pageName = AnalyticsPageName.Account.AddressesWithAddressSaved,
        errorObjects = listOf(
            ErrorObject.CustomerFacingError(
                errorCategory = AnalyticsObject.ErrorCategory.Account,
                errorDescription = message,
                apiUrl = endPoint,
                statusCode = responseCode?.toString()
            )
        )
    )

/**
 * The customer took the suggested address on [analyticsPageName].
 */
internal fun acceptChangesScenario(analyticsPageName: AnalyticsPageName) =
    AcceptChangesScenario(analyticsPageName, ComponentName.AccountSummary)

/**
 * An alert titled [title] was shown on [analyticsPageName].
 */
internal fun displayAlertScenario(analyticsPageName: AnalyticsPageName, title: String) =
    DisplayAlertScenario(
        analyticsPageName = analyticsPageName,
        message = DisplayAlertMessage.Message(title),
        componentName = ComponentName.AccountSummary,
        alertType = AnalyticsObject.AlertType.Account
    )
