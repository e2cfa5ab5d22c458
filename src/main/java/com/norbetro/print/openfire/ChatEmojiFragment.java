/*
 * Builds an emoji panel from the asset folders under "emoji": each subfolder is a group and each
 * file in it is an emoji. Each group is cut into pages of eight, and all pages sit end to end in
 * one ViewPager. initCur records each group's first page (current) and its page count (size). When
 * a page is selected, it is mapped back to its group to update the dot indicator and the tab
 * strip. Everything is set up in onCreateView in a fixed order, so setCurrentGroup works only
 * after the view exists.
 */
package com.norbetro.print.openfire;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.EmojiPagerAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatEmojiFragment extends Fragment {
    public static final String EMOJI_PATH = "emoji";

    private ViewPager viewpager;
    private EmojiCirclePage mCirclePage;
    private EmojiTabPageIndicator mEmojiTab;
    private EmojiPagerAdapter eadapter;
    private ArrayList<ChatEmojiGroup> mEmojiGroups;
    private OnEmojiClickListener onEmojiClickListener;

    /**
     * The listener is handed to the pager adapter in onCreateView, so it must be set before the
     * view is created to take effect.
     */
    public static ChatEmojiFragment newInstance(OnEmojiClickListener listener) {
        ChatEmojiFragment chatEmojiFragment = new ChatEmojiFragment();
        chatEmojiFragment.setOnEmojiClickListener(listener);
        return chatEmojiFragment;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        this.onEmojiClickListener = onEmojiClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji, container, false);
        viewpager = view.findViewById(R.id.chat_emojiPager);
        mCirclePage = view.findViewById(R.id.chat_emojiCircle);
        mEmojiTab = view.findViewById(R.id.chat_emojiTab);
        // Groups must exist before getChatEmojiList and initTab read mEmojiGroups. initTab also
        // writes into eadapter, so it must run after the adapter is built.
        initChatEmojiGroup();
        eadapter = new EmojiPagerAdapter(getActivity(), getChatEmojiList(), onEmojiClickListener);
        initTab();
        viewpager.setAdapter(eadapter);
        mEmojiTab.setViewPager(viewpager);
        //页面切换事件
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            @Override
            public void onPageSelected(int arg0) {
                // Example: groups of 20 and 10 emojis give group 0 current 0 size 3, and group 1
                // current 3 size 2. Page 4 maps to group 1, so the dots show 2 with selection
                // 4-3=1, and tab 1 is highlighted.
                ChatEmojiGroup group = getChatEmojiGroup(arg0);
                int size = group.size;
                int selection = arg0 - group.current;
                mCirclePage.setCurrentItem(size, selection);
                mEmojiTab.setCurrentItem(group.index);
            }
        });
        return view;
    }

    public void setCurrentGroup(int pos) {
        // pos is a group index, not a page index. The pager jumps to that group's first page
        // without animation.
        viewpager.setCurrentItem(mEmojiGroups.get(pos).current, false);
    }

    private void initChatEmojiGroup() {
        mEmojiGroups = new ArrayList<>();
        try {
            // Each top-level asset entry is treated as a group folder. On an IOException, loading
            // stops, the groups read so far are kept, and initCur still runs.
            String[] types = getActivity().getAssets().list(EMOJI_PATH);
            for(String type: types) {
                ChatEmojiGroup group = new ChatEmojiGroup();
                group.group = type;
                group.emojis = new ArrayList<>();
                mEmojiGroups.add(group);
                String[] names = getActivity().getAssets().list(EMOJI_PATH + File.separator + type);
                for(String name:names) {
                    ChatEmoji emoji = new ChatEmoji();
                    emoji.group = group.group;
                    emoji.id = name;
                    emoji.path = EMOJI_PATH + File.separator + type + File.separator + name;
                    // Example: group "a" and file "b.png" give path "emoji/a/b.png" and emojiId
                    // "a/b.png".
                    emoji.emojiId = emoji.group + File.separator + emoji.id;
                    group.emojis.add(emoji);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        initCur();
    }

    /**
     * Each group's first page is the previous group's first page plus its page count. The loop
     * relies on index order, because group i reads the size set on the step before.
     */
    private void initCur() {
        for (int i = 0; i < mEmojiGroups.size(); i++) {
            mEmojiGroups.get(i).current = i == 0 ? 0 : (mEmojiGroups.get(i - 1).current + mEmojiGroups
                    .get(i - 1).size);
            // This is ceiling division by eight pages: 20 emojis give (19/8)+1 = 3 pages, and 8
            // emojis give 1 page.
            mEmojiGroups.get(i).size = ((mEmojiGroups.get(i).emojis.size() - 1) / 8) + 1;
            mEmojiGroups.get(i).index = i;
        }
    }

    private void initTab() {
        List<String> urls = new ArrayList<String>();
        List<Integer> curs = new ArrayList<Integer>();
        for (int i = 0; i < mEmojiGroups.size(); i++) {
            // Each tab's icon is its group's first emoji, loaded from the asset URL. Its cursor is
            // the group's first page. This requires at least one group, each holding at least one
            // emoji.
            urls.add("file:///android_asset/" + mEmojiGroups.get(i).emojis.get(0).path);
            curs.add(mEmojiGroups.get(i).current);
        }
        eadapter.setTabCurs(curs);
        eadapter.setTabIcons(urls);
        // The pager starts on page 0, so the dots begin with the first group's page count and
        // selection 0.
        mCirclePage.setCurrentItem(mEmojiGroups.get(0).size, 0);
    }

    /**
     * The index i restarts at 0 for each group, so a new page opens at every group's first emoji
     * and no page mixes groups. Example: groups of 10 and 3 emojis give the pages [8], [2] and
     * [3].
     */
    public List<ArrayList<ChatEmoji>> getChatEmojiList() {
        List<ArrayList<ChatEmoji>> emojis = new ArrayList<ArrayList<ChatEmoji>>(0);
        ArrayList<ChatEmoji> item = null;
        for(ChatEmojiGroup group: mEmojiGroups) {
            for(int i=0; i<group.emojis.size(); i++) {
                if(i%8==0) {
                    item = new ArrayList<ChatEmoji>();
                    emojis.add(item);
                }
                item.add(group.emojis.get(i));
            }
        }

        return emojis;
    }

    /**
     * Linear search over the page ranges. It returns null for a page past the last group, and
     * onPageSelected uses the result without a check.
     */
    public ChatEmojiGroup getChatEmojiGroup(int pos) {
        for(ChatEmojiGroup group: mEmojiGroups) {
            if(group.current<=pos && group.current+group.size>pos) {
                return group;
            }
        }
        return null;
    }
}
