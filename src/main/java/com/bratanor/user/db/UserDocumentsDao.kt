package com.bratanor.user.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bratanor.user.model.UserDocumentEntity

/**
 * Reads and writes the stored documents, one row each, kept in the order they were saved in. The
 * LiveData gets the stored list after every write.
 */
class UserDocumentsDao internal constructor(private val database: SQLiteOpenHelper) {

    internal companion object {
        private const val TABLE = "user_documents"
        const val CREATE_TABLE =
            "CREATE TABLE $TABLE (id INTEGER PRIMARY KEY, position INTEGER NOT NULL, type TEXT, title TEXT, url TEXT, approved TEXT)"
        const val DROP_TABLE = "DROP TABLE IF EXISTS $TABLE"
    }

    private val documents = MutableLiveData<List<UserDocumentEntity>>()

    init {
        // Reads the table on construction, so the DAO must be built after the table exists.
        documents.postValue(loadAll())
    }

    /**
     * All stored documents, in the order of the last save.
     */
    fun getAll(): LiveData<List<UserDocumentEntity>> = documents

    /**
     * Deletes every document whose id is not listed (all of them for an empty list).
     */
    fun deleteAllExcept(ids: List<Long>) {
        // For ids [4, 9] this gives "id NOT IN (?,?)" with args "4" and "9". A null where clause
        // deletes every row.
        val where = if (ids.isEmpty()) null else "id NOT IN (" + ids.joinToString(",") { "?" } + ")"
        val args = if (ids.isEmpty()) null else ids.map { it.toString() }.toTypedArray()
        database.writableDatabase.delete(TABLE, where, args)
        documents.postValue(loadAll())
    }

    /**
     * Inserts or replaces the documents; their list order becomes the stored order.
     */
    fun saveAll(documents: List<UserDocumentEntity>) {
        val db = database.writableDatabase
        // One transaction: if an insert throws, setTransactionSuccessful is skipped and none of
        // this save's rows are kept.
        db.beginTransaction()
        try {
            documents.forEachIndexed { position, document ->
                val values = ContentValues().apply {
                    put("id", document.id)
                    // position is the 0-based list index that loadAll sorts by.
                    put("position", position)
                    put("type", document.type)
                    put("title", document.title)
                    put("url", document.url)
                    put("approved", document.approved)
                }
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // this. is needed because the parameter named documents shadows the LiveData.
        this.documents.postValue(loadAll())
    }

    private fun loadAll(): List<UserDocumentEntity> =
        database.readableDatabase.query(
            TABLE, arrayOf("id", "type", "title", "url", "approved"),
            null, null, null, null, "position"
        ).use { cursor ->
            val result = mutableListOf<UserDocumentEntity>()
            while (cursor.moveToNext()) {
                // Constructor arguments follow the column order of the query.
                result.add(
                    UserDocumentEntity(
                        cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)
                    )
                )
            }
            result
        }
}
