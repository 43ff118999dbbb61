package com.bratanor.user.db

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's store of the user: one table with at most one row.
 */
class UserDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "user.db", null, 1) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: UserDatabase? = null

        fun getInstance(context: Context): UserDatabase = instance ?: synchronized(this) {
            instance ?: UserDatabase(context.applicationContext).also { instance = it }
        }
    }

    /**
     * One DAO per database, so every caller shares its LiveData.
     */
    private val userDao by lazy { UserDao(this) }

    fun userDao(): UserDao = userDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(UserDao.CREATE_TABLE)
    }

    /**
     * A new schema starts empty; the user then logs in again.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Drop before create, since the same table name is reused.
        db.execSQL(UserDao.DROP_TABLE)
        onCreate(db)
    }
}
