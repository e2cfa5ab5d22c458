/*
 * Reads and writes the local chat history through DBOpenHelper, in two tables: one row per
 * message, and one summary row per conversation holding its latest text, time, avatar path,
 * partner name and unread count. Rows are keyed by a chatId made of the signed-in user's id, the
 * partner id and the chat type, joined by dashes, for example u1-42-chat. The user id is fetched
 * anew from UserBean on each call. Message queries match ids that start with that key plus a dash,
 * so a LIKE pattern ending in -% gathers one conversation's messages. Each method gets its own
 * database handle from the helper, and close() closes the helper.
 */
package com.norbetro.print.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.openfire.ChatMessage;
import com.norbetro.print.openfire.ChatRecentlyBean;

import java.util.ArrayList;
import java.util.List;

public class DBCache implements DBColumnName {

	/**
	 * Opens the database on first use through getReadableDatabase or getWritableDatabase; every
	 * method here goes through this one helper.
	 */
	private DBOpenHelper dbOpenHelper;

	public DBCache(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
	}

	public void close() {
		dbOpenHelper.close();
	}

	/**
	 * With user u1, toId 42 and type chat, the pattern is u1-42-chat-%, so only message ids are
	 * counted and the summary key u1-42-chat itself would not match.
	 */
	public int getMessageCount(String toId, String chatType) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		UserBean user = new UserBean(YDApplication.getInstance());
		Cursor cursor = db
				.rawQuery(
						"SELECT * FROM " + DBOpenHelper.TABLE_CHAT_MESSAGE
								+ " WHERE " + CHAT_CHAT_ID + " like ?",
						new String[] { user.getUserId() + "-" + toId + "-"
								+ chatType + "-%" });
		int count = cursor.getCount();

		cursor.close();
		return count;
	}

	/**
	 * Builds one ChatMessage per row matching the same pattern as getMessageCount; no ORDER BY is
	 * given, so the list follows whatever order SQLite returns.
	 */
	public List<ChatMessage> getMessageListFromId(String toId, String chatType) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		UserBean user = new UserBean(YDApplication.getInstance());
		Cursor cursor = db
				.rawQuery(
						"SELECT * FROM " + DBOpenHelper.TABLE_CHAT_MESSAGE
								+ " WHERE " + CHAT_CHAT_ID + " like ?",
						new String[] { user.getUserId() + "-" + toId + "-"
								+ chatType + "-%" });
		while (cursor.moveToNext()) {
			
			ChatMessage message = new ChatMessage();
			message.setChatId(cursor.getString(cursor
					.getColumnIndex(CHAT_CHAT_ID)));
			message.setChatType(cursor.getString(cursor
					.getColumnIndex(CHAT_CHAT_TYPE)));
			message.setHeadUrl(cursor.getString(cursor
					.getColumnIndex(CHAT_FROM_HEADPATH)));
			message.setMessage(cursor.getString(cursor
					.getColumnIndex(CHAT_MESSAGE)));
			message.setMessageType(cursor.getString(cursor
					.getColumnIndex(CHAT_MESSAGE_TYPE)));

			if ("I".equals(message.getMessageType())
					|| "E".equals(message.getMessageType())) {
				
				ChatMessage.PhotoInfo photo = message.new PhotoInfo();
				photo.setImageUrl(cursor.getString(cursor
						.getColumnIndex(CHAT_PHOTO_URL)));
				photo.setState(cursor.getString(cursor
						.getColumnIndex(CHAT_PHOTO_STATE)));
				photo.setImagePath(cursor.getString(cursor
						.getColumnIndex(CHAT_PHOTO_PATH)));
				message.setPhoto(photo);
			}

			message.setSendTime(cursor.getString(cursor
					.getColumnIndex(CHAT_TIME)));

			message.setState(cursor.getString(cursor
					.getColumnIndex(CHAT_STATE)));

			message.setToId(cursor.getString(cursor
					.getColumnIndex(CHAT_TO_ID)));

			message.setUserId(cursor.getString(cursor
					.getColumnIndex(CHAT_FROM_ID)));

			message.setUserName(cursor.getString(cursor
					.getColumnIndex(CHAT_FROM_NAME)));

			list.add(message);
		}
		cursor.close();
		return list;
	}

	/**
	 * Writes every field as a new row, leaving the photo columns NULL when the message has no
	 * PhotoInfo. SQLiteDatabase.insert returns -1 instead of throwing on failure, so a chatId that
	 * already exists leaves the table unchanged.
	 */
	public void insertMessage(ChatMessage message) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(CHAT_CHAT_ID, message.getChatId());
		values.put(CHAT_CHAT_TYPE, message.getChatType());
		values.put(CHAT_TO_ID, message.getToId());
		values.put(CHAT_FROM_ID, message.getUserId());
		values.put(CHAT_FROM_NAME, message.getUserName());
		values.put(CHAT_FROM_HEADPATH, message.getHeadUrl());
		values.put(CHAT_MESSAGE, message.getMessage());
		values.put(CHAT_MESSAGE_TYPE, message.getMessageType());
		if(message.getPhoto() != null){
			values.put(CHAT_PHOTO_URL, message.getPhoto().getImageUrl());
			values.put(CHAT_PHOTO_PATH, message.getPhoto().getImagePath());
			values.put(CHAT_PHOTO_STATE, message.getPhoto().getState());
		}
		
		values.put(CHAT_TIME, message.getSendTime());
		values.put(CHAT_STATE, message.getState());
		db.insert(DBOpenHelper.TABLE_CHAT_MESSAGE, null, values);
	}

	/**
	 * Changes only the fields passed non-empty (null or an empty string keeps the stored value),
	 * on the row whose chatId equals the argument exactly.
	 */
	public void upDateMessage(String chatId, String time, String state,
			String photoState) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (!TextUtils.isEmpty(state)) {
			values.put(CHAT_STATE, state);
		}
		if (!TextUtils.isEmpty(time)) {
			values.put(CHAT_TIME, time);
		}
		if (!TextUtils.isEmpty(photoState)) {
			values.put(CHAT_PHOTO_STATE, photoState);
		}
		db.update(DBOpenHelper.TABLE_CHAT_MESSAGE, values, CHAT_CHAT_ID + "=?",
				new String[] { chatId });
	}
	public void updateMessageNick(String userId, String userName) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// An empty userName leaves the ContentValues empty, so nothing is updated.
		if (!TextUtils.isEmpty(userName)) {
			values.put(CHAT_FROM_NAME, userName);
		}
		if (values.size() == 0) {
			return;
		}
		
		// Matches by sender id across every conversation, so all stored messages from userId show
		// the new name.
		db.update(DBOpenHelper.TABLE_CHAT_MESSAGE, values, CHAT_FROM_ID + "=?",
				new String[] {userId});
	}
	
	public void deleteChatMessageItem(ChatMessage message) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// No wildcard is appended, so the pattern is just the message's own chatId and targets
		// that row.
		db.delete(DBOpenHelper.TABLE_CHAT_MESSAGE, CHAT_CHAT_ID + " like ?",
				new String[] {message.getChatId()});
	}

	public void deleteChatMessage(String toId, String chatType) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		UserBean user = new UserBean(YDApplication.getInstance());
		// Removes every message of one conversation, using the same prefix pattern as
		// getMessageListFromId.
		db.delete(DBOpenHelper.TABLE_CHAT_MESSAGE, CHAT_CHAT_ID + " like ?",
				new String[] { user.getUserId() + "-" + toId + "-" + chatType
						+ "-%" });
	}

	

	/**
	 * Creates the summary row keyed without the trailing dash used by message ids, and sets no
	 * unreadCount. A second call for the same partner and type hits the chatId primary key and
	 * adds no row; hasRecentlyMessage reports whether the row already exists.
	 */
	public void insertRecentlyMessage(String userid, String userName,
			String time, String url, String message, String chatType) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		UserBean user = new UserBean(YDApplication.getInstance());
		values.put(CHAT_CHAT_ID, user.getUserId() + "-" + userid + "-"
				+ chatType);
		values.put(USER_NAME, userName);
		values.put(USER_ID, userid);
		values.put(CHAT_TIME, time);
		values.put(CHAT_MESSAGE, message);
		values.put(CHAT_FROM_HEADPATH, url);
		db.insert(DBOpenHelper.TABLE_CHAT_RECENTLY, null, values);
	}

	public List<ChatRecentlyBean> getRecentlyMessage(String chatType) {
		List<ChatRecentlyBean> list = new ArrayList<ChatRecentlyBean>();
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		UserBean user = new UserBean(YDApplication.getInstance());
		// The wildcard sits in the partner position, so u1-%-chat matches every chat-type
		// conversation of user u1.
		Cursor cursor = db
				.rawQuery("SELECT * FROM " + DBOpenHelper.TABLE_CHAT_RECENTLY
						+ " WHERE " + CHAT_CHAT_ID + " like ?", new String[] {
						user.getUserId() + "-%-" + chatType });
		while (cursor.moveToNext()) {
			ChatRecentlyBean recently = new ChatRecentlyBean();
			recently.setUserid(cursor.getString(cursor
					.getColumnIndex(USER_ID)));
			recently.setUsername(cursor.getString(cursor
					.getColumnIndex(USER_NAME)));
			recently.setContent(cursor.getString(cursor
					.getColumnIndex(CHAT_MESSAGE)));
			recently.setImageUrl(cursor.getString(cursor
					.getColumnIndex(CHAT_FROM_HEADPATH)));
			recently.setTime(cursor.getString(cursor.getColumnIndex(CHAT_TIME)));
			recently.setUnreadCount(cursor.getInt(cursor
					.getColumnIndex(CHAT_UNREAD_COUNT)));
			list.add(recently);
		}
		cursor.close();
		return list;
	}

	public int getRecentlyUnreadCount(String userid, String chatType) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		UserBean user = new UserBean(YDApplication.getInstance());
		Cursor cursor = db.rawQuery("SELECT * FROM "
				+ DBOpenHelper.TABLE_CHAT_RECENTLY + " WHERE " + CHAT_CHAT_ID
				+ "=?", new String[] { user.getUserId() + "-" + userid + "-"
				+ chatType });
		int num = 0;
		// chatId is the primary key, so at most one row matches; when none does, the result stays
		// 0.
		while (cursor.moveToNext()) {
			num = cursor.getInt(cursor.getColumnIndex(CHAT_UNREAD_COUNT));
		}
		cursor.close();
		return num;
	}

	public int getRecentlyAllUnreadCount() {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		UserBean user = new UserBean(YDApplication.getInstance());
		Cursor cursor = db.rawQuery("SELECT * FROM "
				+ DBOpenHelper.TABLE_CHAT_RECENTLY + " WHERE " + CHAT_CHAT_ID
				+ " like ? ", new String[] { user.getUserId() + "-%-" + "chat" });
		int num = 0;
		while (cursor.moveToNext()) {

			num += cursor.getInt(cursor.getColumnIndex(CHAT_UNREAD_COUNT));

		}
		cursor.close();
		return num;
	}

	/**
	 * Replaces the stored count rather than adding to it; when no summary row exists, nothing is
	 * written.
	 */
	public void upDateRecentlyUnreadCount(String userid, String chatType,
			int count) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		UserBean user = new UserBean(YDApplication.getInstance());
		String chatId = user.getUserId() + "-" + userid + "-" + chatType;
		values.put(CHAT_UNREAD_COUNT, count);
		db.update(DBOpenHelper.TABLE_CHAT_RECENTLY, values, CHAT_CHAT_ID
				+ "=?", new String[] { chatId });
	}

	public boolean hasRecentlyMessage(String userId, String chatType) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		UserBean user = new UserBean(YDApplication.getInstance());
		Cursor cursor = db.rawQuery("SELECT * FROM "
				+ DBOpenHelper.TABLE_CHAT_RECENTLY + " WHERE " + CHAT_CHAT_ID
				+ "=?", new String[] { user.getUserId() + "-" + userId + "-"
				+ chatType });
		int count = cursor.getCount();
		cursor.close();
		// True when a summary row with the exact key exists.
		return count == 0 ? false : true;
	}

	/**
	 * Null or empty arguments keep the stored values; if all three are empty, the method returns
	 * without touching the database.
	 */
	public void upDateRecentlyMessage(String userId, String time,
			String message, String headpath, String chatType) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		UserBean user = new UserBean(YDApplication.getInstance());
		ContentValues values = new ContentValues();
		String chatId = user.getUserId() + "-" + userId + "-" + chatType;
		if (!TextUtils.isEmpty(message)) {
			values.put(CHAT_MESSAGE, message);
		}
		if (!TextUtils.isEmpty(time)) {
			values.put(CHAT_TIME, time);
		}
		if (!TextUtils.isEmpty(headpath)) {
			values.put(CHAT_FROM_HEADPATH, headpath);
		}
		if (values.size() == 0) {
			return;
		}
		// Any exception from the update is caught and dropped, so callers get no sign that the row
		// was left unchanged.
		try {
			db.update(DBOpenHelper.TABLE_CHAT_RECENTLY, values, CHAT_CHAT_ID
					+ "=?", new String[] { chatId });
		} catch (Exception e) {
		}

	}
	/**
	 * Same as upDateRecentlyMessage, but also replaces the partner's stored name when userName is
	 * non-empty.
	 */
	public void upDateRecentlyMessageHeadAndName(String userId,String userName, String time,
			String message, String headpath, String chatType) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		UserBean user = new UserBean(YDApplication.getInstance());
		ContentValues values = new ContentValues();
		String chatId = user.getUserId() + "-" + userId + "-" + chatType;
		if (!TextUtils.isEmpty(message)) {
			values.put(CHAT_MESSAGE, message);
		}
		if (!TextUtils.isEmpty(userName)) {
			values.put(USER_NAME, userName);
		}
		if (!TextUtils.isEmpty(time)) {
			values.put(CHAT_TIME, time);
		}
		if (!TextUtils.isEmpty(headpath)) {
			values.put(CHAT_FROM_HEADPATH, headpath);
		}
		if (values.size() == 0) {
			return;
		}
		try {
			db.update(DBOpenHelper.TABLE_CHAT_RECENTLY, values, CHAT_CHAT_ID
					+ "=?", new String[] { chatId });
		} catch (Exception e) {
		}
	}

	public void deleteRecentlyMessage(String userId, String chatType) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		UserBean user = new UserBean(YDApplication.getInstance());
		db.delete(DBOpenHelper.TABLE_CHAT_RECENTLY, CHAT_CHAT_ID + "=?",
				new String[] { user.getUserId() + "-" + userId + "-" + chatType });
	}

	/**
	 * Covers only the chat type; other types go through deleteRecentlyMessage directly.
	 */
	public void deleteChatRecentlyMessage(String userId) {
		deleteRecentlyMessage(userId, "chat");
	}

	/**
	 * Maps null to an empty string and anything else to its String.valueOf text.
	 */
	private String convertDbString(Object value) {
		if (value == null) {
			return "";
		} else {
			return String.valueOf(value);
		}
	}

	/**
	 * Like convertDbString, but null becomes "0", so the result still parses as a number.
	 */
	private String convertIntString(Object value) {
		if (value == null) {
			return "0";
		} else {
			return String.valueOf(value);
		}
	}

	/**
	 * Returns 0 for null or unparsable input: "12" gives 12, "12a" gives 0.
	 */
	private int convertInt(String value) {
		int intValue = 0;
		try {
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
		}
		return intValue;
	}
}
