/*
 * Fills a city picker as a vertical list of groups, each with a heading and a four-column grid of
 * cities. Row 0 is a fixed group holding a single "全国" entry with city id 0 and no heading; row n
 * shows data group n-1. Each bind creates a new EmGirdAdapter, which sends city taps back to
 * EmCityActivity.
 */
package com.norbetro.print.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.empolyment.EmAllCityBean;
import com.norbetro.print.ui.employment.EmCityActivity;

import java.util.ArrayList;
import java.util.List;

public class EmCityRecyclerdapter extends RecyclerView.Adapter<EmCityRecyclerdapter.ItemHolder>{
    private EmCityActivity mEmCityActivity;
    private List<EmAllCityBean.DataBean> mEmAllCityBean;

    public EmCityRecyclerdapter(EmCityActivity emCityActivity) {
        mEmCityActivity = emCityActivity;
    }

    /**
     * Replaces the whole list and redraws; until this is called there are no rows at all, not even
     * the fixed row.
     */
    public void setEmAllCityBean(List<EmAllCityBean.DataBean> emAllCityBean) {
        mEmAllCityBean = emAllCityBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mEmCityActivity).inflate(R.layout.item_reycycler_em_city,parent,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // Row 0 hides its heading and shows only the built-in entry, so the data list is shifted
        // by one.
        if (position==0){
            holder.mTextView.setVisibility(View.GONE);
            EmGirdAdapter emGirdAdapter = new EmGirdAdapter(mEmCityActivity);
            holder.mRecyclerView.setLayoutManager(new GridLayoutManager(mEmCityActivity,4,RecyclerView.VERTICAL,false));
            holder.mRecyclerView.setAdapter(emGirdAdapter);
            // The built-in entry is made here on each bind; city id 0 is what a tap on it passes
            // to the activity.
            EmAllCityBean.DataBean.AddrListBean addrListBean = new EmAllCityBean.DataBean.AddrListBean();
            addrListBean.setCityId(0);
            addrListBean.setCityName("全国");
            List<EmAllCityBean.DataBean.AddrListBean> allAddress = new ArrayList<>();
            allAddress.add(addrListBean);
            emGirdAdapter.setAddrListBean(allAddress);
        }else {
            // For example, with three groups the count is four, and row 2 shows group index 1.
            holder.mTextView.setText(mEmAllCityBean.get(position-1).getAddrIndex());
            EmGirdAdapter emGirdAdapter = new EmGirdAdapter(mEmCityActivity);
            holder.mRecyclerView.setLayoutManager(new GridLayoutManager(mEmCityActivity,4,RecyclerView.VERTICAL,false));
            holder.mRecyclerView.setAdapter(emGirdAdapter);
            emGirdAdapter.setAddrListBean(mEmAllCityBean.get(position-1).getAddrList());
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows; otherwise one extra row for the fixed entry.
        return mEmAllCityBean==null?0:mEmAllCityBean.size()+1;
    }
    protected  class ItemHolder  extends RecyclerView.ViewHolder{
        private TextView mTextView;
        private RecyclerView mRecyclerView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            mTextView= itemView.findViewById(R.id.tv_letter_list_em);
            mRecyclerView=itemView.findViewById(R.id.gird_list_em);
        }
    }
}
