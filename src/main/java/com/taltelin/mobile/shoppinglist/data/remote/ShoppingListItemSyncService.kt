package com.taltelin.mobile.shoppinglist.data.remote

import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.ProductRepository
import com.taltelin.mobile.commons.data.ProductRequest
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.shoppinglist.action.WeeklyAdCircularRepoAction
import com.taltelin.mobile.shoppinglist.data.local.sql.ShoppingListItemSQLSchema
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepo
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSync
import com.taltelin.mobile.shoppinglist.domain.ShoppingListWeeklyAdProjection
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.Toggles
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.Optional
import com.taltelin.mobile.util.log.Log

import javax.inject.Inject

/**
 * This service is responsible for updating items in the shopping list data store.
 *
 * @constructor Create an instance of this service with the provided adapter
 */
class ShoppingListItemSyncService @Inject constructor(
    val lafSelectors: LAFSelectors,
    val shoppingListRepository: ShoppingListRepository,
    val shoppinglistWebServiceAdapter: ShoppinglistWebServiceAdapter,
    val taltelinBanner: TaltelinBanner
) {

    /**
     * Fetches product information (image, prices) for the shopping list items.
     */
    @Inject
    lateinit var enrichedProductFetcher: EnrichedProductFetcher

    /**
     * New Room Implementation for ShoppingListItemSyncService
     */
    @Inject
    lateinit var shoppingListRepo: ShoppingListRepo

    /**
     * Field injection; using a lateinit field before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var weeklyAdCircularRepoAction: WeeklyAdCircularRepoAction

    /**
     * Get product info by Room Implementation
     */
    @Inject
    lateinit var productRepository: ProductRepository

    @Inject
    lateinit var toggles: Toggles

    private val LOG_TAG = "ShoppingListItemSyncService"

    /**
     * Room Implementation Toggle
     *
     * @return true if Product Room Migration is enabled, false otherwise.
     */
    private val isRoomMigrationToggleEnabled: Boolean
        get() = toggles[Toggle.ProductRoomMigration].isEnabled

    /**
     * Sync the shopping list
     * This operation could be lengthy due to network activity.  It should be called on a background
     * thread.  An additional nuance of this operation is that it may mutate the ShoppingList that
     * is passed in.
     *
     * @param shoppingListToSync the list that should be synced.
     * @param forceSyncToOccur true if the sync must occur or false otherwise.
     * @return the shoppingListSync returned by the service, or null if no sync took place.
     */
    @Throws(ApplicationException::class)
    fun syncShoppingList(
        shoppingListToSync: ShoppingList,
        forceSyncToOccur: Boolean
    ): ShoppingListSync? {
        val optionalShoppingList: Optional<ShoppingList> = if (isRoomMigrationToggleEnabled) {
            shoppingListRepo.getOptionalList(shoppingListToSync.rowId)
        } else {
            shoppingListRepository.findById(shoppingListToSync.rowId)
        }
        if (!optionalShoppingList.isPresent()) {
            Log.v(LOG_TAG, "Aborting a sync for a list that is not in the local database")
            return null
        }
        val shoppingList = optionalShoppingList.get()
        // Only a list with no remote id and no items is skipped; one with items but no id goes on
        // to be created remotely below.
        if (shoppingList.shoppingListId == null && shoppingList.itemCount == 0) {
            Log.v(LOG_TAG, "Aborting a sync for a list without an external shopping list id")
            return null
        }
        //create the list remotely if it has no shoppingListId yet
        if (shoppingList.shoppingListId == null && shoppingList.itemCount>0 && shoppingList.name.isNotEmpty()) {
            // The new remote id is written back through shoppingListRepository whichever store the
            // toggle selects; if the name is empty no list is created and the id stays null.
            shoppingList.shoppingListId =
                shoppinglistWebServiceAdapter.createShoppingList(shoppingList.name)
                    .shoppingListId
            shoppingListRepository.updateDefaultList(shoppingList)
        }
        Log.v(LOG_TAG, "syncShoppingList invoked")

        // forceSyncToOccur skips only this in-progress check; the remote list creation above has
        // already run, so even a sync that aborts here may have given the list a shoppingListId.
        if (!forceSyncToOccur && shoppingList.syncInProgress) {
            Log.v(LOG_TAG, "Aborting a sync for a list that is already synchronizing")
            return null
        }
        // The flag is set before the try so that the finally block always reaches updateSyncInfo,
        // including on an exception and on the early return when no version key is found.
        setSyncInProgress(shoppingListRepository, shoppingList)

        try {
            Log.i(LOG_TAG, "syncShoppingList.service being invoked")

            // First we need to retrieve a list of items from our DB that need to be added,
            // updated, or deleted.
            val shoppingListItems = if (isRoomMigrationToggleEnabled) {
                shoppingListRepo.fetchShoppingItemsToSync(shoppingList)
            } else {
                shoppingListRepository.fetchItemsToSync(shoppingList, lafSelectors.divNumber(), lafSelectors.storeNumber())
            }
            var updatedShoppingList: ShoppingListSync? = null
            // With still no remote id, no server call is made and null is returned, though the
            // finally block still runs.
            if (shoppingList.shoppingListId != null) {
                //we need to make sure we have the version key in order to call the client.
                if (shoppingList.versionKey.isNullOrEmpty()) {
                    val remoteLists = shoppinglistWebServiceAdapter.shoppingLists
                    val remoteList = remoteLists.find { it.shoppingListId == shoppingList.shoppingListId }
                    // A list whose id is not among the remote lists ends the sync with null;
                    // finally still runs.
                    shoppingList.versionKey = remoteList?.versionKey ?: return null

                }

                // Now we attempt to perform the sync with the server; a successful response
                // carries an updated list of the user's items.
                updatedShoppingList = shoppinglistWebServiceAdapter.
                    syncShoppingListItems(shoppingList, shoppingList.rowId, shoppingList.shoppingListId!!, shoppingListItems)
            }

            // At this point, assuming the sync was successful, what we have now the hope of a list
            // in sync. It is possible that the list could be out of sync because the user may have
            // added, modified, or deleted item(s) in the list while the network call was being
            // performed.  In this case, we update the list again with the "new" items that we have
            // in memory
            if (updatedShoppingList != null) {
                handleSyncResponse(updatedShoppingList, shoppingList)
                // The stored item count is set to the number of items the server returned.
                updateCount(shoppingListRepository, shoppingList, updatedShoppingList.items.size)
            }
            return updatedShoppingList
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Problem With Sync: " + e.message)
            // Every failure reaches the caller as an ApplicationException carrying only the
            // original message.
            throw ApplicationException(e.message)
        } finally {
            updateSyncInfo(shoppingListRepository, shoppingList)
            Log.v(LOG_TAG, "Shopping list sync finished")
        }
    }

    /**
     * Handle the processing of the sync response.  This will persist changes to the local store if
     * the response returned changes and/or handle the processing if any in-flight changes occurred.
     *
     * @param shoppingListSync that was returned from the web service.
     * @param shoppingList the shoppinglist the sync occurred against.
     */
    @Throws(ApplicationException::class, InterruptedException::class)
    private fun handleSyncResponse(
        shoppingListSync: ShoppingListSync?,
        shoppingList: ShoppingList
    ) {
        // If we have an updated shopping list returned from the API, then we should persist
        // the changed to our local db.
        if (shoppingListSync?.items != null) {
            Log.v(LOG_TAG, "Updated shopping list returned from client.")
            persistShoppingListItems(shoppingList, shoppingListSync.items)
        }
        // In-flight changes are applied after the server's items overwrite the list, so edits made
        // during the network call are not lost.
        if (InFlightChanges.hasInprogressItems(shoppingList.rowId)) {
            handleUserChangesWhileSyncing(shoppingList)
        }
    }

    /**
     * Handle the processing of persisting items to the local store.
     * @param shoppingList the shopping list the items will be associated to.
     * @param items the shopping list items we want to persist.
     */
    @Throws(InterruptedException::class)
    private fun persistShoppingListItems(
        shoppingList: ShoppingList,
        items: List<ShoppingListItem>
    ) {
        val weeklyAdItemsMap =
            weeklyAdCircularRepoAction.getweeklyAdItemsMap(
                lafSelectors.divNumber(),
                lafSelectors.storeNumber()
            )
        val shoppingListItemProductInfo = getShoppingListItemProductInfo(items)
        Log.v(LOG_TAG, "Replacing existing shopping list with provided shopping list.")
        // Weekly ad items are changed in place, so both overwrite branches below write the
        // refreshed weekly ad data.
        populateWeeklyAdItemsFromCache(items, weeklyAdItemsMap)

        if (isRoomMigrationToggleEnabled)  {
            // Only the Room branch copies the enriched product data onto the items; the other
            // branch writes the server items as they are.
            val updatedProductsItems = getUpdatedProductsItems(items, shoppingListItemProductInfo)
            shoppingListRepo.overwriteList(shoppingList, updatedProductsItems)
        } else {
            shoppingListRepository.overwriteList(shoppingList, items)
        }

    }

    /**
     * Map shoppingListItemProductInfo to shoppingListItems
     * @param shoppingListItems shoppingListItems
     * @param shoppingListItemProductInfo shoppingListItemProductInfo
     * @return List<ShoppingListItem>
     */
    private fun getUpdatedProductsItems(
        shoppingListItems: List<ShoppingListItem>,
        shoppingListItemProductInfo: List<EnrichedProduct>
    ): List<ShoppingListItem> {
        val updatedProductsItems: MutableList<ShoppingListItem> = ArrayList()

        for (item in shoppingListItems) {
            if (item.upc.isNullOrEmpty()) {
                updatedProductsItems.add(item)
                continue
            }

            // Any item with a UPC must be a ProductShoppingListItem, or this cast throws
            // ClassCastException.
            val productItem = item as ProductShoppingListItem

            // The lookup scans the whole product list for every item, so the cost is items times
            // products.
            val found = shoppingListItemProductInfo.find { it.upc == productItem.upc }
            // An item whose UPC has no matching enriched product is kept as it is, so every
            // item gets written.
            if (found != null) {
                updatedProductsItems.add(
                    ProductShoppingListItem(
                        found,
                        productItem.id,
                        productItem.listId,
                        productItem.specialInstructions,
                        productItem.quantity,
                        productItem.isChecked,
                        productItem.syncAction,
                        productItem.listItemId
                    )
                )
            } else {
                updatedProductsItems.add(item)
            }
        }
        return updatedProductsItems
    }

    /**
     * Populates weekly ad item with new weekly ad information when persisting
     * the shopping list items.
     *
     * @param shoppingListItems the shoppingListItems returned from the web service.
     * @param weeklyAdItemsMap a map of weekly ad items with the item name as key.
     */
    private fun populateWeeklyAdItemsFromCache(
        shoppingListItems: List<ShoppingListItem>,
        weeklyAdItemsMap: Map<String, ShoppingListWeeklyAdProjection?>
    ) {
        shoppingListItems.forEach { shoppingListItem ->
            val weeklyAdItemProjection = weeklyAdItemsMap[shoppingListItem.name]
            // Items of any other type are skipped by the safe cast.
            val weeklyAdShoppingListItem = shoppingListItem as? WeeklyAdShoppingListItem

            weeklyAdItemProjection?.let {
                weeklyAdShoppingListItem?.item = it

                // The reference id is rebuilt from the new projection so it matches the data just
                // assigned.
                weeklyAdShoppingListItem?.itemReferenceId = ShoppingListItemSQLSchema.buildWeeklyAdReferenceId(it)
            }
        }
    }

    /**
     * Retrieve the product information for each item in the shopping list.
     *
     * @param shoppingListItems the shopping list items that should have product information populated.
     * @return the enriched products, or an empty list if no division or store is selected.
     */
    private fun getShoppingListItemProductInfo(
        shoppingListItems: List<ShoppingListItem>
    ): List<EnrichedProduct> {
        var enrichedProducts: List<EnrichedProduct> = emptyList()
        // Items without a UPC add null or empty values to this list.
        val upcs = shoppingListItems.map { it.upc }
        val locationId = lafSelectors.divNumber()
        val facilityId = lafSelectors.storeNumber()
        // Without both a division and a store number, no lookup is made and an empty list is
        // returned.
        if (!locationId.isNullOrEmpty() && !facilityId.isNullOrEmpty()) {
            enrichedProducts =
                if (isRoomMigrationToggleEnabled) {
                    val request = ProductRequest(
                        upcs, locationId, facilityId, taltelinBanner.bannerKey
                    )
                    productRepository.getProducts(request)
                } else {
                    enrichedProductFetcher.getProductsForUpcs(
                        locationId,
                        facilityId,
                        taltelinBanner.bannerKey,
                        upcs
                    )
                }
        }
        return enrichedProducts
    }

    /**
     * Handle user changes to the remote list that may have occurred while the sync is being
     * performed. The algorithm will make assumptions that the items will be "recent" items.
     * If the activity occurred a long time ago could potentially delete somebodies data while
     * syncing. These activities will be tracked in a queue that will be processed once the
     * initial sync has occurred.
     *
     * @param shoppingList the list that the sync occurred against.
     */
    private fun handleUserChangesWhileSyncing(shoppingList: ShoppingList) {
        // The queue is drained until empty; a null change or one without an item is dropped.
        while (InFlightChanges.hasInprogressItems(shoppingList.rowId)) {
            val change = InFlightChanges.popOffInprogressQueue(shoppingList.rowId)
            val changedItem = change?.shoppingListItem
            if (change != null
                && changedItem != null
            ) {
                if (change.action == ShoppingListItemSyncAction.ADD.value) {
                    addItem(shoppingList, changedItem)
                } else if (change.action == ShoppingListItemSyncAction.UPDATE.value) {
                    updateItem(shoppingList, changedItem)
                } else if (change.action == ShoppingListItemSyncAction.DELETE.value) {
                    deleteItem(shoppingList, changedItem)
                }
            }
        }
    }

    /**
     * Add an item to the shopping list store.
     *
     * @param shoppingList the list the item should be added to.
     * @param item item that should be added.
     */
    private fun addItem(shoppingList: ShoppingList, item: ShoppingListItem) {
        // In-flight changes always go through shoppingListRepository, whichever store the toggle
        // selects.
        shoppingListRepository.addItemToList(shoppingList, item)
        Log.v(
            LOG_TAG,
            "added item to list " + shoppingList.rowId
        )
    }

    /**
     * Update an item to in the shopping list store
     *
     * @param shoppingList the list the item should be updated to.
     * @param item item that should be updated.
     */
    private fun updateItem(shoppingList: ShoppingList, item: ShoppingListItem) {
        // The item is matched by listItemId within the current division and store; if none is
        // found, the update is ignored.
        val optionalItem = shoppingListRepository
            .findItemInListBy(shoppingList, item.listItemId, lafSelectors.divNumber(), lafSelectors.storeNumber())
        if (optionalItem.isPresent()) {
            val itemInList = optionalItem.get()
            // Only quantity and checked state are taken from the in-flight change; other fields
            // keep their stored values.
            itemInList.quantity = item.quantity
            itemInList.isChecked = item.isChecked
            shoppingListRepository.updateItem(itemInList)
            Log.v(
                LOG_TAG,
                "update item in list " + shoppingList.rowId
            )
        }
    }

    /**
     * Delete an item in the shopping list store
     *
     * @param shoppingList the list the item should be deleted from.
     * @param item item that should be deleted.
     */
    private fun deleteItem(shoppingList: ShoppingList, item: ShoppingListItem) {
        val optionalItem = shoppingListRepository
            .findItemInListBy(shoppingList, item.listItemId, lafSelectors.divNumber(), lafSelectors.storeNumber())
        // A delete for an item no longer stored is ignored.
        if (optionalItem.isPresent()) {
            val itemInList = optionalItem.get()
            shoppingListRepository.deleteItem(itemInList, shoppingList)
            Log.v(
                LOG_TAG,
                "deleted " + itemInList.id + " item from list " + shoppingList.rowId
            )
        }
    }
}
