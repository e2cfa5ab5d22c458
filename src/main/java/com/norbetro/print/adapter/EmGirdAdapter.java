/*
 * Shows one group's cities as grid cells and sends a tapped city to EmCityActivity through
 * emCityClickLisnstener. EmCityRecyclerdapter creates one instance for each group row and fills it
 * with setAddrListBean.
 */
package com.norbetro.print.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.empolyment.EmAllCityBean;
import com.norbetro.print.ui.employment.EmCityActivity;

import java.util.List;

public class EmGirdAdapter extends RecyclerView.Adapter<EmGirdAdapter.ItmeViewHolder> {
    private EmCityActivity mEmCityActivity;
    private List<EmAllCityBean.DataBean.AddrListBean>  mAddrListBean;
     private static final String TAG = "EmGirdAdapter";
    public EmGirdAdapter(EmCityActivity emCityActivity) {
        mEmCityActivity = emCityActivity;
    }
    /**
     * Replacing the list redraws every cell; a null list shows no cells.
     */
    public void setAddrListBean(List<EmAllCityBean.DataBean.AddrListBean> addrListBean){
        mAddrListBean=addrListBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItmeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mEmCityActivity).inflate(R.layout.item_gird_em_city,parent,false);
        return new ItmeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItmeViewHolder holder, int position) {
            holder.mTvCity.setText(mAddrListBean.get(position).getCityName());
            Log.e(TAG, "onBindViewHolder: "+mAddrListBean.get(position).getCityName() );
            // The click reads the city at the position captured when this cell was bound and
            // passes the whole bean, including its id and name, to the activity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mEmCityActivity.emCityClickLisnstener(mAddrListBean.get(position));

                }
            });
    }

    @Override
    public int getItemCount() {

        // Returns zero until a list has been set.
        return mAddrListBean==null?0:mAddrListBean.size();
    }

    public class ItmeViewHolder extends RecyclerView.ViewHolder {
        private  TextView mTvCity;
        public ItmeViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvCity=itemView.findViewById(R.id.cb_item_gird_em_city);
        }
    }
}
