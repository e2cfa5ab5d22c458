/*
 * Previews a list of page photos in a pager and writes all of them into one multi-page PDF. The
 * user can reorder pages in PdfSortActivity, crop one page with UCrop, or toggle a processed
 * filter version of a page. Each FilterItem keeps an original path, an optional filtered path and
 * a flag, and both the pager and the PDF use the filtered path when the flag is set. After any
 * change to the list or a path the pager gets a fresh adapter, and displayIndicator restores the
 * counter and position. The back button and back key return the current list under PATH_LIST with
 * RESULT_OK.
 */
package com.norbetro.print.ui.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;
import com.yalantis.ucrop.UCrop;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.ImgPreviewPagerAdapter;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.file.FilterItem;
import com.norbetro.print.component.HackyViewPager;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.file.FileUtil;
import com.norbetro.print.utils.image.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GeneratePdfActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.vp_img)
    HackyViewPager vpImg;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.btn_filter)
    CheckBox cbFilter;
    @BindView(R.id.progress)
    SpinKitView progressBar;

    /**
     * Pages in display and PDF order.
     */
    private ArrayList<FilterItem> mFilterList;

    public static final String PATH_LIST = "path_list";

    /**
     * displayIndicator reads the count from vpImg's own adapter, so the count stays right even
     * where a new adapter is set without updating this field.
     */
    private PagerAdapter mAdapter;

    private final int SORT_REQUEST_CODE = 1;

    /**
     * Page index taken when edit or filter is pressed; the crop result is written back to this
     * index, so it must still point at the cropped page when UCrop returns.
     */
    private int mCropPosition;

    private String mCropOutputPath = null;

    /**
     * Set from the "mode" extra with default 0; compared with CameraPreview.MODE_HOUSEHOLD to
     * choose the PDF name prefix and the page scale.
     */
    private int mMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_pdf);
        ButterKnife.bind(this);
        tvTitle.setText("预览");
        tvOperation.setText("排序");

        // mFilterList must already be filled by handleIntent, since the adapter is built from it
        // here.
        mAdapter = new ImgPreviewPagerAdapter(getSupportFragmentManager(), mFilterList);
        vpImg.setAdapter(mAdapter);
        vpImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                displayIndicator(i);
                // Keeps the checkbox in step with the page's flag on every swipe; the filter click
                // handler flips the flag but not the box.
                boolean showFilter = mFilterList.get(i).isShowFilter();
                cbFilter.setChecked(showFilter);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        displayIndicator(0);
    }


    @Override
    protected void handleIntent(Intent intent) {
        mFilterList = (ArrayList<FilterItem>) intent.getSerializableExtra(PATH_LIST);
        mMode = intent.getIntExtra("mode", 0);
    }

    /**
     * Item the filter button last toggled; it stays null until the first press on a page inside
     * the list.
     */
    private FilterItem mCurrentFilterItem = null;

    @OnClick({R.id.tv_operation, R.id.btn_back, R.id.btn_generate_pdf, R.id.btn_edit, R.id.btn_filter})
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.btn_back:
                intent = getIntent();
                intent.putExtra(PATH_LIST, mFilterList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_operation:
                intent = new Intent(GeneratePdfActivity.this, PdfSortActivity.class);
                intent.putExtra(PATH_LIST, mFilterList);
                startActivityForResult(intent, SORT_REQUEST_CODE);
                break;
            case R.id.btn_generate_pdf:
                try {
                    generatePdf();
                } catch (DocumentException e) {
                    e.printStackTrace();
                    showMsg("生成PDF失败，请重试");
                } catch (IOException e) {
                    e.printStackTrace();
                    showMsg("生成PDF失败，请重试");
                }
                break;
            case R.id.btn_edit:
                mCropPosition = vpImg.getCurrentItem();
                mCropOutputPath = FileUtil.getTempDir() + System.currentTimeMillis() + ".jpg";
                if (mCropPosition < mFilterList.size()) {
                    Uri imageUri = null;
                    // The crop starts from whichever version is on screen, and the result later
                    // replaces that same version.
                    if (mFilterList.get(mCropPosition).isShowFilter()) {
                        imageUri = Uri.fromFile(new File(mFilterList.get(mCropPosition).getFilterPath()));
                    } else {
                        imageUri = Uri.fromFile(new File(mFilterList.get(mCropPosition).getOriginalPath()));
                    }
                    Uri destinationUri = Uri.fromFile(new File(mCropOutputPath));
                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
                    options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
                    // Free-style crop lets the user drag the frame to any ratio.
                    options.setFreeStyleCropEnabled(true);
                    UCrop.of(imageUri, destinationUri).withOptions(options).start(this);
                } else {
                    Tools.makeToast(YDApplication.getInstance(), "图片不存在");
                }

                break;
            case R.id.btn_filter:
                mCropPosition = vpImg.getCurrentItem();
                if (mCropPosition < mFilterList.size()) {
                    mCurrentFilterItem = mFilterList.get(mCropPosition);
                }
                if (mCurrentFilterItem != null) {
                    // The flag is flipped before any processing, so the pager shows the filtered
                    // version once it is ready, and a failure must flip it back.
                    mCurrentFilterItem.setShowFilter(!mCurrentFilterItem.isShowFilter());
                    if (mCurrentFilterItem.isShowFilter()) {
                        // A filtered file is produced once per item and reused on later toggles;
                        // processing runs asynchronously, and the spinner stays visible until a
                        // callback arrives.
                        if (TextUtils.isEmpty(mCurrentFilterItem.getFilterPath())) {
                            progressBar.setVisibility(View.VISIBLE);
                            // Item and position are copied into finals so the callback updates the
                            // page that was pressed even if the user has swiped elsewhere.
                            final FilterItem filterItem = mCurrentFilterItem;
                            final int filterPosition = mCropPosition;
                            // 调用优化算法处理图片
                            ImageUtil.filterTextImageInIO(filterItem.getOriginalPath(), new ImageUtil.MyOnFilterTextImageListener() {
                                @Override
                                public void onSuccess(String destinationPath) {
                                    filterItem.setFilterPath(destinationPath);
                                    // A fresh adapter makes the pager reload the page images with
                                    // the new path, and displayIndicator then returns to the
                                    // processed page.
                                    vpImg.setAdapter(new ImgPreviewPagerAdapter(getSupportFragmentManager(), mFilterList));
                                    displayIndicator(filterPosition);
                                    progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    filterItem.setShowFilter(false);
                                    // The box is only unchecked while that page is still shown;
                                    // otherwise onPageSelected sets it from the reverted flag when
                                    // the page comes back.
                                    if (vpImg.getCurrentItem() == filterPosition) {
                                        cbFilter.setChecked(false);
                                    }
                                    showMsg("图片处理出现错误，请重试");
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            // The filtered file already exists, so only the pager is rebuilt to
                            // switch versions.
                            vpImg.setAdapter(new ImgPreviewPagerAdapter(getSupportFragmentManager(), mFilterList));
                            displayIndicator(mCropPosition);
                        }
                    } else {
                        vpImg.setAdapter(new ImgPreviewPagerAdapter(getSupportFragmentManager(), mFilterList));
                        displayIndicator(mCropPosition);
                    }
                } else {
                    showMsg("图像不存在");
                }

                // 首次开启锐化功能，需要弹出提示框
                showSharpenToast();
                break;
            default:
                break;
        }
    }

    /**
     * 根据照片生成PDF文件
     *
     * @throws IOException
     * @throws DocumentException
     */
    private void generatePdf() throws IOException, DocumentException {
        File file = new File(FileUtil.SCAN_PDF_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        String pdfPath;
        if (mMode == CameraPreview.MODE_HOUSEHOLD) {
            pdfPath = FileUtil.SCAN_PDF_DIR + "其他证件" + ((TimeUtil.convertTimeToStr(System.currentTimeMillis(), "yyyyMMddHHmmss"))) + ".pdf";
        } else {
            pdfPath = FileUtil.SCAN_PDF_DIR + "文件" + ((TimeUtil.convertTimeToStr(System.currentTimeMillis(), "yyyyMMddHHmmss"))) + ".pdf";
        }
        Document document = new Document();
        // The stream is opened outside the try so the catch can close it, delete the partial file
        // and rethrow; onClick then shows the retry message.
        FileOutputStream fos = new FileOutputStream(pdfPath);
        try {
            PdfWriter.getInstance(document, fos);
            document.open();
            Image img = null;
            for (int i = 0; i < mFilterList.size(); i++) {
                // Each page uses the version currently shown for that item.
                img = Image.getInstance(mFilterList.get(i).isShowFilter() ? mFilterList.get(i).getFilterPath() : mFilterList.get(i).getOriginalPath());
                if (mMode == CameraPreview.MODE_HOUSEHOLD) {
                    // scaleToFit keeps the aspect ratio within the box; A4 is 595 by 842 points,
                    // so this box is about 405 by 573 and the other one about 535.5 by 757.8.
                    img.scaleToFit(PageSize.A4.getWidth() * 0.68095f, PageSize.A4.getHeight() * 0.68095f);
                } else {
                    img.scaleToFit(PageSize.A4.getWidth() * 0.90f, PageSize.A4.getHeight() * 0.90f);
                }
                // The origin is the page's lower-left corner; a 2000x1500 photo fitted into the
                // 0.90 box becomes 535.5 by 401.6 and is placed at x = (595 - 535.5) / 2 = 29.75
                // and y = (842 - 401.6) / 2 = 220.2, which centres it.
                img.setAbsolutePosition((PageSize.A4.getWidth() - img.getScaledWidth()) / 2, (PageSize.A4.getHeight() - img.getScaledHeight()) / 2);
                document.add(img);
                document.newPage();
            }
            document.close();
        } catch (IOException | DocumentException e) {
            try {
                fos.close();
            } catch (IOException ignored) {
            }
            new File(pdfPath).delete();
            throw e;
        }
        // Reached only when every page was written; a failure leaves through the rethrow above.
        startActivity(new Intent(this, PdfHistoryActivity.class));
        finish();
    }

    private void displayIndicator(int i) {
        // The counter is 1-based, so for i = 0 with three pages the string gets 1 and 3. The pager
        // is also moved to i, which is why callers use this method to restore the position after
        // resetting the adapter.
        String text = getString(R.string.indicator, i + 1, vpImg.getAdapter().getCount());
        tvIndex.setText(text);
        vpImg.setCurrentItem(i);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SORT_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    mFilterList = (ArrayList<FilterItem>) data.getSerializableExtra(PATH_LIST);

                    // An empty list returned from sorting finishes the activity instead of showing
                    // an empty pager.
                    if (mFilterList.size() > 0) {
                        vpImg.setAdapter(new ImgPreviewPagerAdapter(getSupportFragmentManager(), mFilterList));
                        displayIndicator(0);
                    } else {
                        finish();
                    }
                }
                break;

            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        mCropOutputPath = resultUri.getPath();
                        // The cropped file replaces the path of the version that was shown and
                        // leaves the other version unchanged.
                        if (mFilterList.get(mCropPosition).isShowFilter()) {
                            mFilterList.get(mCropPosition).setFilterPath(mCropOutputPath);
                        } else {
                            mFilterList.get(mCropPosition).setOriginalPath(mCropOutputPath);
                        }
                        mAdapter = new ImgPreviewPagerAdapter(getSupportFragmentManager(), mFilterList);
                        vpImg.setAdapter(mAdapter);
                        vpImg.setCurrentItem(mCropPosition);
                        displayIndicator(mCropPosition);
                        // Cleared after use; the next edit press sets a new temp path.
                        mCropOutputPath = null;
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the current list under PATH_LIST with RESULT_OK, as the back button
        // does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            intent.putExtra(PATH_LIST, mFilterList);
            setResult(RESULT_OK, intent);
            finish();
        }
        return true;
    }

    /**
     * 弹出锐化功能说明
     */
    private void showSharpenToast() {
        AppConfigBean config = new AppConfigBean();
        boolean isShowSharpenToast = config.isShowSharpenToast();
        if (!isShowSharpenToast) {
            config.setShowSharpenToast(true);

            //得到按钮的高度和宽度
            int buttonHeight = cbFilter.getHeight();
            int buttonWidth = cbFilter.getWidth();

            SharpenToastPopupWindow popup = new SharpenToastPopupWindow(this);
            // Offsets are relative to the button's lower-left corner; for a 100x60 button x is -90
            // and y is -(120 + 10) = -130, so the popup's top sits 70 pixels above the button's
            // top and 90 pixels to its left.
            int x = (int) (-(buttonWidth * 0.9));
            int y = -(buttonHeight * 2 + 10);
            popup.showAsDropDown(cbFilter, x, y);
        }
    }

}
