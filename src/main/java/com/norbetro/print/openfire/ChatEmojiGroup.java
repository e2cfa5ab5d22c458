/*
 * One emoji folder: its emojis, first pager page, page count and position.
 */
package com.norbetro.print.openfire;

import java.util.ArrayList;

public class ChatEmojiGroup {
	public String group;
	public ArrayList<ChatEmoji> emojis;
	public int current;
	public int size;
	public int index;
}
