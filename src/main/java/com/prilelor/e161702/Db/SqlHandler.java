/*
 * Wraps a SQLiteOpenHelper for event.db and runs raw read queries on it. The helper creates the
 * PHONE_CONTACTS table on first open. The upgrade step does nothing, so raising DATABASE_VERSION
 * leaves the schema as it is.
 */
package com.prilelor.e161702.Db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own database. PHONE_CONTACTS holds, for a chat id (Qid), a count of its new messages.
 */
public class SqlHandler {

	public static final String DATABASE_NAME = "event.db";
	public static final int DATABASE_VERSION = 1;

	private final SQLiteOpenHelper helper;

	public SqlHandler(Context context) {
		helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Qid as the primary key allows one row per chat id. count is stored as TEXT, so
				// readers convert it themselves.
				db.execSQL("CREATE TABLE PHONE_CONTACTS (Qid TEXT PRIMARY KEY, count TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * Runs the query; the caller closes the cursor.
	 */
	public Cursor selectQuery(String query) {
		// getReadableDatabase opens the database, creating it through onCreate on first use.
		return helper.getReadableDatabase().rawQuery(query, null);
	}
}
