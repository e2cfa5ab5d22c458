/*
 * Shows a list of faulty printers and hands that list back to the caller when the confirm text is
 * tapped. The list comes from the "result" extra when the caller supplies one; otherwise it is
 * fetched once from ApiAdmin.getErrorPrinterList. On confirm, whatever the adapter currently holds
 * is written back under the same "result" key with RESULT_OK. Because of this, a caller can pass
 * the previous result in again and get the same beans shown.
 */
package com.norbetro.print.ui.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.AdminSelectPrinterAdapter;
import com.norbetro.print.bean.admin.MaintainPrinterListResp;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiAdmin;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectPrinterActivity extends BaseActivity
{

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView  tvTitle;
    @BindView(R.id.rv_printer_list)
    YDVerticalRecycleView rvPrinterList;
    @BindView(R.id.tv_operation)
    TextView tvOperation;

    private AdminSelectPrinterAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_printer);

        ButterKnife.bind(this);

        tvTitle.setText("故障机器");
        tvOperation.setText("确定");

        mAdapter = new AdminSelectPrinterAdapter();

        rvPrinterList.setAdapter(mAdapter);

        // A launch without a "result" list fetches from the server. A launch with one shows those
        // beans as they are and makes no network call.
        if(getIntent() == null || getIntent().getSerializableExtra("result") == null)
        {
            loadPrinters();
        }
        else
        {
            // This unchecked cast needs the extra to be a serializable List of DataBean, such as
            // the ArrayList written on confirm below.
            List<MaintainPrinterListResp.DataBean> list = (List<MaintainPrinterListResp.DataBean>) getIntent().getSerializableExtra("result");
            mAdapter.setNewData(list);
        }
    }

    @Override
    protected void handleIntent(Intent intent)
    {

    }

    @OnClick({R.id.btn_back, R.id.tv_operation})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_operation:
                List<MaintainPrinterListResp.DataBean> list = mAdapter.getData();
                // The launching intent is reused as the reply, so its "result" extra is
                // overwritten with the adapter's current list. The cast throws ClassCastException
                // if that list is not an ArrayList.
                Intent data = getIntent();
                data.putExtra("result", (ArrayList) list);
                setResult(RESULT_OK,data);
                finish();
                break;
        }
    }

    private void loadPrinters()
    {
        showProgress();
        String url = ApiAdmin.getErrorPrinterList();

        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                // On a failed request only the progress indicator is cleared; the list stays empty
                // and no message is shown.
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id)
            {
                hideProgress();
                MaintainPrinterListResp bean = parseJson(response, MaintainPrinterListResp.class);
                // The adapter data is replaced only when the response parses and its result flag
                // is set; any other reply leaves the list unchanged.
                if(bean != null && bean.isResult())
                {
                    mAdapter.setNewData(bean.getData());
                }
            }
        });
    }
}
