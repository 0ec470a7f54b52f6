/*
 * Opens the optup.db SQLite file and hands out a single OptUPScoreDao built on it. The score table
 * is created on first open.
 */
package com.taltelin.mobile.optup.domain.room.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.taltelin.mobile.optup.domain.room.dao.OptUPScoreDao

/**
 * The on-device store of the customer's OptUP scores. One instance should serve the app, so every
 * reader of [optUPScoreDao] sees the writes of the others.
 */
class OptUPDatabase(context: Context) :
    SQLiteOpenHelper(context.applicationContext, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Lazy, so the DAO and its write counter are made once per helper. A second DAO would keep its
     * own counter and would not re-query on this one's writes.
     */
    private val optUPScoreDao by lazy { OptUPScoreDao(this) }

    fun optUPScoreDao(): OptUPScoreDao = optUPScoreDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(OptUPScoreDao.CREATE_TABLE)
    }

    /**
     * The scores are only a copy of the service's, so an older table is dropped and refilled on
     * the next fetch.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL(OptUPScoreDao.DROP_TABLE)
        onCreate(db)
    }

    companion object {
        const val DATABASE_NAME = "optup.db"
        /**
         * Raising this number makes onUpgrade run on existing installs, wiping the stored scores.
         */
        const val DATABASE_VERSION = 1
    }
}
