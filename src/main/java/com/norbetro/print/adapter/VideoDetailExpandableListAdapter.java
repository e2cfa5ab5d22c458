/*
 * Feeds an expandable list where each group is a chapter name and each child is a video of that
 * chapter, matched by index between the two lists. Tapping a video title moves the single selected
 * flag onto that video across every chapter and refreshes the list so highlight colors update. It
 * then either asks the owning detail activity to play the video and record history, or to show its
 * dialog. Playback happens when the course is bought, the video is free, or the price is zero.
 * chapterNameList and itemList must have equal length, since group counts come from one and child
 * lookups from the other.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.video.VideoDetailResponse;
import com.norbetro.print.ui.vidoe.VidoeDetailActivity;

import java.util.List;

/**
 * 视频Detail列表展示
 */

public class VideoDetailExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> chapterNameList;
    /**
     * Parallel to chapterNameList: entry i holds the videos of chapter i. Clicks mutate the beans'
     * selected flags in place, so the lists are shared by reference with whoever passed them in.
     */
    private List<List<VideoDetailResponse.DataBean.VideoInfoListBean>> itemList;
    private VidoeDetailActivity activity;
    private int courseId;
    /**
     * Only read when the course is not bought and the video is not free; comparing it with 0
     * unboxes it, so it must be non-null by then.
     */
    private Double videoPrice;

    /**
     * Nonzero means bought; the click handler then plays any video without checking price or free
     * flag.
     */
    private int isBought;

    public VideoDetailExpandableListAdapter(Context mContext, List<String> chapterNameList, List<List<VideoDetailResponse.DataBean.VideoInfoListBean>> itemList, VidoeDetailActivity activity, int courseId, int isBought, Double videoPrice) {
        this.mContext = mContext;
        this.chapterNameList = chapterNameList;
        this.itemList = itemList;
        this.activity = activity;
        this.courseId = courseId;
        this.isBought = isBought;
        this.videoPrice = videoPrice;
    }

    @Override
    public int getGroupCount() {
        return chapterNameList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return itemList.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return chapterNameList.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return itemList.get(groupPosition).get(childPosition).getVideoTitle();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids carry no identity once data is
        // replaced.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call instead of reusing convertView, so no state from
        // an earlier row carries over.
        convertView = View.inflate(mContext, R.layout.item_video_expandable_group, null);
        TextView tvChaptatTitle = convertView.findViewById(R.id.tv_chapter_title);
        tvChaptatTitle.setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final VideoDetailResponse.DataBean.VideoInfoListBean child = itemList.get(groupPosition).get(childPosition);
        convertView = View.inflate(mContext, R.layout.item_video_expandable_item, null);
        TextView tvVideoTitle = convertView.findViewById(R.id.tv_video_title);
        tvVideoTitle.setText(getChild(groupPosition, childPosition));
        // The selected video is blue and all others gray; the flag lives on the bean, so it
        // survives rebinding.
        if (child.isSeleted()) {
            tvVideoTitle.setTextColor(activity.getResources().getColor(R.color.blue_text_video));
        } else {
            tvVideoTitle.setTextColor(activity.getResources().getColor(R.color.gray_text_video));
        }
        TextView tvIsFree = convertView.findViewById(R.id.tv_isfree);
        // Videos with isFree == 1 show the trial label; others hide it. Because every row is
        // freshly inflated, a hidden label never carries into a free row.
        if (itemList.get(groupPosition).get(childPosition).getIsFree() == 1) {
            tvIsFree.setText("可试看");
        } else {
            tvIsFree.setVisibility(View.GONE);
        }
        tvVideoTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag on every video in every chapter, so at most one stays selected
                // across the whole list.
                for (List<VideoDetailResponse.DataBean.VideoInfoListBean> chapterVideos : itemList) {
                    for (VideoDetailResponse.DataBean.VideoInfoListBean video : chapterVideos) {
                        video.setSeleted(false);
                    }
                }
                child.setSeleted(true);
                // Passing the same lists back only serves to trigger notifyDataSetChanged so the
                // colors redraw.
                setNewData(chapterNameList, itemList);
                // Example: isBought 0, isFree 0 and price 9.9 shows the dialog; isBought 0, isFree
                // 0 and price 0 plays the video.
                if (isBought != 0) {
                    // videoId on the activity is set first, then initVideo and saveHistory run
                    // with the chosen video's ids.
                    activity.videoId = child.getVideoId();
                    activity.initVideo(child.getAliVideoId(), 0);
                    activity.saveHistory(courseId, child.getVideoId(), 0);
                } else {
                    if (child.getIsFree() == 1 || videoPrice == 0) {
                        activity.videoId = child.getVideoId();
                        activity.initVideo(child.getAliVideoId(), 0);
                        activity.saveHistory(courseId, child.getVideoId(), 0);
                    } else {
                        activity.showDialog();
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 添加新的数据
     *
     * @param chapterNames
     * @param chapterList
     */
    public void setNewData(List<String> chapterNames, List<List<VideoDetailResponse.DataBean.VideoInfoListBean>> chapterList) {
        // Replaces both lists by reference; the new lists must again be the same length.
        this.chapterNameList = chapterNames;
        this.itemList = chapterList;
        notifyDataSetChanged();
    }

}
