/*
 * Static helpers that persist chat data through the application's DBCache: full messages, and one
 * recent-conversation row per user ID and type. saveChatMessage stamps a message with a generated
 * ID, its type and its state before inserting it. The recent-row helpers update an existing row;
 * only saveChatRecently also inserts one when none exists, while the image and nickname helpers do
 * nothing in that case. updateChatRecentlyContent refreshes a row's text and time from the last
 * stored message.
 */
package com.norbetro.print.openfire;

import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.db.DBCache;

import java.util.List;
import java.util.UUID;

public class ChatUtil {
	public static ChatMessage saveChatMessage(ChatMessage chat, String toID, String chatType, String statu) {
		UserBean usrBean = new UserBean(YDApplication.getInstance());
		String userID = usrBean.getUserId();
		// Joins sender, receiver, type and a random UUID, e.g. A-B-T-<uuid>, so repeated messages
		// between the same pair and type still get distinct IDs.
		String chatId = userID + "-" + toID + "-" + chatType + "-"
				+ UUID.randomUUID();
		chat.setChatId(chatId);
		chat.setChatType(chatType);
		chat.setState(statu);
		YDApplication.getInstance().getDbCache().insertMessage(chat);
		return chat;
	}

	public static void saveChatRecently(String userId, String userName,String sendTime,
			String headUrl, String content,String type) {
		DBCache dbCache = YDApplication.getInstance().getDbCache();
		// Update-or-insert keyed on user ID and type; userName reaches only the insert, so an
		// existing row's name is not changed here.
		if (dbCache.hasRecentlyMessage(userId,type)) {
			dbCache.upDateRecentlyMessage(userId, sendTime, content,
					headUrl, type);
		} else {
			dbCache.insertRecentlyMessage(userId, userName, sendTime,
					headUrl, content,type);
		}
	}
	
	public static void upDataChatRecentlyImg(String userId, String imgURL, String type) {
		DBCache dbCache = YDApplication.getInstance().getDbCache();
		if (dbCache.hasRecentlyMessage(userId,type)) {
			// Empty strings are passed for time and content alongside the new image URL.
			dbCache.upDateRecentlyMessage(userId, "", "",
					imgURL, type);
		}
	}
	
	public static void updateChatRecentlyImgAndNick(String userId, String imgUrl, String nickname, String type) {
		DBCache dbCache = YDApplication.getInstance().getDbCache();
		if (dbCache.hasRecentlyMessage(userId,type)) {
			dbCache.upDateRecentlyMessageHeadAndName(userId, nickname, "", "",
					imgUrl, type);
		}
	}
	
	public static ChatMessage updateChatRecentlyContent(String userId,String type) {
		DBCache dbCache = YDApplication.getInstance().getDbCache();
		ChatMessage lastMessage = null;
		List<ChatMessage> messages = dbCache.getMessageListFromId(userId, type);
		// A null or empty list leaves the recent row untouched and returns null.
		if (messages != null && messages.size() != 0) {
			lastMessage = messages.get(messages.size() - 1);
			if (lastMessage != null) {
				// Name and head URL are passed as null, so if no recent row exists yet, the
				// inserted row carries those nulls.
				ChatUtil.saveChatRecently(userId, null, lastMessage.getSendTime(), null,
						lastMessage.getMessage(), type);
			}
		}
		return lastMessage;
	}
}
