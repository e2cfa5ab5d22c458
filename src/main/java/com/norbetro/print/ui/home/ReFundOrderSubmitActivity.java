/*
 * Collects a refund request for an order, made of reason codes ticked in five checkboxes, a
 * free-text remark and up to four uploaded photos, and sends it to the server. onCreate restores
 * earlier values from Intent extras, with the reasons and image paths arriving as JSON arrays. The
 * click handler keeps the reasonType set in step with the boxes and swaps between the active and
 * disabled submit views. Each photo upload appends the server-returned path to imageUrls, which
 * also backs the photo strip's adapter. submitRefundOrder turns reasonType and imageUrls back into
 * JSON and closes the screen once the server answers with a true "result".
 */
package com.norbetro.print.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.SelectPhotoForRefundActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.base.YDHorizontalRecycleView;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

public class ReFundOrderSubmitActivity extends BaseActivity {

    /**
     * Keys for the Intent extras this screen reads; the reason-type and image extras are expected
     * to hold JSON array strings, the others plain values.
     */
    public static final String ORDER_ID = "order_id";
    public static final String REFUND_STATUS = "refund_status";
    public static final String REFUND_REASONTYPE = "refund_reason_type";
    public static final String REFUND_REMARK = "refund_remark";
    public static final String REFUND_FILE_NAME = "refund_file_name";
    public static final String REFUND_IMAGES = "refund_images";
    public static final String REFUND_ID = "refund_id";

    /**
     * Backed by the same imageUrls list, so every add or remove on that list is followed by
     * setNewData to refresh the strip.
     */
    BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @BindView(R.id.cb_kazhi)
    CheckBox ckKazhi;
    @BindView(R.id.cb_baizhi)
    CheckBox ckBaizhi;
    @BindView(R.id.cb_buqingxi)
    CheckBox ckBuqingxi;
    @BindView(R.id.cb_weichuzhi)
    CheckBox ckWeichuzhi;
    @BindView(R.id.cb_qita)
    CheckBox ckQita;
    @BindView(R.id.ed_remark)
    EditText edRemark;
    @BindView(R.id.rl_uploadImage)
    RelativeLayout rlUploadImage;
    @BindView(R.id.tv_refundsubmit)
    TextView tvRefundsubmit;
    @BindView(R.id.tv_refundsubmit_disabled)
    TextView tvRefundsubmitDisabled;
    @BindView(R.id.rv_photo_list)
    YDHorizontalRecycleView rvPhotoList;

    String orderId;
    /**
     * Reason codes currently ticked, one per checkbox: ckKazhi 1, ckBaizhi 2, ckBuqingxi 3,
     * ckWeichuzhi 4, ckQita 5. Being a set, each code is sent at most once.
     */
    Set<Integer> reasonType;
    String remark;
    String fileName;
    /**
     * Server-relative image paths; each is displayed by prefixing Urls.BASE_URL_2 and is submitted
     * as one JSON array.
     */
    List<String> imageUrls;
    /**
     * Adapter position of the thumbnail tapped most recently.
     */
    int mCropPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_submit);
        ButterKnife.bind(this);
        // Only a status of 3 starts with the active submit view; any other value, including the
        // default 0 when the extra is absent, starts with the disabled one.
        int refundStatus = getIntent().getIntExtra(REFUND_STATUS, 0);
        if (refundStatus == 3) {
            tvRefundsubmit.setVisibility(View.VISIBLE);
            tvRefundsubmitDisabled.setVisibility(View.GONE);
        } else {
            tvRefundsubmit.setVisibility(View.GONE);
            tvRefundsubmitDisabled.setVisibility(View.VISIBLE);
        }
        orderId = getIntent().getStringExtra(ORDER_ID);
        String reasonTypes = getIntent().getStringExtra(REFUND_REASONTYPE);
        // A missing or empty extra leaves an empty set, so reasonType is never null after
        // onCreate. For example, "[1,3]" ticks ckKazhi and ckBuqingxi and gives the set {1,3}.
        if (reasonTypes != null && !"".equals(reasonTypes)) {
            reasonType = new HashSet<>(JSON.parseArray(reasonTypes, Integer.class));
            if (reasonType.size() != 0) {
                if (reasonType.contains(1)) {
                    ckKazhi.setChecked(true);
                }
                if (reasonType.contains(2)) {
                    ckBaizhi.setChecked(true);
                }
                if (reasonType.contains(3)) {
                    ckBuqingxi.setChecked(true);
                }
                if (reasonType.contains(4)) {
                    ckWeichuzhi.setChecked(true);
                }
                if (reasonType.contains(5)) {
                    ckQita.setChecked(true);
                }
            }
        } else {
            reasonType = new HashSet<>();
        }
        remark = getIntent().getStringExtra(REFUND_REMARK);
        fileName = getIntent().getStringExtra(REFUND_FILE_NAME);
        edRemark.setText(remark);
        String images = getIntent().getStringExtra(REFUND_IMAGES);
        // Always ends as a mutable ArrayList, because uploads append to it and the delete button
        // removes from it.
        if (images != null && !"".equals(images)) {
            imageUrls = new ArrayList<>(JSON.parseArray(images, String.class));
        } else {
            imageUrls = new ArrayList<>();
        }

        // The strip stays hidden while there are no photos; the upload handler shows it again
        // after a successful upload.
        if (imageUrls.size() == 0) {
            rvPhotoList.setVisibility(View.GONE);
        } else {
            rvPhotoList.setVisibility(View.VISIBLE);
        }

        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_refund_image, imageUrls) {
            @Override
            protected void convert(final BaseViewHolder holder, String url) {
                Glide.with(ReFundOrderSubmitActivity.this).load(Urls.BASE_URL_2 + url).into((ImageView) holder.getView(R.id.img_filter_img));
                holder.getView(R.id.img_delete_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, so the right entry
                        // goes even after earlier deletions have shifted the items.
                        imageUrls.remove(holder.getAdapterPosition());
                        mAdapter.setNewData(imageUrls);

                        if (imageUrls.size() == 0) {
                            rvPhotoList.setVisibility(View.GONE);
                        }
                    }
                });
                holder.getView(R.id.img_filter_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCropPosition = holder.getAdapterPosition();
                    }
                });
            }
        };
        mAdapter.openLoadAnimation(2);
        rvPhotoList.setAdapter(mAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN, and always passes the event on to super so normal touch
        // handling still runs.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch falls strictly outside its
     * window bounds. For example, an EditText at (100,200) sized 300x80 spans x 100–400 and y
     * 200–280, so a tap at (50,250) hides the keyboard while one at (150,250) keeps it.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view without a window token has no keyboard to hide, so nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Stops with a prompt when no reason is ticked. Otherwise the remark is re-read from the text
     * field so edits made after onCreate are sent, and the reasons and images go as JSON arrays
     * ({1,3} becomes "[1,3]"). fileName is passed through unchanged from the extras.
     */
    public void submitRefundOrder() {
        if (reasonType.size() == 0) {
            showMsg("请勾选故障类型");
            return;
        }
        String uid = YDApplication.getCurrentUser().getUserId();
        String subTypes = JSON.toJSONString(reasonType);
        String files = JSON.toJSONString(imageUrls);
        remark = edRemark.getText().toString();
        String url = Urls.submitRefundOrder(uid, orderId, remark, fileName, subTypes, files);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // The screen closes only when the reply parses to an object whose "result" is
                // true; any other reply shows a failure prompt and leaves the form open for
                // another try.
                JSONObject result = JSON.parseObject(response);
                if (result != null && result.getBooleanValue("result")) {
                    showMsg("提交成功");
                    finish();
                } else {
                    showMsg("提交失败");
                }
            }
        });
    }

    private void showTakePhotoDialog() {
        Intent intent = new Intent(this, SelectPhotoForRefundActivity.class);
        // onActivityResult matches this same 211 request code to recognise the picker's reply.
        startActivityForResult(intent, 211);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 211 && resultCode == RESULT_OK) {
            // Only the first picked path is uploaded, so each pick adds at most one image.
            List<String> paths = Matisse.obtainPathResult(data);
            uploadImage(paths.get(0));
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(String path) {
        // The progress indicator stays up until either callback hides it.
        showProgress();
        String url = Urls.getUploadRefundImageUrl(YDApplication.getCurrentUser().getUserId());
        // This local name shadows the fileName field, so the value later sent by submitRefundOrder
        // is untouched. The current-millis prefix gives each upload its own file name.
        String fileName = System.currentTimeMillis() + ".jpg";
        OkHttpUtils.post().addFile("file", fileName, new File(path)).url(url).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("uploadImage", e.toString());
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            JSONObject result = JSONObject.parseObject(response);
                            if (result != null && result.getBooleanValue("result")) {
                                showMsg("上传成功");
                                // The "data" string is the relative path that the strip displays
                                // and that submitRefundOrder later sends.
                                String imgUrl = result.getString("data");
                                imageUrls.add(imgUrl);
                                mAdapter.setNewData(imageUrls);

                                rvPhotoList.setVisibility(View.VISIBLE);
                            } else {
                                showMsg("上传失败");
                            }
                        } else {
                            showMsg("上传失败");
                        }
                        hideProgress();
                    }
                });
    }

    /**
     * Nothing is done here; the extras are read once, in onCreate.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * A CheckBox's checked state has already flipped when this runs, so isChecked gives the new
     * state. Each checkbox case adds or removes its own code and then refreshes the submit views.
     */
    @OnClick({R.id.btn_back, R.id.tv_refundsubmit, R.id.cb_kazhi, R.id.cb_baizhi, R.id.cb_buqingxi, R.id.cb_weichuzhi, R.id.cb_qita, R.id.rl_uploadImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_qita:
                if (ckQita.isChecked()) {
                    if (!reasonType.contains(5)) {
                        reasonType.add(5);
                    }
                } else {
                    reasonType.remove(5);
                }
                doEnable();
                break;
            case R.id.cb_weichuzhi:
                if (ckWeichuzhi.isChecked()) {
                    if (!reasonType.contains(4)) {
                        reasonType.add(4);
                    }
                } else {
                    reasonType.remove(4);
                }
                doEnable();
                break;
            case R.id.cb_buqingxi:
                if (ckBuqingxi.isChecked()) {
                    if (!reasonType.contains(3)) {
                        reasonType.add(3);
                    }
                } else {
                    reasonType.remove(3);
                }
                doEnable();
                break;
            case R.id.cb_baizhi:
                if (ckBaizhi.isChecked()) {
                    if (!reasonType.contains(2)) {
                        reasonType.add(2);
                    }
                } else {
                    reasonType.remove(2);
                }
                doEnable();
                break;
            case R.id.cb_kazhi:
                if (ckKazhi.isChecked()) {
                    if (!reasonType.contains(1)) {
                        reasonType.add(1);
                    }
                } else {
                    reasonType.remove(1);
                }
                doEnable();
                break;
            case R.id.rl_uploadImage:
                // At most four images: with four already in the list, the picker isn't opened.
                if (imageUrls.size() >= 4) {
                    showMsg("最多上传4张图片");
                    return;
                }
                showTakePhotoDialog();
                break;
            case R.id.tv_refundsubmit:
                submitRefundOrder();
                break;
            case R.id.btn_back:
                ReFundOrderSubmitActivity.this.finish();
                break;
        }
    }

    /**
     * Once any box has been toggled, the submit views follow only whether a reason is ticked, no
     * longer the initial refund status.
     */
    private void doEnable() {
        if (reasonType.size() == 0) {
            tvRefundsubmitDisabled.setVisibility(View.VISIBLE);
            tvRefundsubmit.setVisibility(View.GONE);
        } else {
            tvRefundsubmitDisabled.setVisibility(View.GONE);
            tvRefundsubmit.setVisibility(View.VISIBLE);
        }
    }
}
