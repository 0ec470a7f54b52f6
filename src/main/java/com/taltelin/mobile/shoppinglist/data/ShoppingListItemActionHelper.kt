/*
 * Adds, updates and deletes items in the user's active shopping list, sending every storage call
 * to one of two repositories, chosen by the ProductRoomMigration toggle. The suspend entry points
 * mostly run on Dispatchers.IO and share one path: addToList validates the item and checks the
 * item limit, then addItem either raises an existing item's quantity through updateItem or inserts
 * a new item through insertShoppingListItem. The deprecated @WorkerThread variants repeat this
 * logic synchronously, and the add variant hands its storage work to the injected Executor. After
 * each write the list is read again, and if it reports syncInProgress, the item and its sync
 * action code are pushed onto InFlightChanges.
 */
package com.taltelin.mobile.shoppinglist.data

import androidx.annotation.WorkerThread
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.shoppinglist.R
import com.taltelin.mobile.shoppinglist.data.local.sql.ShoppingListItemSQLSchema
import com.taltelin.mobile.shoppinglist.data.remote.InFlightChanges
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepo
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemActionServiceException
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.domain.ShoppingListWeeklyAdProjection
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem
import com.taltelin.mobile.shoppinglist.util.ShoppingListUtil
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.Toggles
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.Optional
import com.taltelin.mobile.util.log.Log
import java.util.concurrent.Executor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShoppingListItemActionHelper @Inject constructor(
    private val lafSelectors: LAFSelectors,
    private val executor: Executor,
    private val shoppingListRepository: ShoppingListRepository,
    private val shoppingListRepo: ShoppingListRepo,
    private val toggles: Toggles
) {
    /**
     * Read again on every access instead of cached, so each branch in this class follows the
     * toggle's state at the moment that branch runs.
     */
    private val isRoomMigrationToggleEnabled: Boolean
        get() = toggles[Toggle.ProductRoomMigration].isEnabled()

    companion object {
        // Used by maxLimitOfItem. At 999 items an add is refused because 999 + 1 > 999; at 998
        // items, 999 > 999 is false and the add goes ahead.
        private const val MAX_SHOPPING_LIST_ITEM = 999
        private val LOG_TAG = ShoppingListItemActionHelper::class.java.simpleName
    }

    /**
     * Returns whether the item was already present in the active list before it was added.
     */
    @Throws(ShoppingListItemActionServiceException::class, ApplicationException::class)
    suspend fun addItemToList(
        product: EnrichedProduct,
        addUpQuantities: Boolean,
        listQuantity: Int,
        enrichedProductId: Long
    ): Boolean {
        // toInt keeps only the low 32 bits of the Long, so enrichedProductId must fit in an Int to
        // survive unchanged. The active list is fetched here for its rowId and fetched again on
        // the next step.
        val itemToSave = ShoppingListUtil.buildShoppingListItem(
            product = product,
            shoppingListId = getActiveList().rowId,
            chosenQuantity = listQuantity,
            enrichedProductId = enrichedProductId.toInt()
        )
        // The presence check runs before addToList, so the returned flag describes the list as it
        // was before this add. The legacy repository matches by reference id plus division and
        // store, while the Room path matches by name and category.
        val isItemPresent = checkItemPresentInShoppingList(getActiveList(), itemToSave)
        // With addUpQuantities true, an existing matching item grows by listQuantity (for example
        // 2 + 3 = 5); with false, it grows through the no-argument increaseQuantity().
        addToList(itemToSave, addUpQuantities)
        return isItemPresent
    }

    /**
     * Always builds the item with quantity 1 and enrichedProductId 0, and never adds up
     * quantities. It returns whether an item with the same key was already in the active list.
     */
    @Throws(ShoppingListItemActionServiceException::class, ApplicationException::class)
    suspend fun addProductToList(product: EnrichedProduct): Boolean {
        val activeList = getActiveList()
        val itemToSave = ShoppingListUtil.buildShoppingListItem(
            product = product,
            shoppingListId = activeList.rowId,
            chosenQuantity = 1,
            enrichedProductId = 0
        )
        val isItemPresent = checkItemPresentInShoppingList(activeList, itemToSave)
        addToList(itemToSave, addUpQuantities = false)
        return isItemPresent
    }

    /**
     * Must run off the main thread. The presence check runs synchronously, but the write is handed
     * to the executor, so this method returns before the item is stored, and an
     * ApplicationException thrown inside that task never reaches this caller.
     */
    @Deprecated("Will use addProductToList(..) once ProductDetailsPresenter is converted to kotlin")
    @WorkerThread
    @Throws(ShoppingListItemActionServiceException::class)
    fun addProductFromPDPToList(product: EnrichedProduct): Boolean {
        val activeList = getActiveShoppingList()
        val itemToSave = ShoppingListUtil.buildShoppingListItem(
            product,
            activeList.rowId,
            1,
            0
        )
        val isItemPresent = checkItemPresentInList(activeList, itemToSave)
        addProductToList(itemToSave)
        return isItemPresent
    }

    @WorkerThread
    private fun addProductToList(itemToSave: ShoppingListItem) {
        // Validation and the item-limit check run on the calling thread and throw here
        // synchronously, before any storage work is queued.
        val validationResponse = itemToSave.isValid
        if (!validationResponse.isValid) {
            // The first errorInfo entry is cast to Int and passed to the exception in the same
            // slot that the limit check below fills with an R.string id.
            throw ShoppingListItemActionServiceException(validationResponse.errorInfo[0] as Int)
        }
        if (maxLimitOfItem(getActiveShoppingList())) {
            throw ShoppingListItemActionServiceException(R.string.multiple_lists_max_number_of_items)
        }
        executor.execute {
            // The active list is read again inside the task, so it is the list that is active when
            // the task runs, not necessarily the one checked above.
            val activeList = getActiveShoppingList()
            val division = lafSelectors.divNumber()
            val store = lafSelectors.storeNumber()
            if (isRoomMigrationToggleEnabled) {
                if (!shoppingListRepo.getOptionalList(activeList.rowId).isPresent) {
                    throw ApplicationException(
                        "Unable to add item to a non-existent list: " +
                            activeList.rowId + " " + activeList.name
                    )
                }
            } else if (!shoppingListRepository.findById(activeList.rowId).isPresent) {
                throw ApplicationException(
                    "Unable to add item to a non-existent list: " +
                        activeList.rowId + " " + activeList.name
                )
            }
            // The Room lookup matches on reference id and category only; the legacy lookup also
            // restricts the match to the current division and store numbers.
            val optionalItem =
                if (isRoomMigrationToggleEnabled) {
                    shoppingListRepo.findItemInListByReferenceId(
                        activeList, itemToSave.itemReferenceId, itemToSave.categoryId
                    )
                } else {
                    shoppingListRepository.findItemInListByReferenceId(
                        activeList,
                        itemToSave.itemReferenceId,
                        itemToSave.categoryId,
                        lafSelectors.divNumber(),
                        lafSelectors.storeNumber()
                    )
                }
            // A found item counts as the same product only when the UPCs also match. The same
            // reference id with a different UPC goes to the insert branch instead.
            if (optionalItem.isPresent &&
                hasMatchingUPC(
                    itemToSave,
                    optionalItem.get()
                )
            ) {
                val retrievedItem = optionalItem.get()
                // This path always raises the quantity through the no-argument overload; it has no
                // addUpQuantities choice.
                retrievedItem.increaseQuantity()
                if (isRoomMigrationToggleEnabled) {
                    shoppingListRepo.updateListItem(retrievedItem)
                } else {
                    shoppingListRepository.updateItem(retrievedItem)
                }
                pushToInFlightQueueIfSyncIsInProgress(
                    activeList,
                    retrievedItem,
                    ShoppingListItemSyncAction.UPDATE.value
                )
                // Leaves only the executor lambda, which skips the ADD push below, since the
                // UPDATE push has already been made.
                return@execute
            } else if (!division.isNullOrEmpty() && !store.isNullOrEmpty()) {
                if (isRoomMigrationToggleEnabled) {
                    shoppingListRepo.addItemToList(activeList, itemToSave)
                } else {
                    shoppingListRepository.addItemToListAndReturnItem(
                        activeList,
                        itemToSave,
                        division,
                        store
                    )
                }
            }
            pushToInFlightQueueIfSyncIsInProgress(
                activeList,
                itemToSave,
                ShoppingListItemSyncAction.ADD.value
            )
        }
    }

    private fun hasMatchingUPC(
        itemToAdd: ShoppingListItem,
        retrievedItem: ShoppingListItem
    ) = itemToAdd.upc == retrievedItem.upc

    /**
     * Wraps the weekly ad projection in a WeeklyAdShoppingListItem tied to the active list's rowId
     * and marked with ShoppingListItemSyncAction.ADD. It then goes through the same validation,
     * limit check and addItem path as products, without adding up quantities.
     */
    @Throws(ShoppingListItemActionServiceException::class)
    suspend fun addWeeklyAdItemToList(weeklyAdItem: ShoppingListWeeklyAdProjection): Unit =
        withContext(Dispatchers.IO) {
            val list = getActiveList()

            val itemToSave = WeeklyAdShoppingListItem(
                weeklyAdItem,
                0,
                list.rowId,
                1,
                "",
                false,
                ShoppingListItemSyncAction.ADD,
                null
            )

            addToList(itemToSave = itemToSave, addUpQuantities = false)
        }

    /**
     * Finds the item by titleWithSize and primaryCategoryId. If no item matches, nothing happens.
     */
    suspend fun deleteProductFromList(product: EnrichedProduct): Unit =
        withContext(Dispatchers.IO) {
            deleteItemFromShoppingListWith(
                name = product.titleWithSize,
                categoryId = product.primaryCategoryId
            )
        }

    /**
     * Deletes the product from the active list and adds it to the in-progress queue if a sync is in progress.
     *
     * @param product Product to delete
     */
    @Deprecated("Will use deleteProductFromList(..) once ProductDetailsPresenter is converted to kotlin")
    @WorkerThread
    fun removeProductFromList(product: EnrichedProduct) {
        val name = product.titleWithSize
        val categoryId = product.primaryCategoryId
        val activeShoppingList = getActiveShoppingList()
        // primaryCategoryId is a String turned into a Long, so a non-numeric value throws
        // NumberFormatException before any lookup runs.
        val optionalItem =
            if (isRoomMigrationToggleEnabled) {
                shoppingListRepo.findItemInShoppingList(
                    activeShoppingList, name, categoryId.toLong()
                )
            } else {
                shoppingListRepository.findItemInListBy(
                    activeShoppingList, name, categoryId.toLong(),
                    lafSelectors.divNumber(),
                    lafSelectors.storeNumber()
                )
            }

        // The DELETE is pushed only when an item was actually found and deleted; a missing item is
        // ignored silently.
        if (optionalItem.isPresent) {
            val item = optionalItem.get()
            if (isRoomMigrationToggleEnabled) {
                shoppingListRepo.deleteListItem(item, activeShoppingList)
            } else {
                shoppingListRepository.deleteItem(item, activeShoppingList)
            }
            pushToInFlightQueueIfSyncIsInProgress(
                activeShoppingList,
                item,
                ShoppingListItemSyncAction.DELETE.value
            )
        }
    }

    /**
     * The weekly ad categoryId is turned into a String here and back into a Long in
     * deleteItemFromShoppingListWith, and the lookup goes by title, not by the weekly ad reference
     * id.
     */
    internal suspend fun deleteWeeklyAdItemFromList(weeklyAdItem: ShoppingListWeeklyAdProjection) =
        deleteItemFromShoppingListWith(
            name = weeklyAdItem.title,
            categoryId = weeklyAdItem.categoryId.toString()
        )

    /**
     * Synchronous version of updateListItem for a product. It looks the item up by title and
     * category, writes the notes and quantity, unchecks the item, stores it and pushes an UPDATE
     * if a sync is in progress.
     */
    @WorkerThread
    fun updateProductShoppingListItemQuantityAndNotes(
        product: EnrichedProduct,
        newQuantity: Int,
        notes: String?
    ) {
        val activeList = getActiveShoppingList()
        val itemToSave =
            if (isRoomMigrationToggleEnabled) {
                shoppingListRepo.findItemInShoppingList(
                    activeList, product.titleWithSize, product.primaryCategoryId.toLong()
                )
            } else {
                shoppingListRepository.findItemInListBy(
                    activeList, product.titleWithSize, product.primaryCategoryId.toLong(),
                    lafSelectors.divNumber(),
                    lafSelectors.storeNumber()
                )
            }
        if (!itemToSave.isPresent) {
            Log.v(
                LOG_TAG,
                String.format(
                    "Could not find item to update for product %s:%s", product.titleWithSize,
                    product.primaryCategoryName
                )
            )
            return
        }
        val shoppingListItem = itemToSave.get()
        // Both branches end with specialInstructions equal to notes, so passing null clears any
        // existing notes.
        if (shoppingListItem.specialInstructions == null ||
            shoppingListItem.specialInstructions != notes
        ) {
            shoppingListItem.specialInstructions = notes
        }
        // Editing an item always marks it unchecked again.
        shoppingListItem.checked = false
        // Example: quantity 2, newQuantity 5, syncAction ADD gives 5. The same item with
        // syncAction DELETE gets quantity 1 whatever newQuantity is. Quantity already 5 and not
        // DELETE stays unchanged. syncAction itself is not changed here.
        if (shoppingListItem.quantity != newQuantity && shoppingListItem.syncAction !=
            ShoppingListItemSyncAction.DELETE
        ) {
            shoppingListItem.quantity = newQuantity
        } else if (shoppingListItem.syncAction == ShoppingListItemSyncAction.DELETE) {
            shoppingListItem.quantity = 1
        }
        if (isRoomMigrationToggleEnabled) {
            shoppingListRepo.updateListItem(shoppingListItem)
        } else {
            shoppingListRepository.updateItem(shoppingListItem)
        }

        // The active list is fetched again for this push instead of reusing activeList from above.
        pushToInFlightQueueIfSyncIsInProgress(
            getActiveShoppingList(),
            shoppingListItem,
            ShoppingListItemSyncAction.UPDATE.value
        )
    }

    /**
     * Unlike the delete methods, this one does not switch to Dispatchers.IO itself, so its lookup
     * runs in the caller's context. A missing item is only logged at verbose level.
     */
    suspend fun updateProductShoppingListItemQuantity(product: EnrichedProduct, newQuantity: Int) {
        val list = getActiveList()
        val optionalItem =
            if (isRoomMigrationToggleEnabled) {
                shoppingListRepo.findItemInList(
                    list, product.titleWithSize, product.primaryCategoryId.toLong()
                )
            } else {
                shoppingListRepository.findItemInListBy(
                    list, product.titleWithSize, product.primaryCategoryId.toLong(),
                    lafSelectors.divNumber(),
                    lafSelectors.storeNumber()
                )
            }
        if (optionalItem.isPresent) {
            updateItemToListQuantityAndCheckedStatus(
                item = optionalItem.get(),
                newQuantity = newQuantity
            )
        } else {
            Log.v(
                LOG_TAG,
                String.format(
                    "Could not find item to update for product %s:%s", product.titleWithSize,
                    product.primaryCategoryName
                )
            )
        }
    }

    suspend fun updateWeeklyAdListItemQuantityAndNotes(weeklyAdItem: ShoppingListWeeklyAdProjection, newQuantity: Int, notes: String?) {
        val list = getActiveList()
        // Weekly ad items are looked up by the reference id that ShoppingListItemSQLSchema builds
        // from the projection, together with its categoryId.
        val optionalItem =
            if (isRoomMigrationToggleEnabled) {
                shoppingListRepo.findItemInShoppingListByReferenceId(
                    list, ShoppingListItemSQLSchema.buildWeeklyAdReferenceId(weeklyAdItem), weeklyAdItem.categoryId
                )
            } else {
                shoppingListRepository.findItemInListByReferenceId(
                    list, ShoppingListItemSQLSchema.buildWeeklyAdReferenceId(weeklyAdItem), weeklyAdItem.categoryId,
                    lafSelectors.divNumber(),
                    lafSelectors.storeNumber()
                )
            }
        if (optionalItem.isPresent) {
            // A quantity of 0 means delete. The delete looks the item up again by title and
            // category, not by the reference id found above.
            if (newQuantity == 0) {
                deleteWeeklyAdItemFromList(weeklyAdItem)
            } else {
                updateListItem(
                    newQuantity = newQuantity,
                    notes = notes,
                    shoppingListItem = optionalItem.get()
                )
            }
        } else {
            Log.v(
                LOG_TAG,
                String.format(
                    "Could not find item to update for weeklyad %s:%s",
                    weeklyAdItem.title,
                    weeklyAdItem.categoryId
                )
            )
        }
    }

    /**
     * Writes the notes first, then delegates the quantity rules, the checked reset and the storage
     * write to updateItemToListQuantityAndCheckedStatus.
     */
    internal suspend fun updateListItem(
        newQuantity: Int,
        notes: String?,
        shoppingListItem: ShoppingListItem
    ) {
        if (shoppingListItem.specialInstructions == null ||
            shoppingListItem.specialInstructions != notes
        ) {
            shoppingListItem.specialInstructions = notes
        }
        updateItemToListQuantityAndCheckedStatus(
            item = shoppingListItem,
            newQuantity = newQuantity
        )
    }

    /**
     * Follows the same quantity rules as updateProductShoppingListItemQuantityAndNotes. The active
     * list fetched here is used only to decide whether the UPDATE is pushed to InFlightChanges;
     * the item is stored as it is.
     */
    internal suspend fun updateItemToListQuantityAndCheckedStatus(item: ShoppingListItem, newQuantity: Int) {
        item.checked = false
        if (item.quantity != newQuantity && item.syncAction != ShoppingListItemSyncAction.DELETE) {
            item.quantity = newQuantity
        } else if (item.syncAction == ShoppingListItemSyncAction.DELETE) {
            item.quantity = 1
        }
        val list = getActiveList()
        updateItem(list, item)
    }

    internal suspend fun updateItem(
        activeList: ShoppingList,
        itemToUpdate: ShoppingListItem
    ) {
        if (isRoomMigrationToggleEnabled) {
            shoppingListRepo.updateShoppingListItem(itemToUpdate)
        } else {
            shoppingListRepository.updateItem(itemToUpdate)
        }
        pushToInFlightQueueIfSyncInProgress(activeList, itemToUpdate, ShoppingListItemSyncAction.UPDATE.value)
    }

    /**
     * Reads the list again by rowId so the syncInProgress check uses stored state, not the
     * possibly stale ShoppingList passed in. action is the Int value of a
     * ShoppingListItemSyncAction.
     */
    internal suspend fun pushToInFlightQueueIfSyncInProgress(
        list: ShoppingList,
        item: ShoppingListItem,
        action: Int
    ) {
        val retrievedList: Optional<ShoppingList> =
            if (!isRoomMigrationToggleEnabled) {
                shoppingListRepository.findById(list.rowId)
            } else {
                shoppingListRepo.getOptionalShoppingList(list.rowId)
            }
        if (retrievedList.isPresent && retrievedList.get().syncInProgress) {
            InFlightChanges.pushOntoInprogressQueue(item, action)
        }
    }

    /**
     * Both getActiveList and getActiveShoppingList pick the Room-backed shoppingListRepo when the
     * toggle is on; this suspend version calls getActiveShoppingList() on that repo.
     */
    internal suspend fun getActiveList(): ShoppingList =
        if (!isRoomMigrationToggleEnabled) {
            shoppingListRepository.activeList
        } else {
            shoppingListRepo.getActiveShoppingList()
        }

    private fun getActiveShoppingList(): ShoppingList =
        if (isRoomMigrationToggleEnabled) {
            shoppingListRepo.activeList
        } else {
            shoppingListRepository.activeList
        }

    /**
     * True only when the active list's shoppingListId is neither null nor empty.
     */
    suspend fun isCurrentListValid() =
        getActiveList().shoppingListId.isNullOrEmpty().not()

    @Throws(ShoppingListItemActionServiceException::class, ApplicationException::class)
    internal suspend fun addToList(itemToSave: ShoppingListItem, addUpQuantities: Boolean) {
        val activeList = getActiveList()
        val validationResponse = itemToSave.isValid
        if (!validationResponse.isValid) {
            throw ShoppingListItemActionServiceException(validationResponse.errorInfo[0] as Int)
        }
        if (maxLimitOfItem(activeList)) {
            throw ShoppingListItemActionServiceException(R.string.multiple_lists_max_number_of_items)
        }
        addItem(
            list = activeList,
            item = itemToSave,
            addUpQuantities = addUpQuantities
        )
    }

    /**
     * Synchronous twin of checkItemPresentInShoppingList, with the same split: name and category
     * for Room, reference id with division and store for the legacy repository.
     */
    @Deprecated("Added for non suspend method")
    @WorkerThread
    private fun checkItemPresentInList(activeList: ShoppingList, itemToSave: ShoppingListItem) =
        if (isRoomMigrationToggleEnabled) {
            shoppingListRepo.findItemInShoppingList(
                activeList, itemToSave.name, itemToSave.categoryId
            ).isPresent
        } else {
            shoppingListRepository.findItemInListByReferenceId(
                activeList,
                itemToSave.itemReferenceId, itemToSave.categoryId,
                lafSelectors.divNumber(),
                lafSelectors.storeNumber()
            ).isPresent
        }

    /**
     * Runs the lookup on Dispatchers.IO and returns only whether a match exists, not the item
     * itself.
     */
    internal suspend fun checkItemPresentInShoppingList(
        activeList: ShoppingList,
        itemToSave: ShoppingListItem,
    ) =
        withContext(Dispatchers.IO) {
            if (!isRoomMigrationToggleEnabled) {
                shoppingListRepository.findItemInListByReferenceId(
                    activeList, itemToSave.itemReferenceId, itemToSave.categoryId,
                    lafSelectors.divNumber(),
                    lafSelectors.storeNumber()
                ).isPresent
            } else {
                shoppingListRepo.findItemInList(
                    activeList, itemToSave.name, itemToSave.categoryId
                ).isPresent
            }
        }

    @Throws(ApplicationException::class)
    internal suspend fun addItem(
        list: ShoppingList,
        item: ShoppingListItem,
        addUpQuantities: Boolean
    ) =
        withContext(Dispatchers.IO) {
            // Division and store are read once, so the lookup and any insert below use the same
            // values.
            val division = lafSelectors.divNumber()
            val store = lafSelectors.storeNumber()

            val savedList: Optional<ShoppingList> =
                if (!isRoomMigrationToggleEnabled) {
                    shoppingListRepository.findById(list.rowId)
                } else {
                    shoppingListRepo.getOptionalShoppingList(list.rowId)
                }

            // Adding to a list that no longer exists in storage throws ApplicationException,
            // naming its rowId and name.
            if (!savedList.isPresent) {
                throw ApplicationException(
                    "Unable to add item to a non-existent list: " +
                            "${list.rowId} ${list.name}"
                )
            }

            val optionalItem =
                if (!isRoomMigrationToggleEnabled) {
                    shoppingListRepository.findItemInListByReferenceId(
                        list, item.itemReferenceId, item.categoryId,
                        division,
                        store
                    )
                } else {
                    shoppingListRepo.findItemInShoppingListByReferenceId(
                        list,
                        item.itemReferenceId, item.categoryId
                    )
                }

            if (optionalItem.isPresent &&
                hasMatchingUPC(
                    item,
                    optionalItem.get()
                )
            ) {
                val retrievedItem = optionalItem.get()
                // Example: a stored quantity of 2 with an incoming item.quantity of 3 becomes 5
                // when addUpQuantities is set; otherwise the no-argument increaseQuantity() is
                // used.
                if (addUpQuantities) retrievedItem.increaseQuantity(item.quantity)
                else retrievedItem.increaseQuantity()
                updateItem(list, retrievedItem)
            } else if (!division.isNullOrEmpty() && !store.isNullOrEmpty()) {
                insertShoppingListItem(
                    list = list,
                    item = item,
                    divisionNumber = division,
                    storeNumber = store
                )
            }
        }

    /**
     * Returns the repository's insert result as the block's value, while the ADD pushed to
     * InFlightChanges carries the item that was passed in, not the one returned.
     */
    internal suspend fun insertShoppingListItem(
        list: ShoppingList,
        item: ShoppingListItem,
        divisionNumber: String?,
        storeNumber: String?
    ) = withContext(Dispatchers.IO) {
        val itemOptional = if (!isRoomMigrationToggleEnabled) {
            shoppingListRepository.addItemToListAndReturnItem(
                list,
                item,
                divisionNumber,
                storeNumber
            )
        } else {
            shoppingListRepo.addItemToShoppingListAndReturn(list, item)
        }
        pushToInFlightQueueIfSyncInProgress(
            list,
            item,
            ShoppingListItemSyncAction.ADD.value
        )

        itemOptional
    }

    /**
     * Runs on Dispatchers.IO and uses the active list at the time of the call. categoryId must
     * parse as a Long, and if no item matches, nothing is deleted or pushed.
     */
    internal suspend fun deleteItemFromShoppingListWith(
        name: String,
        categoryId: String
    ) =
        withContext(Dispatchers.IO) {
            val list = getActiveList()

            val optionalItem =
                if (!isRoomMigrationToggleEnabled) {
                    shoppingListRepository.findItemInListBy(
                        list, name, categoryId.toLong(),
                        lafSelectors.divNumber(),
                        lafSelectors.storeNumber()
                    )
                } else {
                    shoppingListRepo.findItemInList(list, name, categoryId.toLong())
                }
            if (optionalItem.isPresent) {
                val item = optionalItem.get()
                deleteShoppingListItem(list, item)
            }
        }

    /**
     * Deletes first, then checks the stored list's syncInProgress flag to decide whether the
     * DELETE is queued for the sync in progress.
     */
    internal suspend fun deleteShoppingListItem(list: ShoppingList, item: ShoppingListItem) =
        withContext(Dispatchers.IO) {
            if (isRoomMigrationToggleEnabled) {
                shoppingListRepo.deleteShoppingListItem(item, list)
            } else {
                shoppingListRepository.deleteItem(item, list)
            }
            pushToInFlightQueueIfSyncInProgress(
                list,
                item,
                ShoppingListItemSyncAction.DELETE.value
            )
        }

    /**
     * Synchronous twin of pushToInFlightQueueIfSyncInProgress. On the Room path it uses
     * getOptionalList instead of getOptionalShoppingList.
     */
    @Deprecated("for non suspend methods")
    @WorkerThread
    private fun pushToInFlightQueueIfSyncIsInProgress(
        activeList: ShoppingList,
        shoppingListItem: ShoppingListItem,
        action: Int
    ) {
        val optionalList =
            if (isRoomMigrationToggleEnabled) {
                shoppingListRepo.getOptionalList(activeList.rowId)
            } else {
                shoppingListRepository.findById(activeList.rowId)
            }
        if (optionalList.isPresent && optionalList.get().syncInProgress) {
            InFlightChanges.pushOntoInprogressQueue(shoppingListItem, action)
        }
    }

    /**
     * True when one more item would go over MAX_SHOPPING_LIST_ITEM. It relies on the itemCount
     * stored on the ShoppingList object passed in.
     */
    private fun maxLimitOfItem(activeList: ShoppingList) =
        activeList.itemCount + 1 > MAX_SHOPPING_LIST_ITEM
}
