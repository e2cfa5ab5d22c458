/*
 * Builds a preview of one or two card photos stacked on a white canvas the size of the preview
 * view, then saves that composite as a JPEG and wraps it in a one-page PDF. handleIntent fills
 * mPathList. onCreate decodes the photos and registers a pre-draw listener that scales each one
 * with zoomImg and combines them through mergeBitmap into mBitmapFinish. The create button saves
 * mBitmapFinish to mFinishPath, and generatePdf reads that file, then opens the PDF history screen
 * and finishes. For a list of any other size nothing is decoded, mBitmapFinish stays null and the
 * create button only shows a wait message.
 */
package com.norbetro.print.ui.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.file.FilterItem;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.TimeUtil;
import com.norbetro.print.utils.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CreateCardPdfActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_operation)
    TextView mTvOperation;

    @BindView(R.id.iv_img_card)
    ImageView mIvImgCard;
    @BindView(R.id.tv_index_card)
    TextView mTvIndexCard;
    @BindView(R.id.btn_create_pdf_card)
    Button mBtnCreatePdfCard;
    @BindView(R.id.iv_first)
    ImageView mIvFirst;
    @BindView(R.id.iv_second)
    ImageView mIvSecond;
    /**
     * Cards to lay out; only sizes 1 and 2 produce a preview, and the back button returns the list
     * under "path_list".
     */
    private ArrayList<FilterItem> mPathList;
    private Bitmap mBitmapFirst;
    private Bitmap mBitmapSecond;
    /**
     * Composite shown in the preview; it is non-null only after a pre-draw pass has run, which is
     * what the create button checks.
     */
    private Bitmap mBitmapFinish;
    /**
     * Path of the JPEG saved from mBitmapFinish; generatePdf loads its image from here, so it must
     * be set before that call.
     */
    private String mFinishPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_card_pdf);
        ButterKnife.bind(this);
        mTvTitle.setText("预览");
        mTvOperation.setText("排序");
        mTvOperation.setTextColor(getResources().getColor(R.color.text_color_content_gray));

        // Scaling is deferred to pre-draw because zoomImg and mergeBitmap size everything from the
        // view's measured width and height, which are not known yet in onCreate.
        ViewTreeObserver viewTreeObserver = mIvImgCard.getViewTreeObserver();

        // mPathList must already be non-null here, filled by handleIntent from the "toCreateCard"
        // extra.
        if (mPathList.size() == 1) {
            mBitmapFirst = BitmapFactory.decodeFile(mPathList.get(0).getOriginalPath());
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener stays registered and returns true, so each pre-draw pass
                    // rebuilds the composite from the current measured size and lets drawing
                    // continue.
                    mBitmapFinish = mergeBitmap(zoomImg(mBitmapFirst));
                    mIvImgCard.setImageBitmap(mBitmapFinish);
                    return true;
                }
            });

        } else if (mPathList.size() == 2) {
            mBitmapFirst = BitmapFactory.decodeFile(mPathList.get(0).getOriginalPath());
            mBitmapSecond = BitmapFactory.decodeFile(mPathList.get(1).getOriginalPath());
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mBitmapFinish = mergeBitmap(zoomImg(mBitmapFirst), zoomImg(mBitmapSecond));
                    mIvImgCard.setImageBitmap(mBitmapFinish);
                    return true;
                }
            });
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        mPathList = (ArrayList<FilterItem>) intent.getSerializableExtra("toCreateCard");
    }

    /**
     * 按卡片比例缩放图片
     */
    public Bitmap zoomImg(Bitmap bgImage) {
        int width = bgImage.getWidth();
        int height = bgImage.getHeight();
        float cardWidth;
        float cardHeight;
        // Card width is the view width divided by 2.2, and the height is 0.63 of that width; a
        // view 1100 pixels wide gives 500 by 315.
        cardWidth = (float) (mIvImgCard.getMeasuredWidth() / 2.2);
        //缩放参数为上述比例
        Matrix matrix = new Matrix();
        cardHeight = (float) (cardWidth * 0.63);
        // Each axis is scaled separately, so the source aspect ratio is not kept; a 2000x1200
        // photo gets factors 0.25 and 0.2625 and comes out 500 by 315.
        matrix.postScale(cardWidth / width, cardHeight / height);
        // width,height 是原图的宽高，true表示支持过滤，防止缩放后图像失真
        return Bitmap.createBitmap(bgImage, 0, 0, width, height, matrix, true);
    }

    /**
     * 合成两张copy后的图片
     */
    private Bitmap mergeBitmap(Bitmap firstCard, Bitmap secondCard) {
        Paint mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        //创建新图片
        Bitmap newBitmap = Bitmap.createBitmap(mIvImgCard.getMeasuredWidth(), mIvImgCard.getMeasuredHeight(), firstCard.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        //背景填充为白色
        canvas.drawColor(Color.WHITE);
        //画图片
        if (mPathList.size() == 1) {
            canvas.drawBitmap(firstCard, (mIvImgCard.getMeasuredWidth() - firstCard.getWidth()) / 2, (mIvImgCard.getMeasuredHeight() - firstCard.getHeight() * 2) / 2, mPaint);
        } else if (mPathList.size() == 2) {
            // The two cards plus a 100-pixel gap form one block centred vertically; with a view
            // 1000 high and cards 315 high, the first top is (1000 - 630 - 100) / 2 = 135 and the
            // second starts at 135 + 315 + 100 = 550, leaving 135 below.
            canvas.drawBitmap(firstCard, (mIvImgCard.getMeasuredWidth() - firstCard.getWidth()) / 2, (mIvImgCard.getMeasuredHeight() - firstCard.getHeight() * 2 - 100) / 2, mPaint);
            // The x offset uses firstCard's width, which only holds because zoomImg makes both cards the
            // same size.
            canvas.drawBitmap(secondCard, (mIvImgCard.getMeasuredWidth() - firstCard.getWidth()) / 2, (mIvImgCard.getMeasuredHeight() - firstCard.getHeight() * 2 - 100) / 2 + firstCard.getHeight() + 100, mPaint);
        }
        return newBitmap;
    }

    /**
     * 合成单张copy后的图片
     */
    private Bitmap mergeBitmap(Bitmap card) {
        Paint mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        //创建新图片
        Bitmap newBitmap = Bitmap.createBitmap(mIvImgCard.getMeasuredWidth(), mIvImgCard.getMeasuredHeight(), card.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        //背景填充为白色
        canvas.drawColor(Color.WHITE);
        //画图片
        canvas.drawBitmap(card, (mIvImgCard.getMeasuredWidth() - card.getWidth()) / 2, (mIvImgCard.getMeasuredHeight() - card.getHeight() * 2) / 2, mPaint);
        return newBitmap;
    }

    /**
     * 创建PDF
     *
     * @throws IOException
     * @throws DocumentException
     */
    private void generatePdf() throws IOException, DocumentException {
        File file = new File(FileUtil.SCAN_PDF_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        String pdfpath = FileUtil.SCAN_PDF_DIR + "身份证" + ((TimeUtil.convertTimeToStr(System.currentTimeMillis(), "yyyyMMddHHmmss"))) + ".pdf";
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdfpath));
        document.open();
        Image img = Image.getInstance(mFinishPath);
        // scaler is the percentage at which the image would span the page width; a page 595 wide
        // and an image 1100 wide give about 54.1, and subtracting 5 points leaves about 49.1,
        // roughly 540 wide.
        float scaler = document.getPageSize().getWidth() * 100 / img.getWidth();
        img.scalePercent(scaler - 5);
        // 设置图像的边框颜色
        img.setBorderColor(BaseColor.BLACK);
        //设置图像是否居中
        img.setAlignment(Element.ALIGN_CENTER);
        document.add(img);
        document.close();
        startActivity(new Intent(this, PdfHistoryActivity.class));
        finish();
    }

    @OnClick({R.id.btn_back, R.id.btn_create_pdf_card})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_back:
                // Reuses the launching intent to hand the list back with RESULT_OK.
                intent = getIntent();
                intent.putExtra("path_list", mPathList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_create_pdf_card:
                if (mBitmapFinish != null) {
                    // The composite is written to the image directory under a
                    // millisecond-timestamp name and read back by generatePdf through mFinishPath.
                    mFinishPath = FileUtil.saveBitmap(mBitmapFinish, FileUtil.getImageDir() + System.currentTimeMillis() + ".jpg");
                    try {
                        generatePdf();
                    } catch (IOException e) {
                        // Failures are only printed, and the activity stays open.
                        e.printStackTrace();
                    } catch (DocumentException e) {
                        e.printStackTrace();
                    }
                } else {
                    showMsg("还没有准备好，请稍后");
                }
                break;
        }
    }
}
