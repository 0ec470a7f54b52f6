/*
 * Keeps monthly OptUP scores in one SQLite table keyed by month start time and exposes them as a
 * Flow. Each write bumps the shared writes counter once its change is done. allOptUPScoreEntities
 * maps every counter value to a full query on Dispatchers.IO, so collectors get the rows on start
 * and again after each clear or insert.
 */
package com.taltelin.mobile.optup.domain.room.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.annotation.WorkerThread
import com.taltelin.mobile.optup.domain.room.entities.OptUPScoreEntity
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Reads and writes the stored OptUP scores, one row per month.
 */
class OptUPScoreDao(private val openHelper: SQLiteOpenHelper) {

    /**
     * Counts the writes, so the queries below run again after each one.
     */
    private val writes = MutableStateFlow(0)

    /**
     * Every stored score, newest month first (the page shows index 0 as the current month); emits again after each write.
     */
    val allOptUPScoreEntities: Flow<List<OptUPScoreEntity>>
        get() = writes.map { queryAll() }.flowOn(Dispatchers.IO)

    /**
     * Deletes every row, then bumps the counter so collectors re-query and receive an empty list.
     */
    @WorkerThread
    fun clearOptUPScoreEntities() {
        openHelper.writableDatabase.delete(TABLE, null, null)
        writes.update { it + 1 }
    }

    /**
     * Stores [entities]; a month already stored is replaced.
     */
    @WorkerThread
    fun insertOptPUpScoreEntity(entities: List<OptUPScoreEntity>) {
        val db = openHelper.writableDatabase
        // All rows go in one transaction. If any insert throws, endTransaction runs without
        // setTransactionSuccessful, rolling back every row, and the exception also skips the
        // counter bump.
        db.beginTransaction()
        try {
            entities.forEach { entity ->
                val values = ContentValues().apply {
                    // The start date is stored as epoch milliseconds and is the primary key, so
                    // two entities with the same instant share one row.
                    put(COLUMN_START_DATE, entity.startDate.time)
                    put(COLUMN_OVERALL_SCORE, entity.overallScore)
                    put(COLUMN_RECEIPT_COUNT, entity.receiptCount)
                }
                // CONFLICT_REPLACE removes the stored row with the same start date before
                // inserting. Example: if a list holds one month first with score 0 and then with
                // 72, the row ends at 72.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // The bump comes after the transaction ends, so the re-query sees the new rows. An empty
        // list still bumps the counter. A StateFlow keeps only its latest value, so writes in
        // quick succession may yield a single re-query.
        writes.update { it + 1 }
    }

    @WorkerThread
    private fun queryAll(): List<OptUPScoreEntity> =
        openHelper.readableDatabase.query(
            TABLE,
            arrayOf(COLUMN_START_DATE, COLUMN_OVERALL_SCORE, COLUMN_RECEIPT_COUNT),
            null, null, null, null,
            "$COLUMN_START_DATE DESC"
        ).use { cursor ->
            val entities = ArrayList<OptUPScoreEntity>(cursor.count)
            // The cursor starts before the first row. Indexes 0 to 2 follow the projection order
            // given above.
            while (cursor.moveToNext()) {
                entities.add(
                    OptUPScoreEntity(
                        startDate = Date(cursor.getLong(0)),
                        overallScore = cursor.getInt(1),
                        receiptCount = cursor.getInt(2)
                    )
                )
            }
            entities
        }

    companion object {
        const val TABLE = "optup_score"
        private const val COLUMN_START_DATE = "start_date"
        private const val COLUMN_OVERALL_SCORE = "overall_score"
        private const val COLUMN_RECEIPT_COUNT = "receipt_count"

        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS $TABLE (" +
            "$COLUMN_START_DATE INTEGER PRIMARY KEY NOT NULL, " +
            "$COLUMN_OVERALL_SCORE INTEGER NOT NULL, " +
            "$COLUMN_RECEIPT_COUNT INTEGER NOT NULL)"
        const val DROP_TABLE = "DROP TABLE IF EXISTS $TABLE"
    }
}
