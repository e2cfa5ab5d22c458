/*
 * Shows a single-choice list of job types in which adapter position 0 is a no-limit entry and
 * position n shows data item n-1. isCheckd holds one flag per adapter position and drives the blue
 * text and check icon. setDatasBeen must run before setPositionId, because it builds the flag list
 * and setPositionId reads both lists. A tap clears every flag, marks the tapped position and
 * reports that adapter position to the listener.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.empolyment.EmJobTypeBean;
import com.norbetro.print.ui.employment.jobfilter.JobTypeItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class JobTypeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<EmJobTypeBean.DataBean.DatasBean> mDatasBeen;
    /**
     * Sized data count plus one so that its index equals the adapter position, including the
     * leading no-limit row.
     */
    private List<Boolean> isCheckd;
    private JobTypeItemClickListener mJobTypeItemClickListener;

    private int positionId;

    /**
     * Replaces the data and resets every flag to false, so any earlier selection is dropped.
     */
    public void setDatasBeen(List<EmJobTypeBean.DataBean.DatasBean> datasBeen) {
        mDatasBeen = datasBeen;
        isCheckd = new ArrayList<>();
        for (int i = 0; i < mDatasBeen.size() + 1; i++) {
            isCheckd.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the no-limit entry. With no data set the list stays empty, without even
        // that row.
        return mDatasBeen == null ? 0 : mDatasBeen.size() + 1;
    }

    /**
     * 此时的position按着接口返回的基础 position
     */
    public void setPositionId(int positionId) {
        // Matches on the item's positionId value rather than its index. A match at data index i is
        // stored at i + 1 to skip the no-limit row. Flags already set are not cleared here.
        this.positionId = positionId;
        for (int i = 0; i < mDatasBeen.size(); i++) {
            if (mDatasBeen.get(i).getPositionId() == positionId) {
                // index  1 position
                isCheckd.set(i + 1, true);
            }
        }
        notifyDataSetChanged();
    }

    public JobTypeRecyclerAdapter(Context context, JobTypeItemClickListener JobTypeItemClickListener) {
        mContext = context;
        mJobTypeItemClickListener = JobTypeItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_job_type_filter, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Position 0 has no bean behind it, so every other position reads index position - 1.
        if (position == 0) {
            itemViewHolder.mTextView.setText("不限");
        } else {
            itemViewHolder.mTextView.setText(mDatasBeen.get(position - 1).getPositionName());
        }
        // Both branches set color and icon, so a recycled row never keeps the previous row's
        // checked look.
        if (isCheckd.get(position)) {
            itemViewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_content_blue));
            itemViewHolder.mImageView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_content_gray));
            itemViewHolder.mImageView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置选中
                for (int i = 0; i < isCheckd.size(); i++) {
                    isCheckd.set(i, false);
                }
                // Only the tapped row stays marked, which makes the list single-choice.
                isCheckd.set(position, true);
                notifyDataSetChanged();

                //点击更新数据
                mJobTypeItemClickListener.jobTypeItemClickListener(position);
            }
        });
    }

    /**
     * Holds the label and check icon found once per inflated row.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextView;
        private ImageView mImageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_job_type_filter);
            mImageView = itemView.findViewById(R.id.iv_check_job_type_filter);
        }
    }
}
