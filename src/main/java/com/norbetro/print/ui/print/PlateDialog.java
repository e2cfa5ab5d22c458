/*
 * Shows a bottom-sheet dialog where the user picks how many pages go on one sheet, from five
 * options laid out in a grid. The constructor builds the view and close button once. Each call to
 * showByPlateType rebuilds the option list from parallel arrays, marks the option whose id equals
 * the initial value, attaches a new adapter and shows the dialog. Tapping an option's icon marks
 * it, reports its id and return label to the listener, and dismisses the dialog.
 */
package com.norbetro.print.ui.print;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.PrintFormat;
import com.norbetro.print.view.base.YDGridRecycleView;

import java.util.ArrayList;
import java.util.List;

public class PlateDialog extends BottomSheetDialog {
    private int mPlateType = 0;
    private int mInitPlate = 0;
    private List<PrintFormat> mPlateList;
    private BaseQuickAdapter<PrintFormat, BaseViewHolder> mAdapter;
    private YDGridRecycleView rvPlate;
    /**
     * This array and the icon, id and return-label arrays below are parallel: index i in each
     * describes the same option. The loops run over this array's length, so the others need at
     * least as many entries.
     */
    private String[] mStringArray =
        {"默认", "2页1版", "4页1版", "6页1版", "9页1版"};

    /**
     * These labels go to the listener and differ from the displayed ones; index 0 shows "默认" but
     * returns "1页/版".
     */
    private String[] mReturnStringArray =
        {"1页/版", "2页/版", "4页/版", "6页/版", "9页/版"};
    private int[] mHroIconArray =
        {R.drawable.plate_hro_1, R.drawable.plate_hro_2,
                R.drawable.plate_hro_4, R.drawable.plate_hro_6,
                R.drawable.plate_hro_9};
    private int[] mVerIconArray =
        {R.drawable.plate_ver_1, R.drawable.plate_ver_2,
                R.drawable.plate_ver_4, R.drawable.plate_ver_6,
                R.drawable.plate_ver_9};

    /**
     * With plate type 2, picking index 2 reports id 17; any other type reports 12 from the
     * vertical array.
     */
    private int[] mHroPlateId =
        {15, 16, 17, 18, 19};
    private int[] mVerPlateId =
        {10, 11, 12, 13, 14};

    public interface OnPlateSelectedListener{
        void onPlateSelected(int id, String plateName);
    }

    public PlateDialog(Context context) {
        super(context, R.style.BottomDialog);
        init();
    }

    private void init(){
        // Inflated without a parent because setContentView attaches the view to the dialog.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_plate,null);
        rvPlate = rootView.findViewById(R.id.rv_plate_type);
        ImageView ivCloseBtn = rootView.findViewById(R.id.iv_close);
        ivCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
    }

    /**
     * An initPlate matching none of the chosen ids leaves every option unselected. The listener is
     * called on a tap, so it must be non-null.
     */
    public void showByPlateType(int plateType, int initPlate, OnPlateSelectedListener listener){
        mPlateType = plateType;
        mInitPlate = initPlate;
        mPlateList = new ArrayList<>();
        // plate type 2 uses the horizontal icons and ids, anything else the vertical ones
        if(mPlateType==2){
            for (int i = 0; i < mStringArray.length; i++) {
                mPlateList.add(new PrintFormat(mHroPlateId[i],
                        mStringArray[i], mHroIconArray[i], mHroPlateId[i]==mInitPlate));
            }
        }else{
            for (int i = 0; i < mStringArray.length; i++) {
                mPlateList.add(new PrintFormat(mVerPlateId[i],
                        mStringArray[i], mVerIconArray[i], mVerPlateId[i]==mInitPlate));
            }
        }
        mAdapter = new BaseQuickAdapter<PrintFormat, BaseViewHolder>(R.layout.item_plate_type, mPlateList) {
            @Override
            protected void convert(BaseViewHolder holder, PrintFormat item) {
                holder.setImageResource(R.id.img_plate_icon, item.getFormatIcon());
                holder.setText(R.id.tv_plate_name, item.getFormatName());
                // The icon and name views get the item's selected flag, so the layout can style
                // the chosen option.
                holder.getView(R.id.img_plate_icon).setSelected(item.isSelected());
                holder.getView(R.id.tv_plate_name).setSelected(item.isSelected());
                holder.getView(R.id.img_plate_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < mPlateList.size(); i++) {
                            // The position is read at click time rather than captured at bind
                            // time, so it reflects the row's current place in the adapter.
                            if (i == holder.getAdapterPosition()) {
                                mPlateList.get(i).setSelected(true);
                                // The listener fires once, for the tapped index, before the dialog
                                // is dismissed.
                                listener.onPlateSelected(mPlateList.get(i).getFormatId(), mReturnStringArray[i]);
                            } else {
                                mPlateList.get(i).setSelected(false);
                            }
                        }
                        // Rebinding with the updated flags lets the new selection show if the
                        // dialog is shown again with this adapter.
                        mAdapter.setNewData(mPlateList);
                        dismiss();
                    }
                });
            }
        };
        // Three columns put the five options on two rows, three and two.
        rvPlate.setSpanCount(getContext(), 3);
        rvPlate.setAdapter(mAdapter);
        show();
    }

}
