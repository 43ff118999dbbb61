package com.bratanor.user.db

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's store of the current loyalty documents.
 */
class UserDocumentsDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "user_documents.db", null, 1) {

    companion object {
        /**
         * The lint warning is silenced because getInstance stores only the application context,
         * never an activity.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: UserDocumentsDatabase? = null

        /**
         * The volatile read skips the lock once the helper exists. The second check inside the
         * lock stops two racing first calls from building two helpers.
         */
        fun getInstance(context: Context): UserDocumentsDatabase = instance ?: synchronized(this) {
            instance ?: UserDocumentsDatabase(context.applicationContext).also { instance = it }
        }
    }

    private val userDocumentsDao by lazy { UserDocumentsDao(this) }

    fun userDocumentsDao(): UserDocumentsDao = userDocumentsDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(UserDocumentsDao.CREATE_TABLE)
    }

    /**
     * The documents are only a copy of the server's, so a new schema simply starts empty.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The old table is dropped first so that onCreate builds the current schema from nothing.
        db.execSQL(UserDocumentsDao.DROP_TABLE)
        onCreate(db)
    }
}
