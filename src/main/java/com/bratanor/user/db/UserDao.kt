package com.bratanor.user.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bratanor.user.model.User
import com.google.gson.Gson
import java.util.Date

/**
 * Reads and writes the single user row. The user is kept as its Gson JSON; the login flag and
 * the joined date, which the JSON leaves out, have their own columns. The LiveData gets a fresh
 * copy of the stored user after every write (null once it is deleted).
 */
class UserDao internal constructor(private val database: SQLiteOpenHelper) {

    internal companion object {
        private const val TABLE = "user"
        /**
         * The user always lives in row 1, so a save replaces it and there is never a second row.
         */
        private const val ROW_ID = 1L
        const val CREATE_TABLE =
            "CREATE TABLE $TABLE (id INTEGER PRIMARY KEY, json TEXT NOT NULL, logged_in INTEGER NOT NULL, joined_date INTEGER)"
        const val DROP_TABLE = "DROP TABLE IF EXISTS $TABLE"
    }

    private val gson = Gson()
    private val liveUser = MutableLiveData<User>()

    val user: LiveData<User>
        get() = liveUser

    init {
        // With no stored user the LiveData is left without a value, so observers hear nothing
        // until the first save.
        load()?.let { liveUser.postValue(it) }
    }

    /**
     * The stored user, or null when there is none.
     */
    fun load(): User? {
        database.readableDatabase.query(
            TABLE, arrayOf("json", "logged_in", "joined_date"),
            "id = ?", arrayOf(ROW_ID.toString()), null, null, null
        ).use { cursor ->
            if (!cursor.moveToFirst()) {
                return null
            }
            return gson.fromJson(cursor.getString(0), User::class.java).apply {
                loggedIn = cursor.getInt(1) != 0
                // joined_date holds epoch milliseconds; NULL reads back as null.
                joinedDate = if (cursor.isNull(2)) null else Date(cursor.getLong(2))
            }
        }
    }

    /**
     * Replaces the stored user.
     */
    fun save(user: User) {
        val values = ContentValues().apply {
            put("id", ROW_ID)
            put("json", gson.toJson(user))
            put("logged_in", if (user.loggedIn) 1 else 0)
            put("joined_date", user.joinedDate?.time)
        }
        // REPLACE deletes the old row and inserts this one, so no column from the previous user
        // survives.
        database.writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        // Observers get a reloaded copy, not the object passed in. postValue delivers on the main
        // thread and keeps only the latest of quick writes.
        liveUser.postValue(load())
    }

    /**
     * Removes the stored user; as with a table trigger, only a removal that deleted the row is told
     * to the observers, so removing again after a logout does not repeat the null.
     */
    fun delete() {
        // delete returns the number of rows removed; 0 means there was no user.
        if (database.writableDatabase.delete(TABLE, "id = ?", arrayOf(ROW_ID.toString())) > 0) {
            liveUser.postValue(null)
        }
    }
}
