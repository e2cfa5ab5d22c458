/*
 * Renders wallet transaction rows, choosing one of six layouts by item type and filling in name,
 * time and signed amounts. Each amount is shown as an absolute value with a sign from
 * getAddandsub: positive gives +, zero or negative gives -. Money uses two decimals. The other
 * value is truncated to an int and, in types 1 and 4 and the default case, followed by 乐币.
 */
package com.norbetro.print.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.purse.WalletDetailResp;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WalletDetailAdapter extends BaseMultiItemQuickAdapter<WalletDetailResp.DataBean.DatasBean, BaseViewHolder> {

    /**
     * At least one integer digit and exactly two decimals: 3.5 formats as 3.50 and 0.126 as 0.13.
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    public WalletDetailAdapter(List<WalletDetailResp.DataBean.DatasBean> data) {
        super(data);
        // These numbers must match each bean's reported item type. Types 2 and 3 fill only the
        // money field; types 5 and 6 fill only the other value, without a suffix.
        addItemType(1, R.layout.item_wallet_detail_type_1);
        addItemType(2, R.layout.item_wallet_detail_type_2);
        addItemType(3, R.layout.item_wallet_detail_type_3);
        addItemType(4, R.layout.item_wallet_detail_type_4);
        addItemType(5, R.layout.item_wallet_detail_type_5);
        addItemType(6, R.layout.item_wallet_detail_type_6);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletDetailResp.DataBean.DatasBean item) {
        helper.setText(R.id.tv_name,item.getTypestr());
        helper.setText(R.id.tv_time,convertTime(item.getCreatetime()));

        // abs drops the stored sign, so the prefix comes from getAddandsub alone; payrmb -12.5
        // with addandsub 1 shows +12.50.
        double rmbvalue = Math.abs(item.getPayrmb());
        // The cast truncates after abs: -7.9 becomes 7.
        int lebvalue = (int) Math.abs(item.getPaysystem());

        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_rmb_value,item.getAddandsub()>0?"+"+df.format(rmbvalue):"-"+df.format(rmbvalue));
                helper.setText(R.id.tv_leb_value,item.getAddandsub()>0?"+"+String.valueOf(lebvalue)+"乐币":"-"+String.valueOf(lebvalue)+"乐币");

                break;
            case 2:
                helper.setText(R.id.tv_rmb_value,item.getAddandsub()>0?"+"+df.format(rmbvalue):"-"+df.format(rmbvalue));
                break;
            case 3:
                helper.setText(R.id.tv_rmb_value,item.getAddandsub()>0?"+"+df.format(rmbvalue):"-"+df.format(rmbvalue));

                break;
            case 4:
                helper.setText(R.id.tv_rmb_value,item.getAddandsub()>0?"+"+df.format(rmbvalue):"-"+df.format(rmbvalue));
                helper.setText(R.id.tv_leb_value,item.getAddandsub()>0?"+"+String.valueOf(lebvalue)+"乐币":"-"+String.valueOf(lebvalue)+"乐币");

                break;
            case 5:
                helper.setText(R.id.tv_leb_value,item.getAddandsub()>0?"+"+String.valueOf(lebvalue):"-"+String.valueOf(lebvalue));

                break;
            case 6:
                helper.setText(R.id.tv_leb_value,item.getAddandsub()>0?"+"+String.valueOf(lebvalue):"-"+String.valueOf(lebvalue));

                break;
            default:
                helper.setText(R.id.tv_rmb_value,item.getAddandsub()>0?"+"+df.format(rmbvalue):"-"+df.format(rmbvalue));
                helper.setText(R.id.tv_leb_value,item.getAddandsub()>0?"+"+String.valueOf(lebvalue)+"乐币":"-"+String.valueOf(lebvalue)+"乐币");

                break;
        }


    }
    private String convertTime(String time){
        // Parses the server time string with TimeUtils' default pattern, then reformats it as
        // month and day in Chinese form, followed by a 24-hour hour and minute.
        long mills = TimeUtils.string2Millis(time);

        // A formatter is created on each call, so no formatter state is shared between rows.
        SimpleDateFormat sf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        return sf.format(new Date(mills));
    }
}
