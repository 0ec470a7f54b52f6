/*
 * Adds a bulk insert to the table delegates so that a batch of rows goes in within one
 * transaction. Each row replaces any row with the same key, and the count returned is the number
 * of values given.
 */
package com.taltelin.mobile.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext

/**
 * A delegate whose table takes many rows at once: they are inserted in one transaction, so either
 * all of them are stored or none.
 */
abstract class BulkContentProviderUriDatabaseDelegate : ContentProviderUriDatabaseDelegate() {

    open fun bulkInsert(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri,
        values: Array<ContentValues>
    ): Int {
        db.beginTransaction()
        try {
            // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the whole batch back. An empty array commits an empty transaction and returns 0.
            values.forEach { db.insertWithOnConflict(insertTable(), null, it, SQLiteDatabase.CONFLICT_REPLACE) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return values.size
    }
}
