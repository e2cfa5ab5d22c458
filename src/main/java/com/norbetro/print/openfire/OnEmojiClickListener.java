package com.norbetro.print.openfire;

/**
 * Callback that ChatEmojiFragment hands to EmojiPagerAdapter to receive a chosen ChatEmoji.
 */
public interface OnEmojiClickListener {
	void onEmojiClick(ChatEmoji em);
}
