/*
 * Lists cities, each with a letter heading and a nested vertical list of its schools. The city
 * list is sorted once in the constructor. A heading is shown only on the first city of each run
 * sharing the same first pinyin letter. Every bind builds a new school adapter and attaches a
 * click handler that toasts the tapped school's name.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.library.LibrarySchoolResponse.DataBean;
import com.norbetro.print.bean.library.LibrarySchoolResponse.DataBean.SchoolsBean;
import com.norbetro.print.utils.ToastUtil;

import java.util.Collections;
import java.util.List;

public class SetSchoolForLibraryCityAdapter extends RecyclerView.Adapter<SetSchoolForLibraryCityAdapter.CityHolder> {
    private int index = -1;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Holds only the school adapter created by the most recent bind.
     */
    private SetSchoolForLibrarySchoolAdapter schoolAdapter;
    private List<DataBean> cityItems;

    public SetSchoolForLibraryCityAdapter(Context context, List<DataBean> items) {
        mContext = context;
        // Sorts the caller's list in place using DataBean's natural order. Headings rely on cities
        // with the same initial ending up next to each other.
        Collections.sort(items);
        cityItems = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_library_city, parent, false);
        return new CityHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CityHolder holder, int position) {
        DataBean cityItem = cityItems.get(position);
        // The pinyin must be non-empty, since substring(0, 1) throws on an empty string.
        String pinyin = cityItem.getPinyin().substring(0, 1);

        // Example: pinyins beijing, baoding, chengdu show the heading on rows 0 and 2 and hide it
        // on row 1, where the initial matches the row before.
        if (position == 0) {
            holder.tvTop.setVisibility(View.VISIBLE);
        } else {
            String prev = cityItems.get(position - 1).getPinyin().substring(0, 1);
            if (prev.equals(pinyin)) {
                holder.tvTop.setVisibility(View.GONE);
            } else {
                holder.tvTop.setVisibility(View.VISIBLE);
            }
        }

        holder.tvTop.setText(pinyin);
        holder.tvName.setText(cityItem.getCityName());

        holder.rvSchoolList.setHasFixedSize(true);
        // Disabling nested scrolling lets the outer list scroll through the school lists.
        holder.rvSchoolList.setNestedScrollingEnabled(false);
        holder.rvSchoolList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A new school adapter is built for each bind and stored in the shared field.
        schoolAdapter  = new SetSchoolForLibrarySchoolAdapter(mContext,cityItems.get(position).getSchools());
        holder.rvSchoolList.setAdapter(schoolAdapter);

        // Must follow the assignment above, because setSchoolClickListener attaches the toast
        // handler to whatever adapter the field holds at that moment.
        setSchoolClickListener();
    }

    private void setSchoolClickListener(){
        schoolAdapter.setOnItemClickListener(new SetSchoolForLibrarySchoolAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SchoolsBean bean) {
                ToastUtil.toast(   bean.getSchoolName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null city list counts as zero rows.
        int count = cityItems == null ? 0 : cityItems.size();
        Log.e("demo.user count", "" + count);
        return count;
    }

    public class CityHolder extends RecyclerView.ViewHolder{
        RecyclerView rvSchoolList;
        private final TextView tvName;
        private final TextView tvTop;
        public CityHolder(View itemView) {
            super(itemView);
            tvTop = itemView.findViewById(R.id.tv_top);
            tvName = itemView.findViewById(R.id.tv_name);
            rvSchoolList= itemView.findViewById(R.id.rv_school_list);
        }
    }

}
