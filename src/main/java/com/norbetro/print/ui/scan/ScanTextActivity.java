/*
 * Runs the scan screen from one list of pages, mFilterList. onCreate clears earlier scan pictures,
 * builds the thumbnail strip and draws document mode. Camera shots arrive through the takePhoto
 * callback and gallery picks through onActivityResult; both go through addPhoto. refreshPhotos
 * redraws the strip, the count and the ID card hints from the list after every change. "Next"
 * sends the list to the matching screen for a result, and that result replaces the list.
 */
package com.norbetro.print.ui.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.ybq.android.spinkit.SpinKitView;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.file.FilterItem;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.HtFileUtils;
import com.norbetro.print.utils.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Camera scanner. Three modes: a document (pages go to GeneratePdfActivity), an ID card (front and
 * back go to CreateCardPdfActivity) and another card (pages go to GeneratePdfActivity in its
 * "other card" mode). Photos come from the camera preview or from the gallery and collect in the
 * strip at the bottom; "next" hands them on, and the PDF history is one tap away.
 */
public class ScanTextActivity extends BaseActivity {

    /**
     * Front and back of an ID card.
     */
    private static final int MAX_ID_CARD_COUNT = 2;
    /**
     * Request codes are told apart in onActivityResult; a result under GENERATE_REQUEST_CODE or
     * CARD_REQUEST_CODE is handled the same way.
     */
    private static final int GENERATE_REQUEST_CODE = 1;
    private static final int CARD_REQUEST_CODE = 2;
    private static final int PICK_IMAGE_REQUEST_CODE = 3;

    @BindView(R.id.camera_surface_view)
    CameraPreview cameraSurfaceView;
    @BindView(R.id.rv_photo_list)
    RecyclerView rvPhotoList;
    @BindView(R.id.tv_next)
    Button tvNext;
    @BindView(R.id.img_btn_flash_light)
    ImageButton btnFlashLight;
    @BindView(R.id.btn_img)
    ImageButton btnImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rl_surface_view)
    RelativeLayout rlSurfaceView;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.progress)
    SpinKitView progressBar;
    @BindView(R.id.ic_scan_card_first)
    ImageView btnScanCardFirst;
    @BindView(R.id.ic_scan_card_second)
    ImageView btnScanCardSecond;
    @BindView(R.id.activity_camera)
    FrameLayout mActivityCamera;

    /**
     * Pages of the current scan, in the order they were added. onActivityResult assigns a new list
     * here rather than clearing this one, so code must read the field each time instead of keeping
     * a reference.
     */
    private ArrayList<FilterItem> mFilterList = new ArrayList<>();
    /**
     * Built in initPhotoList. It must exist before the first refreshPhotos, which calls setNewData
     * on it.
     */
    private BaseQuickAdapter<FilterItem, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_text);
        ButterKnife.bind(this);
        // Pictures of an earlier scan are not needed any more.
        FileUtil.clearScanCache();
        tvOperation.setText("PDF记录");

        // Must run before switchMode, because switchMode ends in refreshPhotos, which uses
        // mAdapter.
        initPhotoList();
        // If the preview already reports MODE_SCAN, the list is left alone; it is empty at this
        // point either way. The title and the strip are drawn in both cases.
        switchMode(CameraPreview.MODE_SCAN);
    }

    /**
     * Nothing is read from the launching intent; all state starts in onCreate.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.tv_next, R.id.img_btn_flash_light, R.id.btn_img, R.id.tv_operation, R.id.btn_back,
            R.id.img_btn_take_photo, R.id.rb_id_card, R.id.rb_scan, R.id.rb_other_card})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_operation:
                startActivity(new Intent(this, PdfHistoryActivity.class));
                break;
            case R.id.img_btn_flash_light:
                // The new state is the preview's own flash state inverted, so the button's
                // selected look always matches the camera rather than a local flag.
                boolean on = !cameraSurfaceView.isFlashLightOn();
                cameraSurfaceView.switchFlashLight(on);
                btnFlashLight.setSelected(on);
                break;
            case R.id.img_btn_take_photo:
                // In ID card mode a third page is refused here, before the camera is used.
                if (isIdCardFull()) {
                    return;
                }
                // This flag is static on CameraPreview, so it is shared by every preview instance.
                if (!CameraPreview.safeToTakePicture) {
                    showMsg("拍照还没准备好，请稍后");
                    return;
                }
                // The spinner stays visible until the image path comes back; the callback hides it
                // and then adds the page.
                progressBar.setVisibility(View.VISIBLE);
                cameraSurfaceView.takePhoto(new CameraPreview.OnImageFilteredListener() {
                    @Override
                    public void onImageFiltered(String imagePath) {
                        progressBar.setVisibility(View.GONE);
                        addPhoto(imagePath);
                    }
                });
                break;
            case R.id.btn_img:
                if (isIdCardFull()) {
                    return;
                }
                // The picked uri comes back in onActivityResult under PICK_IMAGE_REQUEST_CODE.
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickIntent, PICK_IMAGE_REQUEST_CODE);
                break;
            case R.id.rb_scan:
                switchMode(CameraPreview.MODE_SCAN);
                break;
            case R.id.rb_id_card:
                switchMode(CameraPreview.MODE_ID_CARD);
                break;
            case R.id.rb_other_card:
                switchMode(CameraPreview.MODE_HOUSEHOLD);
                break;
            case R.id.tv_next:
                if (mFilterList.isEmpty()) {
                    showMsg("请先拍摄或选择图片");
                    return;
                }
                Intent intent;
                // Both branches pass the whole list as a Serializable extra; the target screen
                // returns it under GeneratePdfActivity.PATH_LIST.
                if (cameraSurfaceView.getMode() == CameraPreview.MODE_ID_CARD) {
                    intent = new Intent(this, CreateCardPdfActivity.class);
                    intent.putExtra("toCreateCard", mFilterList);
                    startActivityForResult(intent, CARD_REQUEST_CODE);
                } else {
                    intent = new Intent(this, GeneratePdfActivity.class);
                    intent.putExtra(GeneratePdfActivity.PATH_LIST, mFilterList);
                    // Mode 2 makes an "other card" PDF; 0 a document.
                    intent.putExtra("mode", cameraSurfaceView.getMode() == CameraPreview.MODE_HOUSEHOLD ? CameraPreview.MODE_HOUSEHOLD : CameraPreview.MODE_SCAN);
                    startActivityForResult(intent, GENERATE_REQUEST_CODE);
                }
                break;
        }
    }

    /**
     * Changes the frame drawn over the preview; pages taken in another mode are dropped.
     */
    private void switchMode(int mode) {
        // Tapping the mode already shown keeps the pages; only an actual change of mode clears
        // them.
        if (mode != cameraSurfaceView.getMode()) {
            mFilterList.clear();
        }
        switch (mode) {
            case CameraPreview.MODE_ID_CARD:
                cameraSurfaceView.switch2IDCard();
                tvTitle.setText("身份证");
                break;
            case CameraPreview.MODE_HOUSEHOLD:
                cameraSurfaceView.switch2Household();
                tvTitle.setText("其他证件");
                break;
            default:
                cameraSurfaceView.switch2Scan();
                tvTitle.setText("文件扫描");
                break;
        }
        // Always redraws, because the title and the hints depend on the mode even when the list is
        // unchanged.
        refreshPhotos();
    }

    private boolean isIdCardFull() {
        // Full at two pages: once pages 0 and 1 exist, both the camera button and the gallery
        // button stop here.
        if (cameraSurfaceView.getMode() == CameraPreview.MODE_ID_CARD && mFilterList.size() >= MAX_ID_CARD_COUNT) {
            showMsg("身份证正反面已拍好，请点击下一步");
            return true;
        }
        return false;
    }

    private void addPhoto(String path) {
        FilterItem item = new FilterItem();
        item.setOriginalPath(path);
        mFilterList.add(item);
        refreshPhotos();
        // Scrolls to the page just added; with 3 pages that is position 2.
        rvPhotoList.scrollToPosition(mFilterList.size() - 1);
    }

    /**
     * Redraws the strip and the count; in ID card mode the hint shows which side comes next.
     */
    private void refreshPhotos() {
        // The adapter gets a copy, so later edits to mFilterList show only after the next
        // refreshPhotos.
        mAdapter.setNewData(new ArrayList<>(mFilterList));
        tvCount.setText(String.valueOf(mFilterList.size()));
        boolean idCard = cameraSurfaceView.getMode() == CameraPreview.MODE_ID_CARD;
        // The first-side hint shows while no page exists and the second-side hint after exactly
        // one. With two pages, or outside ID card mode, both hints are hidden.
        btnScanCardFirst.setVisibility(idCard && mFilterList.isEmpty() ? View.VISIBLE : View.GONE);
        btnScanCardSecond.setVisibility(idCard && mFilterList.size() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies a picked image into the scan folder, so the later screens can read it by path.
     */
    private String copyToScanDir(Uri uri) throws IOException {
        // The file name is the current millisecond plus .jpg, whatever the picked format.
        // getImageDir is joined without a separator, so it must end with one.
        String path = FileUtil.getImageDir() + System.currentTimeMillis() + ".jpg";
        // try-with-resources closes the stream even when the copy throws. The IOException reaches
        // onActivityResult, which shows a message.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            HtFileUtils.copy(in, new File(path));
        }
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_IMAGE_REQUEST_CODE:
                // A cancelled pick, or a result with no uri, adds nothing.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    try {
                        addPhoto(copyToScanDir(data.getData()));
                    } catch (IOException e) {
                        showMsg("图片读取失败");
                    }
                }
                break;
            case GENERATE_REQUEST_CODE:
            case CARD_REQUEST_CODE:
                // Both result codes read PATH_LIST, so CreateCardPdfActivity must return its pages
                // under that key too. Any other outcome empties the list.
                if (resultCode == RESULT_OK && data != null) {
                    // Back from the preview: keep the pages as edited there.
                    mFilterList = (ArrayList<FilterItem>) data.getSerializableExtra(GeneratePdfActivity.PATH_LIST);
                } else {
                    // The PDF was made (or every page removed): start a new scan.
                    mFilterList = new ArrayList<>();
                }
                // Redraws the count and hints for whichever list is now assigned.
                refreshPhotos();
                break;
        }
    }

    /**
     * The strip of thumbnails at the bottom.
     */
    private void initPhotoList() {
        mAdapter = new BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_scan_photo, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, FilterItem item) {
                ImageView ivPhoto = helper.getView(R.id.iv_photo);
                // Each thumbnail loads from the page's original path.
                Glide.with(ScanTextActivity.this).load(item.getOriginalPath()).into(ivPhoto);
            }
        };
        // A horizontal strip, matching the scrollToPosition in addPhoto.
        rvPhotoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvPhotoList.setAdapter(mAdapter);
    }
}
