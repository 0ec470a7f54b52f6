/*
 * Repository that maps between Room entities and the domain ShoppingList and ShoppingListItem
 * types on top of ShoppingListDao. Most operations come in two forms: a plain one that either
 * blocks the caller or hands the DAO call to the injected executor and returns at once, and a
 * suspend one that usually switches to Dispatchers.IO. Item removal is mostly done by setting a
 * sync action of DELETE on the row rather than removing it, and reads pass that DELETE value so
 * such rows can be left out. The active list is resolved as the stored active list, else the first
 * stored list, else a newly created active and default list.
 */
package com.taltelin.mobile.shoppinglist.data.repository

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.taltelin.mobile.shoppinglist.data.local.room.dao.ShoppingListDao
import com.taltelin.mobile.shoppinglist.data.local.room.entity.ShoppingListEntity
import com.taltelin.mobile.shoppinglist.data.local.room.entity.ShoppingListItemEntity
import com.taltelin.mobile.shoppinglist.data.local.room.model.ShoppingListItemDetail
import com.taltelin.mobile.shoppinglist.data.local.room.model.StoreInfo
import com.taltelin.mobile.shoppinglist.data.local.room.toShoppingList
import com.taltelin.mobile.shoppinglist.data.local.room.toShoppingListEntity
import com.taltelin.mobile.shoppinglist.data.local.room.toShoppingListItem
import com.taltelin.mobile.shoppinglist.data.local.room.toShoppingListItemEntity
import com.taltelin.mobile.shoppinglist.data.local.room.toShoppingListItems
import com.taltelin.mobile.shoppinglist.data.local.room.toShoppingListItemsEntity
import com.taltelin.mobile.shoppinglist.data.local.sql.provider.ShoppingListItemDelegate.ShoppingListSort
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.util.app.Optional
import java.util.concurrent.Executor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The executor runs the fire-and-forget writes queued through execute; the DAO is internal, so
 * other code in the module can reach it directly.
 */
class ShoppingListRepoImpl @Inject constructor(
    internal val shoppingListDao: ShoppingListDao,
    private val executor: Executor,
) : ShoppingListRepo {

    /**
     * Blocking resolution on the caller's thread. If no list exists, the new entity's insert is
     * handed to the executor, so this can return before the row is written, depending on how the
     * executor runs tasks.
     */
    override fun getActiveList(): ShoppingList = shoppingListDao.getActiveList()?.toShoppingList()
        ?: shoppingListDao.getFirstShoppingList()?.toShoppingList()
        ?: createActiveAndDefaultList().toShoppingList()

    /**
     * Same resolution order as getActiveList, but on IO, and a new list is inserted inline before
     * it is returned.
     */
    override suspend fun getActiveShoppingList(): ShoppingList = withContext(Dispatchers.IO) {
        shoppingListDao.getActiveList()?.toShoppingList()
            ?: shoppingListDao.getFirstShoppingList()?.toShoppingList()
            ?: createActiveAndDefaultShoppingList().toShoppingList()
    }

    /**
     * Returns as soon as the task is queued; the DAO call runs later on the executor.
     */
    override fun addActiveList(shoppingList: ShoppingList) {
        execute {
            shoppingListDao.addActiveList(shoppingList)
        }
    }

    override suspend fun addActiveShoppingList(shoppingList: ShoppingList) {
        withContext(Dispatchers.IO) {
            shoppingListDao.addActiveShoppingList(shoppingList)
        }
    }

    override fun setActiveList(shoppingListId: String) {
        execute {
            shoppingListDao.setActiveList(shoppingListId)
        }
    }

    /**
     * Has no withContext, so the DAO call runs on whatever dispatcher the caller uses.
     */
    override suspend fun setActiveShoppingList(shoppingListId: String) {
        shoppingListDao.setActiveShoppingList(shoppingListId)
    }

    override fun updateName(name: String, shoppingListId: String) {
        execute {
            shoppingListDao.updateName(shoppingListId, name)
        }
    }

    /**
     * Note the argument order: the DAO takes the id first and the name second.
     */
    override suspend fun updateShoppingListName(name: String, shoppingListId: String) {
        shoppingListDao.updateShoppingListName(shoppingListId, name)
    }

    /**
     * Returns an empty Optional when the DAO finds no list for the id; runs on the caller's
     * dispatcher.
     */
    override suspend fun getOptionalShoppingList(shoppingListId: String): Optional<ShoppingList> =
        Optional.ofNullable(shoppingListDao.getShoppingList(shoppingListId)?.toShoppingList())

    override suspend fun getOptionalShoppingList(rowId: Long): Optional<ShoppingList> = withContext(Dispatchers.IO) {
        Optional.ofNullable(shoppingListDao.getShoppingList(rowId)?.toShoppingList())
    }

    /**
     * Blocking twin of the rowId lookup above, run on the caller's thread.
     */
    override fun getOptionalList(rowId: Long): Optional<ShoppingList> =
        Optional.ofNullable(shoppingListDao.getShoppingList(rowId)?.toShoppingList())

    /**
     * Queued on the executor; updateActiveList is also used by removeList to pick a new active
     * list after the active one is deleted.
     */
    override fun updateActiveList() {
        execute {
            shoppingListDao.updateActiveList()
        }
    }

    override suspend fun updateActiveShoppingList() {
        shoppingListDao.updateActiveShoppingList()
    }

    /**
     * Blocking read on the caller's thread; getAllLists is the IO-dispatched form of the same
     * query.
     */
    override fun getAllShoppingLists(): List<ShoppingList> =
        shoppingListDao.getAllShoppingList().map {
            it.toShoppingList()
        }

    override suspend fun getAllLists(): List<ShoppingList> = withContext(Dispatchers.IO) {
        shoppingListDao.getAllShoppingList().map {
            it.toShoppingList()
        }
    }

    override fun updateList(shoppingList: ShoppingList) {
        execute {
            shoppingListDao.updateShoppingList(shoppingList.toShoppingListEntity())
        }
    }

    override suspend fun updateShoppingList(shoppingList: ShoppingList) {
        withContext(Dispatchers.IO) {
            shoppingListDao.update(shoppingList.toShoppingListEntity())
        }
    }

    /**
     * Loads every item of the given list, sets isChecked to false and the sync action to UPDATE,
     * then writes all of them back in one DAO call.
     */
    override suspend fun uncheckAllShoppingListItems(currentShoppingList: ShoppingList) {
        withContext(Dispatchers.IO) {
            val list = updateCheckedStatusOfAllListItems(currentShoppingList, false)
            shoppingListDao.updateShoppingListItems(list)
        }
    }

    override suspend fun checkAllShoppingListItems(currentShoppingList: ShoppingList) {
        withContext(Dispatchers.IO) {
            val list = updateCheckedStatusOfAllListItems(currentShoppingList, true)
            shoppingListDao.updateShoppingListItems(list)
        }
    }

    /**
     * Soft delete: the caller's item object is changed to DELETE and its row is updated instead of
     * removed, so later reads that filter on DELETE skip it.
     */
    override suspend fun deleteShoppingListItem(item: ShoppingListItem, shoppingList: ShoppingList) {
        withContext(Dispatchers.IO) {
            item.syncAction = ShoppingListItemSyncAction.DELETE
            shoppingListDao.updateShoppingListItem(item.toShoppingListItemEntity())
        }
    }

    @WorkerThread
    override fun deleteListItem(item: ShoppingListItem, shoppingList: ShoppingList) {
        item.syncAction = ShoppingListItemSyncAction.DELETE
        // Must run off the main thread, as the annotation marks; nothing here switches threads.
        shoppingListDao.updateShoppingListItem(item.toShoppingListItemEntity())
    }

    /**
     * One DAO update flags the list's checked items with the DELETE sync value, instead of loading
     * and changing each item.
     */
    override suspend fun deleteAllCheckedItems(shoppingList: ShoppingList, itemCount: Int) {
        withContext(Dispatchers.IO) {
            shoppingListDao.updateAllCheckedItems(shoppingList.rowId, true, ShoppingListItemSyncAction.DELETE.value)
        }
    }

    override suspend fun updateShoppingListItem(item: ShoppingListItem) {
        withContext(Dispatchers.IO) {
            // The sync action is set to ADD even though the row already exists.
            item.syncAction = ShoppingListItemSyncAction.ADD
            shoppingListDao.updateShoppingListItem(item.toShoppingListItemEntity())
        }
    }

    @WorkerThread
    override fun updateListItem(item: ShoppingListItem) {
        item.syncAction = ShoppingListItemSyncAction.ADD
        shoppingListDao.updateShoppingListItem(item.toShoppingListItemEntity())
    }

    override suspend fun addItemToShoppingList(
        shoppingList: ShoppingList,
        item: ShoppingListItem,
    ) {
        withContext(Dispatchers.IO) {
            // The item is tied to the list by its rowId before insertion; unlike addItemToList,
            // the list's item count is not changed here.
            item.listId = shoppingList.rowId
            item.syncAction = ShoppingListItemSyncAction.ADD
            shoppingListDao.insertShoppingListItem(item.toShoppingListItemEntity())
        }
    }

    /**
     * Runs on the caller's thread. The item is inserted first, then the list row is saved so its
     * stored count matches the count increased in memory.
     */
    override fun addItemToList(shoppingList: ShoppingList, item: ShoppingListItem) {
        item.listId = shoppingList.rowId
        shoppingList.increaseItemCount()
        item.syncAction = ShoppingListItemSyncAction.ADD
        shoppingListDao.insertItem(item.toShoppingListItemEntity())
        shoppingListDao.updateShoppingList(shoppingList.toShoppingListEntity())
    }

    /**
     * Increases the list's count only in memory; the list row itself is not saved here. The
     * Optional is empty when the DAO returns no inserted row.
     */
    override suspend fun addItemToShoppingListAndReturn(
        shoppingList: ShoppingList,
        item: ShoppingListItem,
    ): Optional<ShoppingListItem> {
        item.listId = shoppingList.rowId
        shoppingList.increaseItemCount()
        item.syncAction = ShoppingListItemSyncAction.ADD
        val inserted = shoppingListDao.insertShoppingListItemAndReturn(item.toShoppingListItemEntity())
        return Optional.ofNullable(inserted?.toShoppingListItem())
    }

    override suspend fun insertOrUpdateShoppingListItems(shoppingList: ShoppingList, shoppingListItems: List<ShoppingListItem>) {
        shoppingListItems.forEach {
            // Each item gets the list's shoppingListId as listItemId and its rowId as listId.
            it.listItemId = shoppingList.shoppingListId
            it.listId = shoppingList.rowId
            it.syncAction = ShoppingListItemSyncAction.ADD
            // The count goes up once per item, so three items add three, but the list row is not
            // persisted by this method.
            shoppingList.increaseItemCount()
        }
        // All items are written in one DAO call after the loop has set their fields.
        shoppingListDao.insertItems(shoppingListItems.toShoppingListItemsEntity())
    }

    override suspend fun fetchAllItemsInShoppingList(
        shoppingList: ShoppingList,
        order: ShoppingListSort,
        storeInfo: StoreInfo,
    ): List<ShoppingListItem>? {
        // The DELETE sync value is passed with the rowId so the DAO can leave out soft-deleted
        // items.
        val unsortedItems = shoppingListDao.getAllItems(shoppingList.rowId, ShoppingListItemSyncAction.DELETE.value)

        var temp: List<ShoppingListItemDetail>? = null
        if (unsortedItems != null) {
            val filtered = ArrayList<ShoppingListItemDetail>()

            // Keep only items whose division store matches the given store
            unsortedItems.forEach {
                // A plain equality on nullable values: an item with no product detail or no
                // division store entity is kept only when storeInfo.divStore is also null.
                if (it.productDetail?.productDivStoreEntity?.divStore == storeInfo.divStore) {
                    filtered.add(it)
                }
            }

            // Only the four aisle and category orders sort; any other sort value keeps the order
            // the DAO returned.
            temp = when (order) {
                ShoppingListSort.AISLE_ASC -> {
                    filtered.sortedWith(AisleAscComparator(order, storeInfo))
                }
                ShoppingListSort.AISLE_DESC -> {
                    filtered.sortedWith(AisleDescComparator(order, storeInfo))
                }
                ShoppingListSort.CATEGORY_ASC -> {
                    filtered.sortedWith(CategoryAscComparator())
                }
                ShoppingListSort.CATEGORY_DESC -> {
                    filtered.sortedWith(CategoryDescComparator())
                }
                else -> filtered
            }
        }

        // Null only when the DAO returned null; an empty filtered list gives an empty result.
        return temp?.toShoppingListItems()
    }

    override suspend fun fetchAllItemsInActiveShoppingList(activeList: ShoppingList): List<ShoppingListItem> = withContext(
        Dispatchers.IO,
    ) {
        // Unlike fetchAllItemsInShoppingList, no store filter or sort is applied here.
        shoppingListDao.getAllItemsInActiveList(activeList.rowId).toShoppingListItems()
    }

    @WorkerThread
    override fun fetchAllItemsInActiveList(activeList: ShoppingList): List<ShoppingListItem> =
        shoppingListDao.getAllItemsInActiveList(activeList.rowId).toShoppingListItems()

    override suspend fun findItemInActiveShoppingList(
        name: String,
        categoryId: Long,
    ): Optional<ShoppingListItem> {
        // Resolving the active list may create and insert a new one if none exists.
        val list = getActiveShoppingList()
        val optional = Optional.ofNullable(
            shoppingListDao.getItemInActiveList(list.rowId, name, categoryId)?.toShoppingListItem(),
        )
        return optional
    }

    /**
     * Blocking lookup by name and category id; findItemInList is the IO-dispatched form of the
     * same query.
     */
    override fun findItemInShoppingList(
        shoppingList: ShoppingList,
        itemName: String,
        itemCategoryId: Long,
    ): Optional<ShoppingListItem> {
        val optional = Optional.ofNullable(
            shoppingListDao.findItemInShoppingList(shoppingList.rowId, itemName, itemCategoryId)?.toShoppingListItem(),
        )
        return optional
    }

    override suspend fun findItemInList(
        shoppingList: ShoppingList,
        itemName: String,
        itemCategoryId: Long,
    ): Optional<ShoppingListItem> = withContext(Dispatchers.IO) {
        Optional.ofNullable(
            shoppingListDao.findItemInShoppingList(shoppingList.rowId, itemName, itemCategoryId)
                ?.toShoppingListItem(),
        )
    }

    /**
     * Same lookup as findItemInShoppingList but keyed on the item's reference id instead of its
     * name.
     */
    override suspend fun findItemInShoppingListByReferenceId(
        shoppingList: ShoppingList,
        itemReferenceId: String,
        itemCategoryId: Long,
    ): Optional<ShoppingListItem> = withContext(Dispatchers.IO) {
        Optional.ofNullable(
            shoppingListDao.findItemInShoppingListByReferenceId(
                shoppingList.rowId,
                itemReferenceId,
                itemCategoryId,
            )?.toShoppingListItem(),
        )
    }

    override fun findItemInListByReferenceId(
        shoppingList: ShoppingList,
        itemReferenceId: String,
        itemCategoryId: Long,
    ): Optional<ShoppingListItem> {
        val optional = Optional.ofNullable(
            shoppingListDao.findItemInShoppingListByReferenceId(
                shoppingList.rowId,
                itemReferenceId,
                itemCategoryId,
            )?.toShoppingListItem(),
        )
        return optional
    }

    /**
     * Same DAO call as updateShoppingList; the argument is saved as given, with no change to its
     * default flag.
     */
    override suspend fun updateDefaultList(shoppingList: ShoppingList) {
        withContext(Dispatchers.IO) {
            shoppingListDao.update(shoppingList.toShoppingListEntity())
        }
    }

    override suspend fun deleteAllShoppingListItems(shoppingList: ShoppingList) {
        // One DAO call marks all of the list's items with the DELETE sync value instead of
        // removing the rows.
        shoppingListDao.updateShoppingListStatus(shoppingList.rowId, ShoppingListItemSyncAction.DELETE.value)
    }

    override fun fetchShoppingItemsToSync(shoppingList: ShoppingList): List<ShoppingListItem> =
        shoppingListDao.fetchShoppingItemsToSync(shoppingList.rowId, 0)?.toShoppingListItems() ?: emptyList()

    override suspend fun getCheckedShoppingItems(shoppingList: ShoppingList): List<ShoppingListItem>? =
        shoppingListDao.getCheckedShoppingItems(shoppingList.rowId)?.toShoppingListItems()

    override suspend fun createShoppingListItem(shoppingListItem: ShoppingListItem) {
        withContext(Dispatchers.IO) {
            shoppingListDao.insertShoppingListItem(shoppingListItem.toShoppingListItemEntity())
        }
    }

    override suspend fun getActiveShoppingListItemCount(): Int = withContext(Dispatchers.IO) {
        // Sums quantities rather than counting rows: items with quantities 2 and 3 give 5.
        // Soft-deleted items are left out by the DELETE value passed to the DAO.
        var totalActiveItemCount = 0

        shoppingListDao
            .getAllItems(
                getActiveShoppingList().rowId,
                ShoppingListItemSyncAction.DELETE.value,
            )
            .forEach { shoppingListItemDetail ->
                totalActiveItemCount += shoppingListItemDetail.shoppingListItemEntity.quantity
            }
        totalActiveItemCount
    }

    /**
     * The returned LiveData comes from the DAO; only resolving the active list and fetching the
     * LiveData run on IO.
     */
    override suspend fun getAllListCount(): LiveData<Int> = withContext(Dispatchers.IO) {
        shoppingListDao.getListItemsCount(getActiveShoppingList().rowId)
    }

    override suspend fun getAllListCountBlocking(): Int = withContext(Dispatchers.IO) {
        shoppingListDao.getListItemsCountBlocking(getActiveShoppingList().rowId)
    }

    /**
     * Runs on the caller's thread. Existing items are removed for good rather than flagged, then
     * the new ones are inserted; no sync action is set on them and the list row is not saved.
     */
    override fun overwriteList(
        shoppingList: ShoppingList,
        items: List<ShoppingListItem>,
    ) {
        shoppingListDao.deleteAllShoppingListItems(shoppingList.rowId)
        for (item in items) {
            item.listId = shoppingList.rowId
            shoppingList.increaseItemCount()
        }

        shoppingListDao.insertItems(items.toShoppingListItemsEntity())
    }

    /**
     * Lists are deleted first and then all items, in two separate DAO calls.
     */
    override fun removeAllLists() {
        shoppingListDao.deleteAll()
        shoppingListDao.deleteAllItems()
    }

    override fun deleteRegulars() {
        shoppingListDao.deleteRegulars()
    }

    override fun addList(shoppingList: ShoppingList) {
        execute {
            shoppingListDao.insertShoppingList(shoppingList.toShoppingListEntity())
        }
    }

    override suspend fun addShoppingList(shoppingList: ShoppingList) {
        shoppingListDao.insert(shoppingList.toShoppingListEntity())
    }

    /**
     * If the deleted list was the active one, choosing a new active list is queued on the executor
     * and may finish after this returns.
     */
    override fun removeList(shoppingList: ShoppingList) {
        shoppingListDao.deleteShoppingList(shoppingList.toShoppingListEntity())
        if (shoppingList.activeList) {
            updateActiveList()
        }
    }

    /**
     * Here the new active list is chosen in the same IO block, so it is done before the call
     * returns.
     */
    override suspend fun removeShoppingList(shoppingList: ShoppingList) {
        withContext(Dispatchers.IO) {
            shoppingListDao.deleteShoppingList(shoppingList.toShoppingListEntity())
            if (shoppingList.activeList) {
                updateActiveShoppingList()
            }
        }
    }

    /**
     * Both flags are set before the insert is queued, so the row is written as active and default.
     */
    private fun createActiveAndDefaultList(): ShoppingListEntity {
        val entity = ShoppingListEntity()
        entity.activeList = true
        entity.defaultList = true
        execute {
            shoppingListDao.insertShoppingList(entity)
        }
        return entity
    }

    /**
     * Inserted inline on the caller's dispatcher; getActiveShoppingList calls this from inside its
     * IO block.
     */
    internal suspend fun createActiveAndDefaultShoppingList(): ShoppingListEntity {
        val entity = ShoppingListEntity()
        entity.activeList = true
        entity.defaultList = true
        shoppingListDao.insert(entity)
        return entity
    }

    /**
     * Every fire-and-forget write goes through here, so the executor decides which thread runs it
     * and in what order.
     */
    private fun execute(block: () -> Unit) {
        executor.execute { block() }
    }

    /**
     * Reads items with getAllItemsInActiveList using the given list's rowId, so it works on
     * whichever list is passed in. Each item is marked UPDATE so the change is picked up for
     * syncing.
     */
    private fun updateCheckedStatusOfAllListItems(currentShoppingList: ShoppingList, checkedStatus: Boolean): List<ShoppingListItemEntity> {
        var itemDetails: List<ShoppingListItemDetail>? = null
        itemDetails =
            shoppingListDao.getAllItemsInActiveList(currentShoppingList.rowId)
        val items = itemDetails.toShoppingListItems()
        items.forEach {
            it.isChecked = checkedStatus
            it.syncAction = ShoppingListItemSyncAction.UPDATE
        }
        return items.toShoppingListItemsEntity()
    }
}
