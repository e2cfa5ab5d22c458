/*
 * Shows a list of schools in a RecyclerView, one row per school with only its name, and passes a
 * row tap to an optional listener along with the tapped position and school. onBindViewHolder
 * stores the row's position in the item view's tag and makes the adapter itself the click handler.
 * onClick then reads the position back from that tag and looks the school up in the same list the
 * adapter was built with.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.library.LibrarySchoolResponse;

import java.util.List;

/**
 * 切换学校
 */

public class SetSchoolForLibrarySchoolAdapter extends RecyclerView.Adapter<SetSchoolForLibrarySchoolAdapter.SchoolHolder> implements View.OnClickListener {
    /**
     * The adapter keeps a reference to the caller's list rather than a copy. getItemCount shows a
     * null list as empty, but onBindViewHolder and onClick index into it directly.
     */
    private List<LibrarySchoolResponse.DataBean.SchoolsBean>schoolsBeans;
    private LayoutInflater inflater;
    private Context mContext;
    private SetSchoolForLibrarySchoolAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(SetSchoolForLibrarySchoolAdapter.OnItemClickListener listener){
        this.listener = listener;
    }

    public SetSchoolForLibrarySchoolAdapter(Context mContext, List<LibrarySchoolResponse.DataBean.SchoolsBean> librarySchoolModel){
        this.mContext = mContext;
        this.schoolsBeans = librarySchoolModel;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public SetSchoolForLibrarySchoolAdapter.SchoolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_library_school,parent,false);
        return new SetSchoolForLibrarySchoolAdapter.SchoolHolder(view);
    }

    @Override
    public void onBindViewHolder(SetSchoolForLibrarySchoolAdapter.SchoolHolder holder, int position) {
        LibrarySchoolResponse.DataBean.SchoolsBean schoolsBean = schoolsBeans.get(position);
        holder.tvName.setText(schoolsBean.getSchoolName());
        // The tag holds the position at bind time, and onClick reads it back. A row must therefore
        // be rebound after the list changes, or its tag points at the old index.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return schoolsBeans == null? 0 : schoolsBeans.size();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a listener is set.
        if (listener != null) {
            listener.onItemClick(v, (int)v.getTag(), schoolsBeans.get((int)v.getTag()));
        }
    }

    public class SchoolHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;

        public SchoolHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);

        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position, LibrarySchoolResponse.DataBean.SchoolsBean school);
    }
}
