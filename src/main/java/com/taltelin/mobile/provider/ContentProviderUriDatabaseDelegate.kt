/*
 * Base for the per-table handlers of the content provider. Each method receives the provider's
 * context, the open database and the request, and by default passes selection, arguments and sort
 * order to SQLite unchanged. A subclass only has to name its table, and it overrides a method to
 * change that one operation.
 */
package com.taltelin.mobile.provider

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext

/**
 * What [TaltelinContentProvider] does for the URIs of one table: by default it queries, inserts
 * (replacing a row with the same key), updates and deletes rows of [insertTable].
 */
abstract class ContentProviderUriDatabaseDelegate {

    /**
     * The table this delegate's URIs stand for.
     */
    abstract fun insertTable(): String

    /**
     * Returns null when no database is given. No grouping or having clause is applied.
     */
    open fun query(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider?,
        db: SQLiteDatabase?,
        uri: Uri?,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = db?.query(insertTable(), projection, selection, selectionArgs, null, null, sortOrder)

    open fun insert(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri,
        values: ContentValues?
    ): Uri? {
        val rowId = db.insertWithOnConflict(insertTable(), null, values, SQLiteDatabase.CONFLICT_REPLACE)
        return if (rowId < 0) null else ContentUris.withAppendedId(uri, rowId)
    }

    /**
     * Returns the number of rows changed; a null where applies to every row in the table.
     */
    open fun update(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri,
        values: ContentValues?,
        where: String?,
        whereArgs: Array<String>?
    ): Int = db.update(insertTable(), values, where, whereArgs)

    /**
     * Returns the number of rows removed; a null where removes every row.
     */
    open fun delete(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri,
        where: String?,
        whereArgs: Array<String>?
    ): Int = db.delete(insertTable(), where, whereArgs)
}
