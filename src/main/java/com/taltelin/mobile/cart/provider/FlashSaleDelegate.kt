/*
 * Handles the flashsale table for a content provider. Inserts target the table named by
 * insertTable, and deletes pass straight through to it. A query runs as a plain table query unless
 * the URI sets flash_items_not_in_cart, in which case it runs a join that lists flash sale upcs
 * with no matching cart item.
 */
package com.taltelin.mobile.cart.provider

import android.content.ContentProvider
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.provider.BulkContentProviderUriDatabaseDelegate

/**
 * Provider delegate for the flash sale table; can also list flash sale items that are not in the cart
 */
class FlashSaleDelegate : BulkContentProviderUriDatabaseDelegate() {
    companion object {
        /**
         * A LEFT JOIN keeps every flashsale row; rows whose upc has no cartitem match get NULL
         * cart columns. The IS NULL filter then keeps only those rows, so flash upcs A and B with
         * B in the cart yield just A.
         */
        private const val CART_JOIN_CLAUSE = " LEFT JOIN cartitem ON cartitem.upcNumber = flashsale.upc"
        private const val FLASH_SALE_ITEMS_NOT_IN_CART_QUERY = "SELECT flashsale.upc FROM flashsale " + CART_JOIN_CLAUSE + " WHERE cartitem.upcNumber IS NULL"
    }

    override fun insertTable(): String {
        return "flashsale"
    }

    override fun delete(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri,
        where: String?,
        whereArgs: Array<String>?
    ): Int {
        return db.delete("flashsale", where, whereArgs)
    }

    override fun query(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider?,
        db: SQLiteDatabase?,
        uri: Uri?,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // A missing parameter counts as false, and a null uri also fails the == true check.
        return if (uri?.getBooleanQueryParameter("flash_items_not_in_cart", false) == true) {
            // This branch ignores projection, selection and sortOrder and always returns the
            // single upc column.
            db?.rawQuery(FLASH_SALE_ITEMS_NOT_IN_CART_QUERY, selectionArgs)
        } else {
            db?.query("flashsale", projection, selection, selectionArgs, null, null, sortOrder)
        }
    }
}
