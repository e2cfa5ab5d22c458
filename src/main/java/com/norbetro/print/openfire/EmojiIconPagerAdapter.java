package com.norbetro.print.openfire;

/**
 * The contract a pager adapter offers an emoji tab strip: page count, plus each position's index
 * and icon URL.
 */
public interface EmojiIconPagerAdapter {
    /**
     * 获得需要显示的个数
     */
    int getPagerCount();

    /**
     * 获得对应位置的索引
     */
    int getIndex(int position);

    /**
     * 获得对应位置的emojiUrl
     */
    String getIconUrl(int position);
}
