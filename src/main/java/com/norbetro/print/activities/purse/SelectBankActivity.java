/*
 * Shows a fixed list of withdrawal destinations and returns the tapped one to the caller. The name
 * and icon arrays are parallel: row N shows name N with icon N. The result handed back is only the
 * index N, under the extra "bank_id", so the screen reading it must index arrays kept in the same
 * order. Back closes the screen without setting any result.
 */
package com.norbetro.print.activities.purse;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Tools;

import java.util.List;

/**
 * @ClassName SelectBankActivity
 * @Description 选择银行卡
 */
public class SelectBankActivity extends BaseActivity {
    @BindView(R.id.rv_bank_list)
    RecyclerView rvBankList;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Order matters: an entry's index is the value returned, and it must match the icon at the
     * same index and the name arrays that callers keep.
     */
    private String[] mBankNameArray = {
            "支付宝",
            "中国工商银行",
            "中国农业银行",
            "中国建设银行",
            "招商银行",
            "中国银行",
            "中国邮政储蓄银行",
            "交通银行",
            "中信银行",
            "中国民生银行",
            "中国光大银行",
            "兴业银行",
            "浦发银行",
    };

    /**
     * Needs at least as many entries as mBankNameArray, because convert looks icons up by row
     * position.
     */
    private int[] mBankIconArray = {
            R.drawable.bank_zhifubao,
            R.drawable.bank1,
            R.drawable.bank2,
            R.drawable.bank3,
            R.drawable.bank4,
            R.drawable.bank5,
            R.drawable.bank6,
            R.drawable.bank7,
            R.drawable.bank8,
            R.drawable.bank9,
            R.drawable.bank10,
            R.drawable.bank11,
            R.drawable.bank12,
    };

    private List<String> mBankNameList;

    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank);
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    private void init() {
        tvTitle.setText("选择银行");

        // The adapter is built over this list, so row positions follow the order of
        // mBankNameArray.
        mBankNameList = Tools.getArrayList(mBankNameArray);

        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_bank, mBankNameList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The icon is picked by adapter position, not by the item string, so this relies
                // on the list keeping the array's original order with nothing filtered out.
                helper.setImageResource(R.id.img_bank_logo, mBankIconArray[helper.getAdapterPosition()]);
                helper.setText(R.id.tv_bank_name, item);
            }
        };
        rvBankList.setAdapter(mAdapter);

        rvBankList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onSimpleItemClick: " + position);
                Intent intent = new Intent();
                // Only the row index is returned; the caller maps it back to a name and icon with
                // its own arrays.
                intent.putExtra("bank_id", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
        }
    }
}
