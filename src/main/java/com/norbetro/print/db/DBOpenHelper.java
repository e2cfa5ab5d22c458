/*
 * Creates and versions the SQLite file yd.db that DBCache works on. When the file does not exist
 * yet, SQLiteOpenHelper calls onCreate, which builds a ChatMessage table for single messages and a
 * ChatRecently table for per-conversation summaries, each with chatId as its primary key. When the
 * version passed to the constructor is raised above the stored one, onUpgrade drops both tables
 * and recreates them. Stored chat history is therefore lost on every schema change.
 */
package com.norbetro.print.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper implements DBColumnName {

	private static final String DB_NAME = "yd.db";

	private Context context;

	public static final String TABLE_CHAT_MESSAGE = "ChatMessage";
	public static final String TABLE_CHAT_RECENTLY = "ChatRecently";

	public DBOpenHelper(Context context) {
		// Schema version 1; raising this number makes existing installs run onUpgrade.
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ").append(TABLE_CHAT_MESSAGE).append("(")
				.append(CHAT_CHAT_ID).append(" varchar(50),")
				.append(CHAT_FROM_ID).append(" varchar(20),")
				.append(CHAT_FROM_NAME).append(" varchar(20),")
				.append(CHAT_FROM_HEADPATH).append(" varchar(100),")
				.append(CHAT_TO_ID).append(" varchar(20),")
				.append(CHAT_CHAT_TYPE).append(" varchar(10),")
				.append(CHAT_MESSAGE).append(" varchar(200),")
				.append(CHAT_MESSAGE_TYPE).append(" varchar(10),")
				.append(CHAT_PHOTO_URL).append(" varchar(100),")
				.append(CHAT_PHOTO_PATH).append(" varchar(100),")
				.append(CHAT_PHOTO_STATE).append(" varchar(10),")
				.append(CHAT_TIME).append(" varchar(30),")
				.append(CHAT_STATE).append(" varchar(10),")
				.append("primary key(").append(CHAT_CHAT_ID).append(")")
				.append(")");
		db.execSQL(sql.toString());

		StringBuilder sql2 = new StringBuilder();
		// unreadCount is the only INTEGER column. SQLite does not enforce varchar lengths, so
		// longer text is still stored in full.
		sql2.append("CREATE TABLE ").append(TABLE_CHAT_RECENTLY).append("(")
				.append(CHAT_CHAT_ID).append(" varchar(50),")
				.append(USER_ID).append(" varchar(20),")
				.append(USER_NAME).append(" varchar(20),")
				.append(CHAT_TIME).append(" varchar(20),")
				.append(CHAT_MESSAGE).append(" varchar(200),")
				.append(CHAT_FROM_HEADPATH).append(" varchar(100),")
				.append(CHAT_UNREAD_COUNT).append(" INTEGER,")

				.append("primary key(").append(CHAT_CHAT_ID).append(")")
				.append(")");

		db.execSQL(sql2.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping before onCreate is needed because CREATE TABLE fails if the table already
		// exists.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHAT_MESSAGE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHAT_RECENTLY);
		onCreate(db);
	}
}
