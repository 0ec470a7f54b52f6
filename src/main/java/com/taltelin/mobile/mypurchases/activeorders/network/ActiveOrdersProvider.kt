/*
 * Builds the list of active orders for the My Purchases screen from three sources: an optional
 * in-store reservation, pending eComm orders with their details, and recently completed receipts
 * from order history. Detail and store-name lookups run concurrently on the injected IO
 * dispatcher. Loading receipts has side effects. It updates the newReceiptAvailable flow and
 * writes the latest eComm order number and last-shopped store IDs to preferences. The result of
 * one call is the reservation first, then pending orders, then receipts.
 */
package com.taltelin.mobile.mypurchases.activeorders.network

import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.bedrock.telemetry.e
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.dagger.IoDispatcher
import com.taltelin.mobile.instorereservation.InStoreReservationManager
import com.taltelin.mobile.instorereservation.service.InStoreReservationService
import com.taltelin.mobile.mypurchases.activeorders.isRecentReceipt
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesInteractor
import com.taltelin.mobile.mypurchases.common.network.SimpleStoreFetcher
import com.taltelin.mobile.purchasehistory.model.OrderSummary
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import com.taltelin.mobile.ui.dagger.ActivityScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Provider class for fetching active orders
 */
@ActivityScope
public class ActiveOrdersProvider @Inject constructor(
    private val myPurchasesInteractor: MyPurchasesInteractor,
    private val preferencesManager: TaltelinPreferencesManager,
    private val inStoreReservationManager: InStoreReservationManager,
    private val storeFetcher: SimpleStoreFetcher,
    private val telemeter: Telemeter,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) {

    /**
     * Stays null until a receipts load finishes or fails; loadActiveOrders with
     * shouldFetchReceipts false leaves it unchanged.
     */
    private val _newReceiptAvailable: MutableStateFlow<Boolean?> =
        MutableStateFlow(null)
    public val newReceiptAvailable: StateFlow<Boolean?> = _newReceiptAvailable

    /**
     * Loads [ActiveOrder]s from eComm, Reservation and/or Order History
     * @param shouldFetchReservations denotes whether a reservation call should be made
     * @param shouldFetchReceipts denotes whether Taltelin Order History should be checked for
     * recently completed order receipts.
     */
    public suspend fun loadActiveOrders(
        shouldFetchReservations: Boolean,
        shouldFetchReceipts: Boolean = true
    ): List<ActiveOrder> {
        // Pending orders, receipts and the reservation are fetched one after another, not in
        // parallel. An exception from getPendingSummaries propagates out of this call.
        val pendingDetails: List<ActiveOrder.Pending> =
            getPendingOrders().map(ActiveOrder::Pending)

        val recentReceipts: List<ActiveOrder.RecentReceipt> =
            if (!shouldFetchReceipts) {
                emptyList()
            } else {
                getRecentReceipts()
            }

        // A null reservation is dropped by listOfNotNull, so the list may start directly with
        // pending orders.
        val inStoreReservation =
            if (shouldFetchReservations) fetchInStoreReservation() else null

        return listOfNotNull(inStoreReservation) + pendingDetails + recentReceipts
    }

    /**
     * Retrieve pending ecomm orders
     */
    public suspend fun getPendingOrders(): List<PurchaseDetails> =
        withContext(dispatcher) {
            // Each summary gets its own async detail call. awaitAll keeps the input order, then
            // failed entries are filtered out.
            myPurchasesInteractor.getPendingSummaries()
                .map { orderSummary ->
                    async {
                        // A failing detail call is logged and becomes null, so one bad order does
                        // not discard the others.
                        runCatching { myPurchasesInteractor.getKCPDetails(orderSummary.orderNo) }
                            .getOrElse { error ->
                                telemeter.e(
                                    TAG,
                                    "Error during details call for ${orderSummary.orderNo}",
                                    error
                                )
                                // Sorting is on strings, so it orders by date only if both date
                                // fields share one sortable format.
                                return@async null
                            }
                            .also { pendingDetails -> appendVanityNameToDetails(pendingDetails) }
                    }
                }
                .awaitAll()
                .filterNotNull()
                .sortedBy(::getSortDate)
        }

    /**
     * Look up the store vanity name and set it on the given details.
     */
    internal suspend fun appendVanityNameToDetails(details: PurchaseDetails) {
        // This mutates the passed details in place; the caller keeps the same object.
        val storeVanityName =
            storeFetcher.getStoreVanityName(
                divisionNumber = details.divisionNumber,
                storeNumber = details.storeNumber,
                banner = details.banner
            )

        details.storeVanityName = storeVanityName
    }

    /**
     * Retrieve the most recent orders from order history.
     */
    internal suspend fun getRecentReceipts(): List<ActiveOrder.RecentReceipt> {
        // Only completed orders are kept. Both preference checks below see this full list, before
        // the recent-receipt filter.
        val repopulationSummaries =
            runCatching { myPurchasesInteractor.getPastOrders().first.filter { it.status.isComplete() } }
                .getOrElse {
                    // On any failure, the flag is set to false rather than left stale, and no
                    // preferences are written.
                    _newReceiptAvailable.value = false
                    return emptyList()
                }

        checkForNewReceipt(repopulationSummaries)
        setLastShoppedStores(repopulationSummaries)

        // The filtered summaries get vanity names in place before sorting; also returns the same
        // list, so the sort sees the names. Newest creationDate comes first.
        return repopulationSummaries
            .filter(OrderSummary::isRecentReceipt)
            .also { appendVanityNameToMultipleSummaries(it) }
            .sortedByDescending(OrderSummary::creationDate)
            .map { ActiveOrder.RecentReceipt(it) }
    }

    /**
     * Flags a new receipt when the first eComm summary, in the order returned by getPastOrders,
     * differs from the stored order number. For example, if "0" is stored and the latest is "123",
     * the flag is true and "123" is saved; the next load with "123" sets it false.
     */
    private fun checkForNewReceipt(receiptSummaries: List<OrderSummary>) {
        val lastEcommReceiptOrderId =
            preferencesManager.getString(LAST_ECOMM_ORDER_ID, DEFAULT_ORDER_ID)

        // With no eComm summary, this is an empty id, which is compared and stored like any other
        // value.
        val latestEcommReceiptOrderId =
            receiptSummaries
                .filter(OrderSummary::isEComm)
                .firstOrNull()
                ?.orderNo
                .orEmpty()

        _newReceiptAvailable.value = latestEcommReceiptOrderId != lastEcommReceiptOrderId

        // The preference is written only when the id changed, so the flag stays true for just one
        // load per new receipt.
        if (_newReceiptAvailable.value == true) {
            preferencesManager.setString(
                LAST_ECOMM_ORDER_ID,
                latestEcommReceiptOrderId
            )
        }
    }

    /**
     * Save the store IDs of the latest in-store and pickup orders in preferences.
     */
    private fun setLastShoppedStores(receiptSummaries: List<OrderSummary>) {
        // Takes the first match in list order. If no summary matches, the stored value is left as
        // it was.
        receiptSummaries.firstOrNull { it.isInStore() }?.let { inStoreSummary ->
            preferencesManager.setString(
                LAST_SHOPPED_IN_STORE_LOCATION_ID,
                inStoreSummary.storeId
            )
        }

        receiptSummaries.firstOrNull { it.isPickup() }?.let { pickupSummary ->
            preferencesManager.setString(LAST_SHOPPED_PICKUP_LOCATION_ID, pickupSummary.storeId)
        }
    }

    /**
     * Append the store's vanity name to each [OrderSummary] in a list asynchronously.
     */
    internal suspend fun appendVanityNameToMultipleSummaries(
        receiptSummaries: List<OrderSummary>
    ) {
        withContext(dispatcher) {
            // awaitAll returns results in the same order as the summaries, which the index-based
            // assignment below relies on.
            val vanityNames =
                receiptSummaries.map { orderSummary ->
                    async {
                        storeFetcher.getStoreVanityName(
                            orderSummary.divisionNumber,
                            orderSummary.storeNumber
                        )
                    }
                }.awaitAll()

            receiptSummaries.forEachIndexed { index, order ->
                order.storeVanityName = vanityNames[index]
            }
        }
    }

    /**
     * Fetch the active in-store reservation from [InStoreReservationManager]
     */
    internal suspend fun fetchInStoreReservation(): ActiveOrder.Reservation? =
        when (val inStoreReservation = inStoreReservationManager.getActiveReservation()) {
            is InStoreReservationService.InStoreReservationResults.Reservation ->
                inStoreReservation.reservation?.let { ActiveOrder.Reservation(it) }

            else -> null
        }

    /**
     * Returns sortable date for summary
     */
    internal fun getSortDate(details: PurchaseDetails): String =
        details.orderSummary.zuluBeginDateTime ?: details.orderSummary.creationDate

    /**
     * The public keys let other code read the values that setLastShoppedStores and
     * checkForNewReceipt save.
     */
    public companion object {
        /**
         * Returned when no eComm order number has been stored yet.
         */
        private const val DEFAULT_ORDER_ID = "0"
        /**
         * Tag passed to telemeter.e when a pending-order detail call fails.
         */
        private val TAG = ActiveOrdersProvider::class.java.name

        /**
         * Preference id for the order number of the latest eComm receipt.
         */
        public const val LAST_ECOMM_ORDER_ID: String = "LAST_ECOMM_ORDER_ID"

        /**
         * Preference id for the store ID of the latest in-store receipt.
         */
        public const val LAST_SHOPPED_IN_STORE_LOCATION_ID: String =
            "LAST_SHOPPED_IN_STORE_LOCATION_ID"

        /**
         * Preference id for the store ID of the latest pickup receipt.
         */
        public const val LAST_SHOPPED_PICKUP_LOCATION_ID: String =
            "LAST_SHOPPED_PICKUP_LOCATION_ID"
    }
}
