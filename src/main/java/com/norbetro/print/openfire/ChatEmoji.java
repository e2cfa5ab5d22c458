/*
 * Holds one emoji asset: its folder group, file name, asset path and the id that includes its
 * group.
 */
package com.norbetro.print.openfire;

public class ChatEmoji {
	public String group;
	public String id;
	public String path;
	public String emojiId;
	public String type;
}
