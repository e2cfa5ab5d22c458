package com.norbetro.print.openfire;

import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.UserBean;
import com.norbetro.print.db.DBCache;

import java.util.List;

public class ChatUtil {
	public static ChatMessage saveChatMessage(ChatMessage chat, String toID, String chatType, String statu) {
		UserBean usrBean = new UserBean(YDApplication.getInstance());
		String userID = usrBean.getUserId();
		String chatId = userID + "-" + toID + "-" + chatType + "-"
				+ (YDApplication.getInstance().getDbCache().getMessageCount(
						toID, chatType) + 1);
		chat.setChatId(chatId);
		chat.setChatType(chatType);
		chat.setState(statu);
		YDApplication.getInstance().getDbCache().insertMessage(chat);
		return chat;
	}

	public static void saveChatRecently(String chatID, String imgURL,String sendTime,
			String fromNickName, String content,String type) {
		DBCache dbCache = YDApplication.getInstance().getDbCache();
		if (dbCache.hasRecentlyMessage(chatID,type)) {
			dbCache.upDateRecentlyMessage(chatID, sendTime, content,
					fromNickName, type);
		} else {
			dbCache.insertRecentlyMessage(chatID, imgURL, sendTime,
					fromNickName, content,type);
		}
	}
	
	public static void upDataChatRecentlyImg(String chatID, String imgURL, String type) {
		DBCache dbCache = YDApplication.getInstance().getDbCache();
		if (dbCache.hasRecentlyMessage(chatID,type)) {
			dbCache.upDateRecentlyMessage(chatID, "", "",
					imgURL, type);
		}
	}
	
	public static void updateChatRecentlyImgAndNick(String chatID, String imgUrl, String nickname, String type) {
		DBCache dbCache = YDApplication.getInstance().getDbCache();
		if (dbCache.hasRecentlyMessage(chatID,type)) {
			dbCache.upDateRecentlyMessageHeadAndName(chatID, imgUrl, "", "",
					nickname, type);
		}
	}
	
	public static ChatMessage updateChatRecentlyContent(String chatID,String type) {
		DBCache dbCache = YDApplication.getInstance().getDbCache();
		ChatMessage chati = null;
		List<ChatMessage> chs = dbCache.getMessageListFromId(chatID, type);
		if (chs != null && chs.size() != 0) {
			chati = chs.get(chs.size() - 1);
			if (chati != null) {
				ChatUtil.saveChatRecently(chati.getToId(), null, chati.getSendTime(), null,
						chati.getMessage(), type);
			}
		}
		return chati;
	}
}
