package com.taltelin.mobile.returns.analytics

import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName.Exchange
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject.ExchangeStatus
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject.MarketplaceItem
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder.CompleteFlowProduct
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp.IsNotLeavingApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UserConstraintErrorScenario
import com.taltelin.mobile.returns.model.ReturnableItem
import com.taltelin.mobile.returns.network.model.StartReturn
import javax.inject.Inject

/**
 * Instrument the Returns user journey
 */
class ReturnsAnalytics @Inject constructor(
    private val telemeter: Telemeter,
) {
    /**
     * Shared by every navigate and error event below. navigateToReview passes
     * ContinueFlowComponentName.RequestExchange instead, which is a separate type.
     */
    private val componentName = ComponentName.RequestExchange

    /**
     * Return flow has loaded
     */
    fun returnsFlowLoaded() {
        // Page-view event only, with no component or usage context. The same holds for the other
        // Loaded methods, each recording the page it names.
        telemeter.record(
            InitAppScenario(
                pageName = Exchange.AskForRefund
            )
        )

    }

    /**
     * Navigate to return item details screen
     * The customer has selected an eligible product from purchase history to return
     */
    fun navigateToItemDetails() {
        // Tagged with the page the customer is leaving, AskForRefund, not with the details page
        // being opened.
        telemeter.record(
            StartNavigateScenario(
                pageName = Exchange.AskForRefund,
                componentName = componentName,
                usageContext = ReturnsUsageContext.selectReturnItem,
                isLeavingApp = IsNotLeavingApp
            )
        )
    }

    /**
     * Return item details screen has loaded
     * We land here after the customer has selected a product to return.
     */
    fun itemDetailsLoaded() {
        // Recorded on its own, so each display of the details screen counts as one view.
        telemeter.record(
            InitAppScenario(
                pageName = Exchange.RefundDetails
            )
        )
    }

    /**
     * Navigate to return item review screen
     * Customer has finished listing item details (how much to refund, why it's being returned)
     */
    fun navigateToReview() {
        // Uses a continue-flow event rather than a navigate event, and carries no usage context.
        telemeter.record(
            ContinueFlowScenario(
                pageName = Exchange.RefundDetails,
                componentName = ContinueFlowComponentName.RequestExchange,
            )
        )
    }

    /**
     * Return submittal review screen has loaded
     * We land here after the customer has listed one or many items they'd like to return.
     */
    fun reviewScreenLoaded() {
        telemeter.record(
            InitAppScenario(
                pageName = Exchange.ReviewRefund
            )
        )
    }

    /**
     * Return has been submitted
     * Each result is matched to the returned item with the same UPC.
     */
    fun submitReturnRequest(itemsBeingReturned: List<ReturnableItem>, results: List<StartReturn.SuccessItem>) {

        // create product with details and results
        val productList = results.map{
            // first() throws NoSuchElementException when a result's gtin matches no item's upc, so
            // every result must belong to an item in itemsBeingReturned. If two items share a UPC,
            // the earlier one is used for every matching result.
            val currentItem = itemsBeingReturned.first{ item -> item.upc == it.gtin}

            // One product per result, in results order. Items without a result are not reported,
            // and eligibility false is reported as Ineligible.
            CompleteFlowProduct(
                exchangeMethod = AnalyticsObject.ExchangeMethod.Refund,
                exchangeReason = currentItem.returnReason.toString(),
                exchangeStatus = if (it.eligibility) ExchangeStatus.Applied else ExchangeStatus.Ineligible,
                productDescription = currentItem.description,
                quantity = currentItem.quantityToRefund,
                unitPrice = currentItem.refundTotal,
                upc = currentItem.upc,
                isMarketplaceItem = currentItem.sellerName?.let { sellerName ->
                    MarketplaceItem.IsMarketplaceItem(sellerName)
                } ?: MarketplaceItem.IsNotMarketplaceItem
            )
        }

        // Recorded even when results is empty, giving a complete-flow event with an empty product
        // list.
        telemeter.record(
            CompleteFlowScenario(
                pageName = Exchange.ReviewRefund,
                componentDetails = CompleteFlowComponent.RequestExchange(productList)
            )
        )
    }

    /**
     * Results screen has loaded
     * We land here after submitting a return
     */
    fun resultsScreenLoaded() {
        telemeter.record(
            InitAppScenario(
                pageName = Exchange.RefundSummary
            )
        )
    }

    /**
     * Navigate back to list of items purchased
     */
    fun navigateToPurchaseDetails() {
        // Tagged with the summary page the customer leaves from.
        telemeter.record(
            StartNavigateScenario(
                pageName = Exchange.RefundSummary,
                componentName = componentName,
                usageContext = ReturnsUsageContext.backToPurchaseDetails,
                isLeavingApp = IsNotLeavingApp
            )
        )
    }

    /**
     * Navigate to review pane "Add Item"
     */
    fun navigateToAddItem() {
        // Shares navigateToItem with edit. Only the usage context differs.
        navigateToItem(
            usageContext = ReturnsUsageContext.addReturnItem
        )
    }

    /**
     * Navigate to review pane "Edit Item"
     */
    fun navigateToEditItem() {
        navigateToItem(
            usageContext = ReturnsUsageContext.editReturnItem
        )
    }

    /**
     * Both add and edit start from the review page, so the page name is fixed here.
     */
    private fun navigateToItem(usageContext: UsageContext) {
        telemeter.record(
            StartNavigateScenario(
                pageName = Exchange.ReviewRefund,
                componentName = componentName,
                usageContext = usageContext,
                isLeavingApp = IsNotLeavingApp
            )
        )
    }

    /**
     * Customer has not listed a reason to return this product
     */
    fun noReturnReasonSelected() {
        // The last two arguments are always null. The category and the fixed description are all
        // that identify this error.
        telemeter.record(
            UserConstraintErrorScenario(
                componentName = componentName,
                pageName = Exchange.RefundDetails,
                errorObjects = listOf(
                    ErrorObject.UserConstraint(
                        AnalyticsObject.ErrorCategory.Exchange,
                        "no return reason selected",
                        null,
                        null
                    )
                )
            )
        )
    }

    /**
     * Error during network call to submit return caused failure
     * endpoint - the API path the call uses as a base
     * code - is the HTTP result code
     */
    fun errorDuringSubmission(endpoint: String, code: String?) {
        // A null code is passed through unchanged as the status code, and endpoint is recorded as
        // the API URL.
        telemeter.record(
            CustomerFacingServiceErrorScenario(
                componentName = componentName,
                pageName = Exchange.ReviewRefund,
                errorObjects = listOf(
                    ErrorObject.CustomerFacingError(
                        errorCategory = AnalyticsObject.ErrorCategory.Exchange,
                        errorDescription = "error during submission network call",
                        apiUrl = endpoint,
                        statusCode = code
                    )
                )
            )
        )
    }
}
