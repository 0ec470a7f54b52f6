/*
 * Loads a store's weekly-ad circular and items through WeeklyAdApi and keeps them in two LiveData
 * that the circular and item-details screens observe. Each item carries shoppingListCount, its
 * quantity on the customer's first shopping list. Counts are filled in only when a non-empty
 * access token is stored. A quantity change is written to the service, and the counts are replaced
 * from the list it returns; on any failure the counts are read again. Each load records success or
 * failure through setLastRefreshFailed.
 */
package com.taltelin.mobile.circular.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.circular.service.WeeklyAdApi
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.contract.ModalityPreferencesContract
import com.taltelin.mobile.modality.utils.ModalityPrefsParser
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import com.taltelin.mobile.weeklyads.setLastRefreshFailed
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The weekly ad of the customer's store: a circular's items, each with its quantity on the
 * customer's shopping list, and the changes of those quantities.
 */
class WeeklyAdCircularsViewModel @Inject constructor(
    private val weeklyAdApi: WeeklyAdApi,
    private val preferencesManager: TaltelinPreferencesManager,
    private val modalityPrefsParser: ModalityPrefsParser
) : ViewModel() {

    /**
     * Both LiveData are written only from viewModelScope coroutines, which run on the main thread,
     * so plain value assignment is enough.
     */
    private val currentCircular = MutableLiveData<WeeklyAdApi.Circular?>()
    private val currentItems = MutableLiveData<List<WeeklyAdItem>?>()

    /** The circular shown; null when the store has none (or it could not be loaded). */
    val currentCircularLiveData: LiveData<WeeklyAdApi.Circular?> = currentCircular

    /** The shown circular's items with their shopping-list counts; empty when they could not be loaded. */
    val currentWeeklyAdItemsWithCountsLiveData: LiveData<List<WeeklyAdItem>?> = currentItems

    /** The active modality of the stored modality preferences; null when none is stored. */
    val currentModality: Modality?
        get() {
            // A parse failure, or no stored JSON at all, gives null instead of throwing into the
            // screen.
            val prefs = runCatching {
                Gson().fromJson(modalityPrefsParser.modalityPrefsJsonString, ModalityPreferencesContract::class.java)
            }.getOrNull() ?: return null
            val primary = prefs.primaryModalities
            // activeModality names a kind, and primaryModalities holds the chosen id for each
            // kind; an unknown kind gives no id. Example: PICKUP with primary.pickup set to m1
            // picks the modality whose id is m1.
            val activeId = when (prefs.activeModality) {
                "PICKUP" -> primary.pickup
                "IN_STORE" -> primary.inStore
                "DELIVERY" -> primary.delivery
                "SHIP" -> primary.ship
                else -> null
            }
            // No entry with that id gives null. A match is copied into a Modality with the fixed
            // positional values shown and with a default in place of a null source.
            return prefs.modalities.firstOrNull { it.id == activeId }?.run {
                Modality(id, createdDate, modalityType, destination, fallbackFulfillment, fallbackDestination, distance, null,
                    true, true, isTrustedSource, source ?: "", isCrossBanner)
            }
        }

    /**
     * A missing token and an empty token both count as signed out.
     */
    private val isSignedIn: Boolean
        get() = !preferencesManager.getString(TaltelinAppComponent.ACCESS_TOKEN_KEY).isNullOrEmpty()

    /**
     * Loads the primary circular with all its categories.
     */
    fun getWeeklyAdItemsForPrimaryCircular(modality: Modality?) = getWeeklyAdItems(modality, null, null)

    /**
     * Loads the items of the circular [circularId] (the primary one when null) of [modality]'s
     * store, of the category [categoryId] only when given, and records whether the load failed.
     */
    fun getWeeklyAdItems(modality: Modality?, circularId: String?, categoryId: String?) {
        viewModelScope.launch {
            currentItems.value = try {
                // With no id this picks the first circular marked primary, otherwise the first
                // with that id. Example: circulars [A primary=false, B primary=true] give B for
                // null and A for "A".
                val circular = weeklyAdApi.getCirculars(modality?.storeId)
                    .firstOrNull { if (circularId == null) it.primary else it.id == circularId }
                // The circular is set before its items are fetched, so the title can appear first.
                // The catch block resets it to null if a later call fails.
                currentCircular.value = circular
                // When no circular matches, the item list is empty, getItems is never called, and
                // the load still counts as successful.
                val items = circular?.let { weeklyAdApi.getItems(it.id) }.orEmpty()
                // The category filter runs before counts are fetched, so a categoryId that matches
                // no item gives an empty list and no count request.
                withCounts(items.filter { categoryId == null || it.categoryId == categoryId })
                    .also { preferencesManager.setLastRefreshFailed(false) }
            } catch (e: Exception) {
                // A failure in any of the three network calls ends up here. It is recorded, and
                // both LiveData get the empty state that the screens show as unavailable.
                preferencesManager.setLastRefreshFailed(true)
                currentCircular.value = null
                emptyList()
            }
        }
    }

    fun reloadCurrentWeeklyAdDataCounts() {
        // Before the first load there is nothing to recount.
        val items = currentItems.value ?: return
        viewModelScope.launch {
            // A failed count fetch keeps the items with their previous counts.
            currentItems.value = runCatching { withCounts(items) }.getOrDefault(items)
        }
    }

    /** True when the signed-in customer has no shopping list yet, so adding an item creates one. */
    suspend fun shouldListBeCreated(): Boolean =
        isSignedIn && runCatching { weeklyAdApi.getShoppingLists().isEmpty() }.getOrDefault(false)

    /**
     * Sets [weeklyAdItem]'s quantity on the customer's shopping list (created when there is none)
     * to [newQuantity]; the counts shown follow the list the service answers with.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onWeeklyAdItemAction(
        position: Int,
        weeklyAdItem: WeeklyAdItem,
        stepperAction: ItemAction,
        newQuantity: Int,
        pageName: AnalyticsPageName
    ) {
        viewModelScope.launch {
            try {
                // Only the first list is used, the same one withCounts reads. A customer with no
                // list gets one named DEFAULT_LIST_NAME.
                val list = weeklyAdApi.getShoppingLists().firstOrNull()
                    ?: weeklyAdApi.createShoppingList(mapOf("name" to DEFAULT_LIST_NAME))
                val updated = weeklyAdApi.setQuantity(list.id, weeklyAdItem.id, mapOf("quantity" to newQuantity))
                // Every shown item's count is replaced from the returned list, not only the
                // changed item's, and items missing from the list get 0. Example: an updated map
                // {"42": 3} sets item 42 to 3 and all others to 0.
                currentItems.value = currentItems.value?.map { it.copy(shoppingListCount = updated.items[it.id] ?: 0) }
            } catch (e: Exception) {
                // Reads the counts again so the screen matches the service after a failed change.
                reloadCurrentWeeklyAdDataCounts()
            }
        }
    }

    private suspend fun withCounts(items: List<WeeklyAdItem>): List<WeeklyAdItem> {
        // When signed out, or when there is nothing to count, the items are returned unchanged and
        // no network call is made.
        if (!isSignedIn || items.isEmpty()) return items
        // A fetch failure is not caught here. It propagates to the caller's try block or
        // runCatching.
        val counts = weeklyAdApi.getShoppingLists().firstOrNull()?.items.orEmpty()
        return items.map { it.copy(shoppingListCount = counts[it.id] ?: 0) }
    }

    companion object {
        /**
         * The name given to the list created when a customer with no list first adds an item.
         */
        const val DEFAULT_LIST_NAME = "Shopping List"
    }
}
