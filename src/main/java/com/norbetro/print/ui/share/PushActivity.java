/*
 * Lets the user choose who receives a file push. handleIntent takes the file from the "file" extra
 * and the sender id from the current user. The phone number can be typed, picked from contacts
 * after a READ_CONTACTS check, filled by tapping a recent push loaded at start, or returned from
 * the full history screen. The next button is enabled only for 11 characters once spaces are
 * removed. Pressing it rejects the user's own number, asks the server whether the number is
 * registered and, if so, opens ConfirmPushAcitivty with the receiver's details and the file.
 */
package com.norbetro.print.ui.share;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.FileBean;
import com.norbetro.print.bean.JavaResponse;
import com.norbetro.print.bean.PushFile;
import com.norbetro.print.bean.UserResp;
import com.norbetro.print.presenter.impl.BasePresenterImpl;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.PermissionUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.view.base.WithDelEditText;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.manager.RequestPermissionDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PushActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_phone_num)
    WithDelEditText edPhoneNum;
    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.tvContacts)
    TextView tvContacts;
    @BindView(R.id.rv_push_history)
    YDVerticalRecycleView rvPushHistory;
    @BindView(R.id.tvMore)
    TextView tvMore;

    /**
     * Stays null until the first history response arrives; loadPushFiles then replaces it with a
     * fresh list and gives that list to the adapter.
     */
    List<PushFile> pushFiles;
    private BaseQuickAdapter<PushFile, BaseViewHolder> mAdapter;

    private String mFilePath;
    private String mFileId;
    private String mFileName;
    private String mPhoneNum;
    private String mUserId;
    private boolean mIsFromResume;

    /**
     * SELECT_CONTACT and SELECT_MORE route results in onActivityResult, while CONTACT_PERMISSION
     * routes onRequestPermissionsResult.
     */
    private static final int SELECT_CONTACT = 200;
    private static final int CONTACT_PERMISSION = 100;
    private static final int SELECT_MORE = 300;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        ButterKnife.bind(this);
        tvTitle.setText("文件推送");
        edPhoneNum.addTextChangedListener(new PhoneTextWatcher());

        // The adapter is built while pushFiles is still null; its rows arrive later through
        // setNewData in loadPushFiles.
        mAdapter = new BaseQuickAdapter<PushFile, BaseViewHolder>(R.layout.item_push_files,pushFiles) {
            @Override
            protected void convert(BaseViewHolder helper, PushFile item) {
                // The avatar field is a server-relative path, so the base URL is prepended before
                // showAvatar loads it.
                String url = UrlsDotNet.SERVER_URL + item.getUserAvatar();
                showAvatar(url, helper.getView(R.id.imgAvatar),1);
                helper.setText(R.id.tvNick,item.getUserNick());
                helper.setText(R.id.tvPhone,item.getUserPhone());
                helper.setText(R.id.tvTime, Tools.convertTimeToStr(item.getCreateTime()));
            }
        };
        rvPushHistory.setAdapter(mAdapter);
        rvPushHistory.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Before the history loads the list is null and the tap is ignored. Otherwise the
                // row's phone fills the field, which re-runs the length check that enables the
                // next button.
                if (pushFiles != null){
                    if (pushFiles.get(position) != null){
                        edPhoneNum.setText(pushFiles.get(position).getUserPhone());
                    }
                }
            }
        });

        loadPushFiles();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void handleIntent(Intent i) {
        // Without a file there is nothing to push, so the screen shows a message and closes.
        FileBean fileInfo = (FileBean)i.getSerializableExtra("file");
        mUserId = YDApplication.getCurrentUser().getUserId();
        if (fileInfo != null){
            mFileId = fileInfo.getFileId();
            mFileName = fileInfo.getFileName();
            mFilePath = fileInfo.getFileUrl();
            mIsFromResume = fileInfo.isFromResume();
        } else {
            showMsg("请重新选择文件");
            finish();
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_next,R.id.tvContacts,R.id.tvMore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                mPhoneNum = edPhoneNum.getText().toString();
                //去除空格
                mPhoneNum = mPhoneNum.replace(" ", "");
                // Matching the current user's name stops a push to one's own account before any
                // request is made.
                if (YDApplication.getCurrentUser().getUserName().equals(mPhoneNum)) {
                    showMsg(getString(R.string.can_not_push_yourself));
                } else {
                    isUserExist(mPhoneNum);
                }
                break;
            case R.id.tvContacts:
                // When PermissionUtil.checkSDK() is true the runtime permission is checked first;
                // otherwise the picker opens at once.
                if (PermissionUtil.checkSDK()){
                    int hasReadContactsPermission = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_CONTACTS);

                    String[] perms = {Manifest.permission.READ_CONTACTS};
                    if (hasReadContactsPermission == PackageManager.PERMISSION_GRANTED) {
                        openContact();
                    } else {
                        // The user's answer arrives in onRequestPermissionsResult under
                        // CONTACT_PERMISSION.
                        ActivityCompat.requestPermissions(this, perms , CONTACT_PERMISSION);
                    }
                } else {
                    openContact();
                }
                break;
            case R.id.tvMore:
                Intent intent = new Intent(PushActivity.this,PushHistoryActivity.class);
                // The history screen sends the chosen number back in the "phone" extra, handled
                // under SELECT_MORE.
                startActivityForResult(intent,SELECT_MORE);
                break;
        }
    }

    public void isUserExist(String phoneNum) {
        String url = UrlsDotNet.getCheckPhoneStateUrl(phoneNum);
        Log.i("url = ", url);
        getRequest(url, this, new BasePresenterImpl.OnStringResponse() {
            @Override
            public void onResponse(String response) {
                UserResp resp = parseJson(response, UserResp.class);
                // Only a ret of 1 with non-null data counts as a registered user. A reply that
                // fails to parse also falls through to the "not registered" message.
                if (resp != null && resp.getRet() == 1 && resp.getData() != null) {
                    Intent i = new Intent();
                    i.putExtra("fileReceiverUserName", resp.getData().getUser_name());
                    i.putExtra("fileReceiverNickName", resp.getData().getUser_nick());
                    i.putExtra("fileReceiverHeadImage", resp.getData().getUser_header_img());
                    i.putExtra("fileReceiverPhoneNumber", mPhoneNum);
                    // The sender and file ids travel with the receiver details.
                    // ConfirmPushAcitivty reads the file id and resume flag from here, but takes
                    // the sender id from the current user.
                    i.putExtra("userId", mUserId);
                    i.putExtra("fileId",mFileId);
                    i.putExtra("isFromResume",mIsFromResume);
                    i.setClass(PushActivity.this, ConfirmPushAcitivty.class);
                    startActivity(i);
                } else {
                    showMsg("该用户未注册");
                }
            }
        });
    }

    private void loadPushFiles(){
        showProgress();
        // PushHistoryActivity calls the same URL builder with Integer.MAX_VALUE as the second
        // argument; this screen passes 3 for its short list of recent pushes.
        String url = Urls.getPushFilesUrl(0,3);
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();
                        // A new list is made on every response, so a parse failure or a false
                        // result still leaves an empty, non-null list for the adapter and the
                        // row-tap check.
                        pushFiles = new ArrayList<>();
                        JavaResponse resp = parseJson(response, JavaResponse.class);
                        if (resp != null && resp.getResult()){
                            for (JsonElement json : resp.getList()){
                                PushFile file = new Gson().fromJson(json,PushFile.class);
                                pushFiles.add(file);
                            }
                        }
                        mAdapter.setNewData(pushFiles);

                      // The empty view is attached to the recycler's parent and stands in for the
                      // list whenever it has no rows.
                      mAdapter.setEmptyView(R.layout.empty_view_push_file,(ViewGroup)rvPushHistory.getParent());
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case SELECT_CONTACT:
                if (resultCode == RESULT_OK && data != null){
                    Uri contactData = data.getData();
                    // The picked URI points at one phone data row, whose "data1" column holds the
                    // number for that data kind.
                    Cursor cursor = getContentResolver().query(contactData,
                            null, null, null, null);

                    String phone =null;
                    if (cursor != null) {
                        // If the cursor returns several rows, the value from the last one is kept.
                        while (cursor.moveToNext()) {
                            phone = cursor.getString(cursor
                                    .getColumnIndex("data1"));
                        }
                        cursor.close();
                    }
                    if (phone != null){
                        // Dashes are removed so a hyphen-grouped number reduces to digits and can
                        // pass the 11-character check on the next button.
                        phone = phone.replaceAll("-","");

                        edPhoneNum.setText(phone);
                    }
                }
                break;
            case SELECT_MORE:
                if (resultCode == RESULT_OK){
                    String phone = data.getStringExtra("phone");
                    edPhoneNum.setText(phone);
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case CONTACT_PERMISSION:
                // A denial only shows a dialog saying contacts need the permission; the picker is
                // not opened and the request is not repeated.
                if (PermissionUtil.isPermissionsGranted(grantResults)) {
                    openContact();
                } else {
                    RequestPermissionDialog permissionDialog = new RequestPermissionDialog(this, this);
                    permissionDialog.setContent("你好，只有获取到联系人权限才能找到手机联系人！");
                    permissionDialog.show();
                }
                break;
        }
    }

    class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Length is counted without spaces, so an 11-digit number typed in three groups (13
            // characters with two spaces) still enables the button, while any other count disables
            // it.
            int phoneLength = edPhoneNum.getText().toString().replace(" ", "").length();
            if (phoneLength == 11) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void openContact(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        // Picking by the phone content type returns a URI for a single phone entry, which
        // onActivityResult queries under SELECT_CONTACT.
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, SELECT_CONTACT);
    }


}
