/*
 * Keeps the local cart tables, reached through a ContentResolver, in step with the server cart,
 * and turns pending local changes into sync requests. getCartSyncRequest and getALayerCartRequest
 * read the basket-item rows of one BasketType and build outgoing requests. updateCartCache and
 * updateALayerCartCache take the server's answer, delete every basket item of that type, write the
 * cart row and the new items, and store the basket id in preferences under a per-type key.
 * updateCartCacheOnModifySync then clears the pending marks on the modifiable basket, and the
 * remaining methods read ids and UPCs or refresh the flash sale table.
 */
package com.taltelin.mobile.cart.service

import android.content.ContentResolver
import android.content.ContentValues
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.CartSyncRequest
import com.taltelin.mobile.cart.domain.CartSyncResponse
import com.taltelin.mobile.cart.domain.ProductsSearchResponse
import com.taltelin.mobile.cart.domain.SyncItem
import com.taltelin.mobile.cart.domain.alayer.CartRequest
import com.taltelin.mobile.cart.domain.alayer.FetchCartsResponse
import com.taltelin.mobile.cart.domain.alayer.LineItem
import com.taltelin.mobile.cart.domain.alayer.SyncCartsResponse
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.cart.sql.CartSQLSchema
import com.taltelin.mobile.cart.sql.FlashSaleItemSQLSchema
import com.taltelin.mobile.cart.sql.LineItemCursorReader
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.newcart.ui.ErrorClasses
import com.taltelin.mobile.provider.util.getStringFrom
import com.taltelin.mobile.util.StringUtil
import com.taltelin.mobile.util.log.Log
import javax.inject.Inject

/**
 * Cart sync data related functionalities are present here.
 */
@Suppress("TooManyFunctions")
class CartSyncHelper @Inject constructor(
    private val preferencesManager: TaltelinPreferencesManager,
    private val contentResolver: ContentResolver
) {
    /**
     * Update the flash sales data in db.
     * @param productsSearchResponse the [ProductsSearchResponse] to update db.
     */
    fun updateFlashSalesCache(productsSearchResponse: ProductsSearchResponse?) {
        // All flash sale rows are deleted before anything else, so a null response, or one without
        // a products list, leaves the table empty rather than keeping old entries.
        ErrorClasses.recordContentResolver(
            contentResolver.delete(FlashSaleItemSQLSchema.buildFlashSaleItemsUri(), null, null)
        )

        val productsSearchList = productsSearchResponse?.data?.productsSearchList
        productsSearchList?.run {
            // One ContentValues per product, sent in a single bulkInsert; an empty list inserts
            // nothing.
            val values = map { FlashSaleItemSQLSchema.convertToContentValue(it) }.toTypedArray()
            contentResolver.bulkInsert(FlashSaleItemSQLSchema.buildFlashSaleItemsUri(), values)
        }
    }

    /**
     * Builds a sync request from the basket items that are not yet synced.
     */
    fun getCartSyncRequest(tag: String?, basketType: BasketType = BasketType.FULFILLABLE): CartSyncRequest {

        // Only rows whose itemSyncStatus is not "0" are read, so items with no pending change
        // never reach the request.
        val cursor = contentResolver.query(
            CartItemSQLSchema.buildBasketItemsUriByType(basketType),
            null,
            "itemSyncStatus<>?",
            arrayOf("0"), null, null
        )
        val addItems= ArrayList<SyncItem>()
        val modifyItems = ArrayList<SyncItem>()
        val deleteItems= ArrayList<SyncItem>()
        val addEBTUnEligibleItems = ArrayList<SyncItem>()

        cursor?.let {
            if (it.moveToFirst()) {
                do {
                    val item = CartItem.READER.readFromCursor(it)
                    // A missing fulfillment falls back to CURBSIDE and is recorded to telemetry,
                    // so FulfillmentType.byName always gets a value.
                    var itemFulfillment: String? = item.itemFulfillment
                    if (itemFulfillment == null) {
                        itemFulfillment = FulfillmentType.CURBSIDE.toString()
                        Telemetry.record("itemFulfillment null")
                    }
                    // The pattern is a negated character class that matches anything other than
                    // letters, digits, whitespace, parentheses, period, comma, slash, square
                    // brackets and hyphen, and it is applied to the special instructions.
                    val syncItem = SyncItem(
                        item.upc,
                        item.isAllowSubstitutes,
                        item.cartQuantity,
                        StringUtil.removeSpecialCharactersAndEmojies(
                            "[^a-zA-Z0-9\\s\\(\\)\\.,\\/\\[\\]\\-]", item.specialInstructions
                        ),
                        item.itemId,
                        item.actionedTime,
                        item.createdDate,
                        FulfillmentType.byName(itemFulfillment).basketSyncItemType
                    )

                    // 1: modify, 2: add, 3: delete
                    when (item.syncAction) {
                        // A modify on an item that has an itemId goes to the modify list; with a
                        // null itemId the item is sent as an add.
                        1 ->
                            if (item.itemId != null) {
                                modifyItems.add(syncItem)
                            } else {
                                addItems.add(syncItem)
                                Telemetry.record("cartItem contained itemId and shouldn't")
                            }
                        2 -> addItems.add(syncItem)
                        3 -> deleteItems.add(syncItem)
                        else -> Log.e(tag, "Unknown sync action")
                    }
                } while (it.moveToNext())
            }
            it.close()
        }

        // Modify and delete entries whose quantity is zero or less are collected here and then
        // moved into the delete list. For example, a modify with quantity 0 leaves modifyItems and
        // ends up in deleteItems with quantity 1, while a delete with quantity 3 stays as it is.
        modifyItems.forEach {
            if (it.quantity <= 0) addEBTUnEligibleItems.add(it)
        }
        deleteItems.forEach {
            if (it.quantity <= 0) addEBTUnEligibleItems.add(it)
        }
        // These removals come before quantity is set to 1 at the next step, while the collected
        // entries still match the ones in both lists.
        modifyItems.removeAll(addEBTUnEligibleItems)
        deleteItems.removeAll(addEBTUnEligibleItems)
        addEBTUnEligibleItems.forEach { it.quantity = 1 }
        // The moved entries are appended after the deletes that already had a positive quantity.
        deleteItems.addAll(addEBTUnEligibleItems)
        addEBTUnEligibleItems.clear()
        return CartSyncRequest(addItems, modifyItems, deleteItems)
    }

    /**
     * Update cart status based on response
     */
    @Suppress("TooManyFunctions")
    fun updateCartCache(
        cartSyncResponse: CartSyncResponse?,
        basketType: BasketType = BasketType.FULFILLABLE
    ): ArrayList<String>? {
        // Stays null when the response is null or has no item list; an empty item list gives an
        // empty, non-null result.
        var upcItemIds: ArrayList<String>? = null

        if (cartSyncResponse != null) {
            val cartValues = CartSQLSchema.convertToContentValue(cartSyncResponse)

            // Every item of this basket type is deleted first, so the bulkInsert below replaces
            // the cached items instead of adding to them.
            ErrorClasses.recordContentResolver(
                contentResolver.delete(CartItemSQLSchema.buildBasketItemsUriByType(basketType), null, null)
            )

            contentResolver.insert(CartSQLSchema.buildBasketUriByType(basketType), cartValues)

            when (basketType) {
                // The basket id is stored under a key chosen by basket type, so each basket type
                // keeps its own id.
                BasketType.FULFILLABLE -> preferencesManager.setString(
                    "FULFILLABLE_BASKET_ID", cartSyncResponse.basketId
                )
                BasketType.MODIFIABLE -> preferencesManager.setString(
                    "MODIFIABLE_BASKET_ID", cartSyncResponse.basketId
                )
            }

            val cartItemList = cartSyncResponse.cartItemList
            if (cartItemList != null) {
                upcItemIds = ArrayList()
                val values = ArrayList<ContentValues>(cartItemList.size)

                for (cartItem in cartItemList) {
                    // Each item is tied to the response's basketId before conversion, so the
                    // inserted rows point at the same cart as the cart row.
                    cartItem.cartId = cartSyncResponse.basketId
                    values.add(cartItem.toContentValues())
                    upcItemIds.add(cartItem.upc)
                }

                contentResolver.bulkInsert(
                    CartItemSQLSchema.buildBasketItemsUriByType(basketType),
                    values.toTypedArray()
                )
            }
        }
        return upcItemIds
    }

    /*
     * Resets the sync status of pending modifiable basket items and removes the ones marked for deletion.
     */
    fun updateCartCacheOnModifySync() {
        // Both statements act only on the MODIFIABLE basket. Rows with status 1 or 2 are set to 0,
        // and rows with status 3 are deleted, so after this call getCartSyncRequest finds none of
        // them pending.
        val contentValues = ContentValues()
        contentValues.put(
            "itemSyncStatus",
            0
        )

        ErrorClasses.recordContentResolver(
            contentResolver.update(
                CartItemSQLSchema.buildBasketItemsUriByType(BasketType.MODIFIABLE),
                contentValues,
                "itemSyncStatus" +
                    " IN (?, ?)",
                arrayOf(
                    2.toString(), 1.toString()
                )
            )
        )

        ErrorClasses.recordContentResolver(
            contentResolver.delete(
                CartItemSQLSchema.buildBasketItemsUriByType(BasketType.MODIFIABLE),
                "itemSyncStatus" + "=?",
                arrayOf(3.toString())
            )
        )
    }

    /*
     * Update the cart as per alayer api response
     * @param fetchCartsResponse fetch response from the api
     * @param syncCartsResponse sync response from the api
     */
    @Suppress("ReturnCount")
    fun updateALayerCartCache(
        fetchCartsResponse: FetchCartsResponse? = null,
        syncCartsResponse: SyncCartsResponse? = null,
        basketType: BasketType = BasketType.FULFILLABLE
    ): ArrayList<String>? {
        var itemGtin13: ArrayList<String>? = null

        // With neither response given, the method returns before touching the database or
        // preferences.
        if (fetchCartsResponse == null && syncCartsResponse == null) return null

        // When both responses are passed, the fetch response wins and only its first cart is used;
        // a missing cart or a null cart id also returns null with no database change.
        val cart = when {
            fetchCartsResponse != null -> fetchCartsResponse.data?.cartList?.firstOrNull()
            syncCartsResponse != null -> syncCartsResponse.data?.cart
            else -> null
        } ?: return null

        if (cart.id == null) return null

        val cartValues = CartSQLSchema.convertALayerResponseToContentValue(cart)

        // Same replace sequence as updateCartCache: delete all items of the type, insert the cart
        // row, store the cart id, then bulk insert the line items.
        ErrorClasses.recordContentResolver(
            contentResolver.delete(CartItemSQLSchema.buildBasketItemsUriByType(basketType), null, null)
        )

        contentResolver.insert(CartSQLSchema.buildBasketUriByType(basketType), cartValues)

        when (basketType) {
            BasketType.FULFILLABLE -> preferencesManager.setString(
                "FULFILLABLE_BASKET_ID", cart.id
            )
            BasketType.MODIFIABLE -> preferencesManager.setString(
                "MODIFIABLE_BASKET_ID", cart.id
            )
        }

        val lineItems = cart.lineItems
        if (lineItems != null) {
            itemGtin13 = ArrayList()
            val values = ArrayList<ContentValues>(lineItems.size)

            for (cartItem in lineItems) {
                // Each line item is converted with the cart id, and its gtin13 is collected into
                // the list that is returned.
                values.add(cartItem.toContentValues(cart.id))
                itemGtin13.add(cartItem.gtin13)
            }

            contentResolver.bulkInsert(
                CartItemSQLSchema.buildBasketItemsUriByType(basketType),
                values.toTypedArray()
            )
        }

        return itemGtin13
    }

    /**
     * Gets the CartId from database.
     * @return String cartId
     */
    fun getCartId(basketType: BasketType = BasketType.FULFILLABLE): String {
        // Only the cartId column of the first basket row is read; an absent cursor or an empty
        // table gives "".
        val cursor =
            contentResolver.query(CartSQLSchema.buildBasketUriByType(basketType), arrayOf("cartId"), null, null, null)
        var id = ""
        cursor?.use {
            if (it.count > 0) {
                it.moveToFirst()
                id = it.getString(0)
            }
        }
        return id
    }

    /**
     * Get the list of UPC from database
     * @return ArrayList<String> list of upc;
     */
    fun getUPCs(basketType: BasketType = BasketType.FULFILLABLE): ArrayList<String> {
        // Collects the upcNumber column of every item row of the type, in cursor order; with no
        // rows or a null cursor the list is empty.
        val results = ArrayList<String>()
        val cursor = contentResolver.query(
            CartItemSQLSchema.buildBasketItemsUriByType(basketType), null, null, null, null
        )
        cursor?.use {
            if (it.moveToFirst()) {
                do {
                    results.add(it.getStringFrom("upcNumber"))
                } while (it.moveToNext())
            }
        }
        return results
    }

    /**
     * Builds a CartRequest from every item row of the basket type, read through the family-trees
     * URI, with no filter on sync status.
     */
    fun getALayerCartRequest(basketType: BasketType = BasketType.FULFILLABLE): CartRequest {
        val cursor = contentResolver.query(
            CartItemSQLSchema.buildBasketItemsUriWithFamilyTreesByType(basketType), null, null, null, null
        )

        val items = ArrayList<LineItem>()
        cursor?.use {
            if (it.moveToFirst()) {
                do {
                    LineItemCursorReader.getInstance().readFromCursor(it).apply {
                        // An empty id becomes null, so an item without a server id carries null
                        // rather than an empty string.
                        id = if (id.isNullOrEmpty()) null else id
                        items.add(this)
                    }
                } while (it.moveToNext())
            }
        }

        return CartRequest(items)
    }

    /**
     * Returns null when the response, its data or its list is null; products with a null upc are
     * skipped, so the result can be shorter than the list.
     */
    fun getFlashSalesUPC(productsSearchResponse: ProductsSearchResponse?): List<String>? = productsSearchResponse?.data?.productsSearchList?.let {
        ArrayList<String>().apply {
            it.forEach { productSearchResponse ->
                productSearchResponse.upc?.let { upc -> add(upc) }
            }
        }
    }
}
