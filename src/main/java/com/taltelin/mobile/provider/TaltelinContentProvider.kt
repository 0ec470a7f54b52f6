/*
 * Serves the app's cached service data through content URIs. A URI's path names a table, the
 * matcher turns it into an index into DELEGATES, and the delegate at that index runs the work on
 * the database opened by the helper. Queries register their URI for change notifications, and
 * every write notifies that URI afterwards, so open cursors and observers refresh. The position in
 * DELEGATES is each path's match code, and the list is built once in the companion object. The
 * helper holds the schema, and an upgrade drops and recreates every table.
 */
package com.taltelin.mobile.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.taltelin.mobile.cart.provider.FlashSaleDelegate
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider

/**
 * The app's local store of service data (coupons, their categories and programs, flash sale and
 * cart items), one table per path under [AUTHORITY]. Each path's work is done by its
 * [ContentProviderUriDatabaseDelegate]; every change notifies the observers of the URI.
 */
class TaltelinContentProvider : ContentProvider() {

    /**
     * Set in onCreate, which the system calls before any request method, so requests can rely on
     * it.
     */
    private lateinit var database: Database

    override fun onCreate(): Boolean {
        // Creating the helper does not open the file; the database is created or opened on first
        // access to readableDatabase or writableDatabase, which keeps onCreate cheap.
        database = Database(requireNotNull(context))
        return true
    }

    /**
     * Read on every request. It is null when the application does not implement
     * TaltelinContextProvider, so delegates get it as nullable.
     */
    private val taltelinContext: TaltelinContext?
        get() = (context?.applicationContext as? TaltelinContextProvider)?.getTaltelinContext()

    /**
     * The cursor's notification URI is the request URI, so a later insert, update or delete on
     * that URI marks the cursor as changed.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = delegate(uri).query(taltelinContext, this, database.readableDatabase, uri, projection, selection, selectionArgs, sortOrder)
        ?.also { cursor -> context?.let { cursor.setNotificationUri(it.contentResolver, uri) } }

    /**
     * notifyChange runs after the delegate returns, even when the insert returned null.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        delegate(uri).insert(taltelinContext, this, database.writableDatabase, uri, values).also { notifyChange(uri) }

    override fun bulkInsert(uri: Uri, values: Array<ContentValues>): Int {
        val delegate = delegate(uri)
        // A delegate that does not support bulk falls back to ContentProvider.bulkInsert, which
        // inserts the values one by one, each with its own notification.
        if (delegate !is BulkContentProviderUriDatabaseDelegate) {
            return super.bulkInsert(uri, values)
        }
        // A bulk delegate sends one notification for the whole batch, after its transaction has
        // ended.
        return delegate.bulkInsert(taltelinContext, this, database.writableDatabase, uri, values).also { notifyChange(uri) }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        delegate(uri).update(taltelinContext, this, database.writableDatabase, uri, values, selection, selectionArgs)
            .also { notifyChange(uri) }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        delegate(uri).delete(taltelinContext, this, database.writableDatabase, uri, selection, selectionArgs)
            .also { notifyChange(uri) }

    override fun getType(uri: Uri): String = "vnd.android.cursor.dir/vnd.$AUTHORITY.${delegate(uri).insertTable()}"

    private fun delegate(uri: Uri): ContentProviderUriDatabaseDelegate {
        val match = URI_MATCHER.match(uri)
        // NO_MATCH is -1, so an unknown path throws IllegalArgumentException. Otherwise the code
        // is the list index: "flashsale" matches 4, which is FlashSaleDelegate.
        require(match >= 0) { "Unknown URI $uri" }
        return DELEGATES[match]
    }

    private fun notifyChange(uri: Uri) {
        // A null observer means every registered observer is told. Without a context nothing is
        // sent.
        context?.contentResolver?.notifyChange(uri, null)
    }

    /**
     * A delegate that does the default work on [table].
     */
    private class TableDelegate(private val table: String) : BulkContentProviderUriDatabaseDelegate() {
        /**
         * The same name serves as both the URI path and the SQL table.
         */
        override fun insertTable(): String = table
    }

    /**
     * Opens DATABASE_NAME at DATABASE_VERSION with the default cursor factory.
     */
    private class Database(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

        /**
         * Runs when the database file is first created, and again from onUpgrade.
         */
        override fun onCreate(db: SQLiteDatabase) {
            // id is the key that CONFLICT_REPLACE matches on. couponTableLoading is 0 when an
            // insert leaves it out.
            db.execSQL(
                "CREATE TABLE $TABLE_COUPONS (id TEXT PRIMARY KEY, taltelinId TEXT, brandName TEXT, " +
                    "description TEXT, categories TEXT, modalities TEXT, redemptionsAllowed TEXT, " +
                    "requirementQuantity INTEGER, savings REAL, placementId TEXT, couponTableLoading INTEGER DEFAULT 0)"
            )
            db.execSQL("CREATE TABLE $TABLE_COUPON_CATEGORIES (name TEXT PRIMARY KEY, filterGroup TEXT)")
            // The composite key allows one row per coupon and program pair; inserting the same
            // pair again replaces the old row.
            db.execSQL("CREATE TABLE $TABLE_COUPON_PROGRAMS (couponId TEXT, programId TEXT, PRIMARY KEY (couponId, programId))")
            db.execSQL("CREATE TABLE $TABLE_PROGRAMS (id TEXT PRIMARY KEY, name TEXT)")
            db.execSQL("CREATE TABLE $TABLE_FLASH_SALE (upc TEXT PRIMARY KEY, description TEXT, price REAL)")
            db.execSQL("CREATE TABLE $TABLE_CART_ITEM (upcNumber TEXT PRIMARY KEY, quantity INTEGER)")
        }

        /**
         * Called when the stored version is below DATABASE_VERSION. IF EXISTS keeps a missing
         * table from failing the upgrade.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // The tables cache what the services send, so a new version starts them afresh.
            listOf(TABLE_COUPONS, TABLE_COUPON_CATEGORIES, TABLE_COUPON_PROGRAMS, TABLE_PROGRAMS, TABLE_FLASH_SALE, TABLE_CART_ITEM)
                .forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
            // Recreates every table with the current schema.
            onCreate(db)
        }
    }

    companion object {
        const val AUTHORITY = "com.taltelin.mobile.provider"

        @JvmField
        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY")

        const val TABLE_COUPONS = "coupons"
        const val TABLE_COUPON_CATEGORIES = "couponcategories"
        const val TABLE_COUPON_PROGRAMS = "couponprograms"
        const val TABLE_PROGRAMS = "programs"
        const val TABLE_FLASH_SALE = "flashsale"
        const val TABLE_CART_ITEM = "cartitem"

        private const val DATABASE_NAME = "taltelin.db"
        /**
         * Raising this runs onUpgrade on the next open, which empties all six tables.
         */
        private const val DATABASE_VERSION = 1

        /**
         * A table added here also needs its CREATE statement in onCreate and its name in
         * onUpgrade's list, plus a version bump for databases that already exist.
         */
        private val DELEGATES: List<ContentProviderUriDatabaseDelegate> = listOf(
            TableDelegate(TABLE_COUPONS),
            TableDelegate(TABLE_COUPON_CATEGORIES),
            TableDelegate(TABLE_COUPON_PROGRAMS),
            TableDelegate(TABLE_PROGRAMS),
            FlashSaleDelegate(),
            TableDelegate(TABLE_CART_ITEM)
        )

        private val URI_MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            // Each path is the delegate's own table name; FlashSaleDelegate supplies its own.
            DELEGATES.forEachIndexed { index, delegate -> addURI(AUTHORITY, delegate.insertTable(), index) }
        }
    }
}
