/*
 * Adds a new delivery address or edits an existing one, then saves it to the server with a GET
 * request. An address passed in the intent puts the screen in edit mode and fills the fields;
 * without one, the form starts empty in add mode. Region picking is delegated to
 * SelectSchoolActivity, and the chosen ids come back through onActivityResult. Text watchers keep
 * the save button's enabled state and colour in step with the form. Saving, or leaving through the
 * back button with unsaved changes and confirming, calls addAddress or editAddress; both finish
 * the screen only when the server reports success.
 */
package com.norbetro.print.ui.material;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.material.AddressListResp;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.account.info.SelectSchoolActivity;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.ColorUtil;
import com.norbetro.print.utils.api.ApiMaterial;
import com.norbetro.print.view.YDConfirmDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name_value)
    EditText etNameValue;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone_value)
    EditText etPhoneValue;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_value)
    TextView tvAddressValue;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.switch_2_default)
    Switch switch2Default;

    /**
     * The address being edited, or null in add mode; every mode branch below checks this field.
     */
    private AddressListResp.DataBean mAddressInfo;

    /**
     * Region ids sent to the server; in add mode both stay 0 until a region is picked, and
     * checkChange treats 0 and 0 as nothing chosen.
     */
    private int mProvinceId, mCityId;
    /**
     * Set only from the picker result and used only to build the region label; edit mode shows the
     * stored names instead.
     */
    private String mProvinceName, mCityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);

        // The "data" extra decides the mode for the rest of the activity's life.
        mAddressInfo = (AddressListResp.DataBean) getIntent().getSerializableExtra("data");
        if (mAddressInfo != null) {
            tvTitle.setText("编辑地址");
            etNameValue.setText(mAddressInfo.getUserName());
            etPhoneValue.setText(mAddressInfo.getPhone());
            tvAddressValue.setText(mAddressInfo.getProvinceName() + mAddressInfo.getCityName());
            etAddressDetail.setText(mAddressInfo.getAddressInfo());
            switch2Default.setChecked(mAddressInfo.getIsDefault() == 1);

            // Copied from the record so that checkChange can spot a changed region and saving
            // resends the old ids if the user never opens the picker.
            mProvinceId = mAddressInfo.getProvinceId();
            mCityId = mAddressInfo.getCityId();

        } else {
            tvTitle.setText("添加收货地址");
            // The fields are still empty here, so this disables and greys the save button before
            // the user types anything.
            checkInput();
        }

        // The watchers are attached after the fields are prefilled, so the setText calls above do
        // not trigger checkInput.
        etNameValue.addTextChangedListener(new MyTextWatcher());
        etPhoneValue.addTextChangedListener(new MyTextWatcher());
        tvAddressValue.addTextChangedListener(new MyTextWatcher());
        etAddressDetail.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2002 matches the request code used when the region picker is started in onViewClicked.
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            // If an extra is missing, the fallback ids 39 and 40 are stored instead of 0.
            mProvinceId = data.getIntExtra("province_id", 39);
            mCityId = data.getIntExtra("city_id", 40);
            mProvinceName = data.getStringExtra("province_NAME");
            mCityName = data.getStringExtra("city_name");
            // This label change fires the watcher on tvAddressValue, so the save button is checked
            // again.
            tvAddressValue.setText(mProvinceName + mCityName);

            // Moves focus to the first still-empty field in the order name, phone, detail; if all
            // are filled, focus stays where it was.
            if (TextUtils.isEmpty(etNameValue.getText().toString())) {
                etNameValue.requestFocus();
            } else if (TextUtils.isEmpty(etPhoneValue.getText().toString())) {
                etPhoneValue.requestFocus();
            } else if (TextUtils.isEmpty(etAddressDetail.getText().toString())) {
                etAddressDetail.requestFocus();
            }

        }
    }

    @OnClick({R.id.btn_back, R.id.tv_operation, R.id.switch_2_default, R.id.tv_address_value})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back is routed through checkChange so that unsaved edits prompt a dialog instead
                // of being dropped.
                checkChange();
                break;
            case R.id.tv_operation:
                UMStatsService.functionStats(this, "materiel_address_save");
                // The same button adds or updates, depending on whether an existing record was
                // passed in.
                if (mAddressInfo != null) {
                    editAddress();
                } else {
                    addAddress();
                }
                break;
            case R.id.switch_2_default:
                //设为默认地址
                UMStatsService.functionStats(this, "materiel_address_default");
                break;
            case R.id.tv_address_value:
                Intent intent = new Intent(this, SelectSchoolActivity.class);
                intent.putExtra("step", 2);
                startActivityForResult(intent, 2002);
                break;
        }
    }

    /**
     * Decides whether leaving needs confirmation: in edit mode any field that differs from the
     * record counts as a change, and in add mode any non-empty field, a checked switch or a picked
     * region does.
     */
    private void checkChange() {
        String userName = etNameValue.getText().toString();
        String phone = etPhoneValue.getText().toString();
        String addressName = etAddressDetail.getText().toString();
        int isDefault = (switch2Default.isChecked()) ? 1 : 0;

        if (mAddressInfo != null) {
            // The region is compared by id, not by label, so picking the same province and city
            // again counts as unchanged.
            if (TextUtils.equals(userName, mAddressInfo.getUserName()) &&
                    TextUtils.equals(phone, mAddressInfo.getPhone()) &&
                    mProvinceId == mAddressInfo.getProvinceId() &&
                    mCityId == mAddressInfo.getCityId() &&
                    TextUtils.equals(addressName, mAddressInfo.getAddressInfo()) &&
                    isDefault == mAddressInfo.getIsDefault()) {
                finish();
            } else {
                showConfirmDialog();
            }
        } else {
            if (TextUtils.isEmpty(userName) &&
                    TextUtils.isEmpty(phone) &&
                    TextUtils.isEmpty(addressName) &&
                    isDefault == 0 &&
                    mProvinceId == 0 && mCityId == 0) {
                finish();
            } else {
                showConfirmDialog();
            }
        }
    }

    /**
     * OK saves through the same path as the save button, and cancel discards the edits and closes
     * the screen.
     */
    private void showConfirmDialog() {
        new YDConfirmDialog()
                .message("是否保存页面信息")
                .show(getSupportFragmentManager())
                .setDialogButtonClickListener(new YDConfirmDialog.DialogButtonClickListener() {
                    @Override
                    public void ok() {
                        if (mAddressInfo != null) {
                            editAddress();
                        } else {
                            addAddress();
                        }
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
    }

    /**
     * Reads the form before validating, so the request carries exactly what was checked; invalid
     * input shows a prompt and sends nothing.
     */
    private void addAddress() {
        String userName = etNameValue.getText().toString();
        String phone = etPhoneValue.getText().toString();
        String addressName = etAddressDetail.getText().toString();
        int isDefault = (switch2Default.isChecked()) ? 1 : 0;

        if (!checkInputIsValid()) {
            showMsg("请完善地址信息");
            return;
        }

        showProgress();
        // The address fields are passed to ApiMaterial.addAddress, which returns the request URL
        // used by the GET call below.
        String url = ApiMaterial.addAddress(userName,
                phone,
                mProvinceId,
                mCityId,
                addressName,
                isDefault);
        // The request is tagged with this activity through OkHttpUtils.
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only hides the progress indicator; the form stays open and the
                // user can save again.
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                CommonResponse res = parseJson(response, CommonResponse.class);
                // The screen closes only on a parsed, successful result; a failed result shows the
                // server's message, and a null parse result shows nothing.
                if (res != null && res.isResult()) {
                    showMsg("保存成功");
                    finish();
                } else if (res != null) {
                    showMsg(res.getMsg());
                }
            }
        });
    }

    /**
     * Same flow as addAddress, but it also sends the record id; it is called only when
     * mAddressInfo is non-null, so getId is safe here.
     */
    private void editAddress() {
        String userName = etNameValue.getText().toString();
        String phone = etPhoneValue.getText().toString();
        String addressName = etAddressDetail.getText().toString();
        int isDefault = (switch2Default.isChecked()) ? 1 : 0;

        if (!checkInputIsValid()) {
            showMsg("请完善地址信息");
            return;
        }

        showProgress();
        String url = ApiMaterial.editAddressInfo(mAddressInfo.getId(),
                userName,
                phone,
                mProvinceId,
                mCityId,
                addressName,
                isDefault);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                CommonResponse res = parseJson(response, CommonResponse.class);
                if (res != null && res.isResult()) {
                    showMsg("保存成功");
                    finish();
                } else if (res != null) {
                    showMsg(res.getMsg());
                }
            }
        });
    }

    /**
     * Drives the save button's state and runs on every field edit; it uses the same conditions as
     * checkInputIsValid.
     */
    private void checkInput() {
        String userName = etNameValue.getText().toString();
        String phone = etPhoneValue.getText().toString();
        String address = tvAddressValue.getText().toString();
        String addressDetail = etAddressDetail.getText().toString();

        // The phone number must pass RegexUtils.isMobileSimple, while the other three fields only
        // need to be non-empty. The region is checked through its label text, not through the
        // stored ids.
        if (!TextUtils.isEmpty(userName) && RegexUtils.isMobileSimple(phone) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(addressDetail)) {
            tvOperation.setClickable(true);
            tvOperation.setTextColor(ColorUtil.YD_COLOR_BLUE);
        } else {
            tvOperation.setClickable(false);
            tvOperation.setTextColor(ColorUtil.YD_COLOR_GRAY);
        }
    }

    /**
     * A last check before sending, because dialog OK can call save while the button is disabled.
     */
    private boolean checkInputIsValid() {
        String userName = etNameValue.getText().toString();
        String phone = etPhoneValue.getText().toString();
        String address = tvAddressValue.getText().toString();
        String addressDetail = etAddressDetail.getText().toString();

        return (!TextUtils.isEmpty(userName)
                && RegexUtils.isMobileSimple(phone)
                && !TextUtils.isEmpty(address)
                && !TextUtils.isEmpty(addressDetail));
    }

    /**
     * The watcher holds no state, so each field gets its own instance and every edit simply
     * recomputes the button state.
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkInput();
        }
    }
}
