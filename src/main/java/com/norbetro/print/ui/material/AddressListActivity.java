/*
 * Shows the user's delivery addresses from the material API and lets the user add, edit, delete,
 * mark one as default, or pick one and hand it back to the caller. The list is fetched in
 * onResume, so coming back from the edit screen always reloads it. Each request is tagged with
 * this activity, shows progress while it runs and, on a successful response, updates the adapter's
 * data in place. selectAddress returns the chosen item under the "data" extra with RESULT_OK and
 * closes the screen.
 */
package com.norbetro.print.ui.material;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.MaterialAddressAdapter;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.material.AddressListResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.api.ApiMaterial;
import com.norbetro.print.view.YDConfirmDialog;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class AddressListActivity extends BaseActivity implements MaterialAddressAdapter.OnItemButtonClickedListener
{
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.rv_address_list)
    YDVerticalRecycleView rvAddressList;

    /**
     * Holds the addresses shown in the list and reports each row's button presses back to this
     * activity through the listener interface.
     */
    private MaterialAddressAdapter mAdapter;

    @Override
    protected void handleIntent(Intent intent)
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        tvTitle.setText("收货地址");
        tvOperation.setText("添加");

        mAdapter = new MaterialAddressAdapter();
        // Registering this activity routes the default, edit, delete and select events to the
        // overrides below.
        mAdapter.setOnItemButtonClickedListener(this);
        rvAddressList.setAdapter(mAdapter);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading on every resume picks up addresses added or changed in EditAddressActivity,
        // since that screen is started without asking for a result.
        loadAddressList();
    }

    @OnClick({R.id.btn_back, R.id.tv_operation})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_back:
                // 统计
                UMStatsService.functionStats(this, "materiel_addresslist_back");
                finish();
                break;
            case R.id.tv_operation:
                // 统计
                UMStatsService.functionStats(this, "materiel_addresslist_add");
                // Started with no extras, so the edit screen gets no "data" item here, unlike in
                // edit().
                startActivity(new Intent(AddressListActivity.this, EditAddressActivity.class));
                break;
        }
    }

    @Override
    public void clickDefault(AddressListResp.DataBean item)
    {
        // 统计
        UMStatsService.functionStats(this, "materiel_addresslist_default");
        update2Default(item.getId());
    }

    @Override
    public void edit(AddressListResp.DataBean item)
    {
        // 统计
        UMStatsService.functionStats(this, "materiel_addresslist_edit");
        Intent intent = new Intent(AddressListActivity.this, EditAddressActivity.class);
        // The item goes under the same "data" key that selectAddress uses for its result.
        intent.putExtra("data", item);
        startActivity(intent);
    }

    @Override
    public void delete(final AddressListResp.DataBean item)
    {
        // 统计
        UMStatsService.functionStats(this, "materiel_addresslist_delete");
        YDConfirmDialog dialog = new YDConfirmDialog();
        // The delete request is sent only from the dialog's ok callback; dismissing the dialog
        // leaves the list untouched.
        dialog.message("确定要删除地址么？").show(getSupportFragmentManager()).setOnDialogClickListener(new YDConfirmDialog.DialogClickListener()
        {
            @Override
            public void ok()
            {
                deleteAddress(item);
            }
        });
    }

    @Override
    public void selectAddress(AddressListResp.DataBean item)
    {
        // Reuses the launching intent, so the caller gets back its own extras plus the chosen
        // address; DeliveryInfoActivity reads this "data" extra when the result is RESULT_OK.
        Intent intent = getIntent();
        intent.putExtra("data", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadAddressList()
    {
        showProgress();
        String url = ApiMaterial.getAddressList();
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id)
            {
                hideProgress();
                try
                {
                    // A parse failure or an unsuccessful response leaves the previous list on
                    // screen; any exception here is swallowed.
                    AddressListResp resp = parseJson(response, AddressListResp.class);
                    if (resp != null && resp.isResult())
                    {
                        mAdapter.setNewData(resp.getData());
                        // Supplies the layout the adapter uses for an empty list, attached to the
                        // RecyclerView's parent.
                        mAdapter.setEmptyView(R.layout.empty_view_material_address_list, (ViewGroup) rvAddressList.getParent());
                    }
                }
                catch (Exception ignored)
                {
                }
            }
        });
    }

    private void update2Default(final int addressId)
    {
        showProgress();
        String url = ApiMaterial.update2Default(addressId);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id)
            {
                hideProgress();
                CommonResponse resp = parseJson(response, CommonResponse.class);
                if (resp != null && resp.isResult())
                {
                    // The list is not fetched again; the local flags are rewritten so the matching
                    // id gets 1 and every other item 0. For example, ids 5, 7, 9 with addressId 7
                    // end up 0, 1, 0.
                    List<AddressListResp.DataBean> data = mAdapter.getData();
                    for (AddressListResp.DataBean item : data)
                    {
                        if (item.getId() == addressId)
                        {
                            item.setIsDefault(1);
                        }
                        else
                        {
                            item.setIsDefault(0);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void deleteAddress(final AddressListResp.DataBean item)
    {
        showProgress();
        String url = ApiMaterial.deleteAddress(item.getId());
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id)
            {
                hideProgress();
                CommonResponse resp = parseJson(response, CommonResponse.class);
                if (resp != null && resp.isResult())
                {
                    // Finds the row by looking up the same object the adapter handed to delete().
                    mAdapter.remove(mAdapter.getData().indexOf(item));
                    // Deleting any other address changes only the removed row, so no reload is
                    // needed.
                    if (item.getIsDefault() == 1)
                    {
                        // 删除的项是默认地址，刷新地址列表
                        loadAddressList();
                    }
                }
            }
        });
    }
}
