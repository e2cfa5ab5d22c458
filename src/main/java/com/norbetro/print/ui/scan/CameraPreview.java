/*
 * Shows the camera preview through the legacy Camera API and paints a framing rectangle over it,
 * then crops each photo to that frame. The shape of the frame depends on mMode: a full band for
 * scanning, or a rounded frame of fixed width/height ratio with a mask around it. The surface
 * callbacks run the camera: surfaceCreated opens and configures it, surfaceChanged restarts the
 * preview, and surfaceDestroyed releases it. takePhoto saves the JPEG, and handleImg crops it on
 * an IO thread to mRectF, scaled to bitmap pixels, then hands the saved path to the listener on
 * the main thread. The static safeToTakePicture flag gates both capture and tap-to-focus.
 */
package com.norbetro.print.ui.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.snackbar.Snackbar;
import com.norbetro.print.activities.R;
import com.norbetro.print.utils.ColorUtil;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.file.FileUtil;
import com.norbetro.print.utils.image.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description:相机视图 注意surface跟view的大小
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final String TAG = "CameraPreview";
    /**
     * Static, so every instance shares it. It is set true each time a preview starts, and false
     * when a capture begins or the camera is released.
     */
    public static boolean safeToTakePicture = false;
    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * Frame in view pixels, rebuilt by the draw method onDraw picks. cropBitmap reads it, so a
     * photo is cut to whatever frame was drawn last.
     */
    private RectF mRectF;
    private RectF mRectFMask; //遮罩区域
    private Paint mPaint;
    /**
     * Read once in init. getBestPreviewSize uses mScreenHeight as the smallest acceptable preview
     * width, because camera sizes are landscape.
     */
    private int mScreenWidth, mScreenHeight;
    /**
     * Both bar heights are in dp and go through dp2px before use, e.g. 50 dp at density 3 is 150
     * px.
     */
    private static final int TOOL_BAR_HEIGHT = 50;
    /**
     * 底部功能区高度
     */
    private static final int BOTTOM_BAR_HEIGHT = 160;
    public static final float SCAN_RATIO = 5f / 6;
    /**
     * The frame height in drawIdCardRect is its width divided by this, e.g. 864 px wide gives
     * about 545 px tall.
     */
    public static final float ID_CARD_RATIO = 1.5851852F;
    /**
     * Used like ID_CARD_RATIO: 864 px wide gives about 634 px tall.
     */
    public static final float HOUSEHOLD_CARD_RATIO = 1.3619047F;

    public static final int MODE_SCAN = 0;
    public static final int MODE_ID_CARD = 1;
    public static final int MODE_HOUSEHOLD = 2;

    /**
     * Picks the frame onDraw paints and whether cropBitmap rounds the corners. It is changed only
     * through the switch2 methods.
     */
    private int mMode = MODE_SCAN;

    /**
     * 拍摄并保存图片的回调函数
     */
    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            File pictureFile = new File(FileUtil.getTempDir() + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                fos.write(data);
                fos.close();

            } catch (IOException e) {
                Log.i(TAG, "onPictureTaken: " + e.getMessage());
            }
            try {
                handleImg(pictureFile);
            } catch (Exception e) {
                Log.i(TAG, "onPictureTaken: " + e.getMessage());
                Snackbar snackbar = Snackbar.make(CameraPreview.this, e.getMessage(), Snackbar.LENGTH_LONG);
                TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.WHITE);
                snackbar.show();
            }
        }
    };

    /**
     * Each constructor calls init, so every inflation path registers the surface callback.
     */
    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraPreview(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mHolder = getHolder();
        // Without this registration the camera is never opened, because opening depends on
        // surfaceCreated.
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mPaint = new Paint();
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
        // SurfaceView skips onDraw by default. Clearing this flag lets the overlay frame be drawn.
        setWillNotDraw(false);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // attachCamera must run first: initCameraSetting returns at once while mCamera is null.
        attachCamera(holder);
        initCameraSetting();
        // A tap starts a one-shot autofocus only while the preview runs and no capture is pending.
        // Returning false leaves the touch unconsumed.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (safeToTakePicture) {//短时间内不能再次执行对焦
                    if (mCamera != null) {
                        mCamera.autoFocus(new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                if (success) {
                                    Log.i(TAG, "onAutoFocus: success");
                                } else {
                                    Log.i(TAG, "onAutoFocus: failed");
                                }
                            }
                        });
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }
        // stop preview before making changes
        try {
            // If mCamera is null, the resulting exception is caught here and the null check below
            // returns.
            mCamera.stopPreview();
        } catch (Exception e) {
            // tried to stop a non-existent preview
            e.printStackTrace();
        }
        // start preview with new settings
        try {
            if (mCamera == null) {
                return;
            }
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            // The preview is running again, so capture and tap focus are allowed.
            safeToTakePicture = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is freed whenever the surface goes away. The next surfaceCreated opens a new
        // one.
        releaseCamera();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is wiped before each frame so old overlays don't build up. Unknown modes fall
        // back to the scan band.
        clearCanvas(canvas);
        switch (mMode) {
            case MODE_SCAN:
                drawScanRect(canvas);
                break;
            case MODE_ID_CARD:
                drawIdCardRect(canvas);
                break;
            case MODE_HOUSEHOLD:
                drawHouseholdRegisterRect(canvas);
                break;
            default:
                drawScanRect(canvas);
                break;
        }
    }

    /**
     * 开启相机
     *
     * @param holder
     */
    private void attachCamera(SurfaceHolder holder) {
        try {
            // Reuses a camera already opened elsewhere, for instance by switchFlashLight.
            if (mCamera == null) {
                mCamera = getCameraInstance();
            }
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
                safeToTakePicture = true;
            }
        } catch (Exception e) {
            // Any failure is logged and the view stays without a preview, leaving
            // safeToTakePicture unchanged.
            Log.i(TAG, "surfaceCreated: " + e.getMessage());
        }
    }

    public Camera getCameraInstance() {
        Camera c = null;
        try {
            // Returns null after logging if the camera can't be opened, e.g. when another app
            // holds it.
            c = Camera.open(); // attempt to get a camera instance
        } catch (Exception e) {
            Log.i(TAG, "getCameraInstance: " + e.getMessage());
        }
        return c;
    }

    /**
     * 设置相机参数
     */
    private void initCameraSetting() {
        if (mCamera == null) {
            return;
        }
        // Picks the preview size closest to the screen ratio, then a picture size matched to it.
        // It turns output to portrait, enables continuous focus if supported, applies the
        // parameters and resizes the view to the preview's aspect.
        Camera.Parameters params = mCamera.getParameters();
        List<Camera.Size> allSupportedPreviewSize = params.getSupportedPreviewSizes();
        List<Camera.Size> allSupportedPictureSize = params.getSupportedPictureSizes();
        //获得最佳预览size
        Camera.Size bestPreviewSize = getBestPreviewSize(allSupportedPreviewSize);
        //获得最佳图片size
        Camera.Size bestPicSize = getBestPicSize(bestPreviewSize, allSupportedPictureSize);
        for (Camera.Size s : allSupportedPictureSize) {
            Log.i(TAG, "initCameraSetting:pictureSize " + s.height + "*" + s.width);
        }
        for (Camera.Size s : allSupportedPreviewSize) {
            Log.i(TAG, "initCameraSetting:previewSize " + s.height + "*" + s.width);
        }
        if (bestPicSize != null) {
            params.setPictureSize(bestPicSize.width, bestPicSize.height);
        }
        Log.i(TAG, "initCameraSetting: picSize.width=" + bestPicSize.width + ":picSize.height=" + bestPicSize.height);
        if (bestPreviewSize != null) {
            params.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
        }
        Log.i(TAG, "initCameraSetting: preSize.width=" + bestPreviewSize.width + ":preSize.height=" + bestPreviewSize.height);
        params.setRotation(90);
        params.set("rotation", 90);
        params.setJpegQuality(100);
        //设置连续聚焦
        if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        //使自动或连续聚焦停止
        mCamera.cancelAutoFocus();
        // Rotates only the on-screen preview. Photo orientation is handled by setRotation above
        // and by cropBitmap.
        mCamera.setDisplayOrientation(90);// 设置预览方向为竖屏
        // The preview is stopped around setParameters because the preview size can't change while
        // it runs.
        mCamera.stopPreview();
        mCamera.setParameters(params);
        mCamera.startPreview();
        //设置surfaceView和 view的宽高 为preview的宽高比
        int width = getWidth();
        // Camera sizes are landscape while the display is turned 90 degrees, so height = width ×
        // long/short. E.g. a view 1080 wide with a 1920x1080 preview becomes 1920 tall.
        int height = (int) (width * ((float) bestPreviewSize.width / bestPreviewSize.height));
        // The parent must be a FrameLayout, or this cast throws.
        FrameLayout.LayoutParams surviewParams = (FrameLayout.LayoutParams) getLayoutParams();
        surviewParams.width = width;
        surviewParams.height = height;
        setLayoutParams(surviewParams);
    }

    public void releaseCamera() {
        if (mCamera != null) {
            // The flag is cleared before release so taps and takePhoto stop touching the camera.
            // Nulling mCamera lets attachCamera open a fresh one.
            safeToTakePicture = false;
            mCamera.release(); // release the camera for other applications
            mCamera = null;
        }
    }

    public OnImageFilteredListener onImageFilteredListener;

    /**
     * 拍照
     */
    public void takePhoto(OnImageFilteredListener listener) {
        // Kept for handleImg's onNext, which reports the cropped file through it.
        onImageFilteredListener = listener;
        if (safeToTakePicture) {
            mCamera.takePicture(null, null, mPicture);
            // Blocks a second shot until handleImg restarts the preview.
            safeToTakePicture = false;
        } else {
            Snackbar snackbar = Snackbar.make(this, "拍照还没准备好，请稍后", Snackbar.LENGTH_SHORT);
            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * 裁剪
     *
     * @param file
     */
    private void handleImg(File file) throws Exception {
        // Cropping runs on an IO thread and results arrive on the main thread. Both success and
        // error restart the preview, which stops when a picture is taken, and re-enable capture.
        // Only errors raised while subscribing reach the caller's catch.
        Observable.just(file.getPath())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String picPath) {
                        return cropBitmap(picPath);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.i(TAG, "handleImg: " + throwable.getMessage());
                        if (mCamera != null) {
                            mCamera.stopPreview();
                            mCamera.startPreview();
                            safeToTakePicture = true;
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // Relies on takePhoto having set the listener before the picture was
                        // taken.
                        onImageFilteredListener.onImageFiltered(s);
                        mCamera.stopPreview();
                        mCamera.startPreview();
                        safeToTakePicture = true;
                        //拍摄完照片后重新开启手电筒
                        if (isFlashLightOn()) {
                            switchFlashLight(false);
                            switchFlashLight(true);
                        }
                    }
                });
    }

    /**
     * 裁剪图片
     *
     * @param picPath
     * @return
     */
    private String cropBitmap(String picPath) {

        // Reads the image's rotation degree, and rotateImageByDegree returns the path of an
        // upright copy.
        int degree = ImageUtil.getImageDegree(picPath);
        //进行标准化处理并更新角度
        picPath = ImageUtil.rotateImageByDegree(picPath, degree);
        //裁剪
        Bitmap source = null;
        // When picture and preview sizes match, the file is decoded as is. Otherwise it is scaled
        // to the preview size with width and height swapped for portrait, e.g. preview 1920x1080
        // gives a bitmap 1080 wide and 1920 tall.
        if (mCamera.getParameters().getPreviewSize().height == mCamera.getParameters().getPictureSize().height
                && mCamera.getParameters().getPreviewSize().width == mCamera.getParameters().getPictureSize().width) {
            source = BitmapFactory.decodeFile(picPath);
        } else {
            Bitmap old = BitmapFactory.decodeFile(picPath);
            source = ImageUtils.scale(old, mCamera.getParameters().getPreviewSize().height, mCamera.getParameters().getPreviewSize().width);
            old.recycle();
        }
        int expectX = (int) mRectF.left;
        int expectY = (int) mRectF.top;
        int expectRight = (int) mRectF.right;
        int expectBottom = (int) mRectF.bottom;
        //到总宽度缩放
        float radio = source.getWidth() / (float) ScreenUtils.getScreenWidth();
        int expectW = expectRight - expectX;
        // The rect is rescaled whenever the bitmap width differs from the screen width. Otherwise screen
        // coordinates are used as bitmap pixels unchanged.
        if (source.getWidth() != ScreenUtils.getScreenWidth()) {
            expectX = (int) (radio * (expectX));
            expectBottom = (int) (radio * (expectBottom));
            expectY = (int) (radio * (expectY));
            // Width is the scaled right edge minus the already truncated scaled left edge, so
            // right stays at radio × right.
            expectW = (int) (radio * (expectRight)) - expectX;
        }
        int expectH = expectBottom - expectY;
        Bitmap bmp;
        // Only ID-card mode gets rounded corners. createBitmap throws if the rect runs past the
        // source, and that error reaches onError.
        if (getMode() == MODE_ID_CARD) {
            bmp = createRoundBitmap(source, expectX, expectY, expectW, expectH);
        } else {
            bmp = Bitmap.createBitmap(source, expectX, expectY, expectW, expectH);
        }
        // The saved path is the value onNext passes to the listener.
        picPath = FileUtil.saveBitmap(bmp, FileUtil.getImageDir() + System.currentTimeMillis() + ".jpg");
        source.recycle();
        bmp.recycle();
        return picPath;
    }

    /**
     * Cuts out the region, then draws it as a shader into a white ARGB_4444 bitmap (4 bits per
     * channel) as a rounded rect of radius 20 px, so the corners stay white.
     */
    private Bitmap createRoundBitmap(Bitmap source, int x, int y, int width, int height) {
        Bitmap croppedBitmap = Bitmap.createBitmap(source, x, y, width, height);
        BitmapShader bitmapShader = new BitmapShader(croppedBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        Bitmap roundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(roundBitmap);
        canvas.drawColor(Color.WHITE);
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, 20f, 20f, paint);
        return roundBitmap;
    }

    /**
     * 获得最佳预览size
     *
     * @param sizes
     * @return
     */
    private Camera.Size getBestPreviewSize(List<Camera.Size> sizes) {
        // Returns null for a null list. An empty list throws on sizes.get(0) in the fallback.
        Camera.Size minSize = null;
        if (sizes == null)// 做个异常处理
        {
            return null;
        }
        float targetRatio = Tools.getScreenRatio(getContext());
        float minDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float ratio = (float) size.width / size.height;
            float diff = Math.abs(targetRatio - ratio);
            //避免图片过小
            if (diff < minDiff && size.width >= mScreenHeight) {
                minSize = size;
                minDiff = diff;
            }
        }
        if (minSize == null) {
            // Fallback when nothing is wide enough. minDiff is still MAX_VALUE, so the first size
            // is taken, and later sizes replace it only if they are at least as wide and closer in
            // ratio.
            minSize = sizes.get(0);
            for (Camera.Size size : sizes) {
                float ratio = (float) size.width / size.height;
                float diff = Math.abs(targetRatio - ratio);
                if (diff < minDiff && size.width >= minSize.width) {
                    minSize = size;
                    minDiff = diff;
                }
            }
        }
        return minSize;
    }

    /**
     * 获得最佳图片size
     *
     * @param sizes
     * @return
     */
    private Camera.Size getBestPicSize(Camera.Size previewSize, List<Camera.Size> sizes) {
        Camera.Size minSize = null;
        if (sizes == null)// 做个异常处理
        {
            return null;
        }
        float targetRatio = Tools.getScreenRatio(getContext());
        float minDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // An exact match with the preview wins at once, which lets cropBitmap skip scaling.
            if (size.width == previewSize.width && size.height == previewSize.height) {
                return size;
            }
            float ratio = (float) size.width / size.height;
            float diff = Math.abs(targetRatio - ratio);
            //避免图片过小
            if (diff < minDiff && size.width >= previewSize.width) {
                minSize = size;
                minDiff = diff;
            }
        }
        if (minSize == null) {
            minSize = sizes.get(0);
        }
        return minSize;
    }

    /**
     * 判断是否开启闪光灯
     *
     * @return
     */
    public boolean isFlashLightOn() {
        if (mCamera == null) {
            return false;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        String flashMode = parameters.getFlashMode();
        // Only torch mode counts as on. Other flash modes report false.
        if (TextUtils.equals(flashMode, Camera.Parameters.FLASH_MODE_TORCH)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 开关闪光灯
     */
    public void switchFlashLight(boolean open) {
        // May open the camera without starting a preview. attachCamera later reuses that instance.
        if (mCamera == null) {
            mCamera = getCameraInstance();
        }
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (open) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(parameters);
        } else {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        }
    }

    private void drawScanRect(Canvas canvas) {
        // A transparent stroke draws nothing visible. The point is to set mRectF to the band
        // between the bars, e.g. a 1080x2340 screen at density 3 gives (0, 150, 1080, 1860).
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5f);
        int topBar = ConvertUtils.dp2px(TOOL_BAR_HEIGHT);
        int bottomBar = ConvertUtils.dp2px(BOTTOM_BAR_HEIGHT);
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight() - topBar - bottomBar;
        mRectF = new RectF(0, topBar, width, topBar + height);
        canvas.drawRect(mRectF, mPaint);
    }

    private void drawIdCardRect(Canvas canvas) {
        mPaint.setColor(ColorUtil.YD_SCAN_RECT);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(5f);
        mPaint.setXfermode(srcOutMode);
        int screenWidth = ScreenUtils.getScreenWidth();
        // The frame is 80% of the screen width and centered, with its top four side margins down.
        // E.g. 1080 gives width 864, left 108, top 432, bottom about 977.
        float width = (float) (screenWidth * 0.8);
        float height = width / ID_CARD_RATIO;
        float left = (screenWidth - width) / 2;
        float top = left * 4;
        mRectF = new RectF(left, top, left + width, top + height);
        float rx = 20f;
        float ry = 20f;
        canvas.drawRoundRect(mRectF, rx, ry, mPaint);
        // drawMask keeps mPaint's SRC_OUT mode, so the mask's alpha is scaled by one minus the
        // frame's alpha. An opaque frame color therefore leaves a clear window.
        drawMask(canvas);
    }

    private void drawHouseholdRegisterRect(Canvas canvas) {
        mPaint.setColor(ColorUtil.YD_SCAN_RECT);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(5f);
        mPaint.setXfermode(srcOutMode);
        int screenWidth = ScreenUtils.getScreenWidth();
        float width = (float) (screenWidth * 0.8);
        float height = width / HOUSEHOLD_CARD_RATIO;
        float left = (screenWidth - width) / 2;
        // Same geometry as the ID-card frame. On a 1080 screen the bottom comes to about 1066.
        float top = left * 4;
        mRectF = new RectF(left, top, left + width, top + height);
        float rx = 20f;
        float ry = 20f;
        canvas.drawRoundRect(mRectF, rx, ry, mPaint);
        drawMask(canvas);
    }

    private void drawMask(Canvas canvas) {
        mPaint.setColor(ColorUtil.YD_SCAN_MASK);
        mPaint.setStyle(Paint.Style.FILL);
        int topBar = ConvertUtils.dp2px(TOOL_BAR_HEIGHT);
        int bottomBar = ConvertUtils.dp2px(BOTTOM_BAR_HEIGHT);
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight() - topBar - bottomBar;
        // Covers the same band as the scan rectangle, between the toolbar and the bottom bar.
        mRectFMask = new RectF(0, topBar, width, topBar + height);
        canvas.drawRect(mRectFMask, mPaint);
    }

    /**
     * 重新绘制画布
     *
     * @param canvas
     */
    private void clearCanvas(Canvas canvas) {
        //清空画布
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // CLEAR wipes the previous overlay. SRC is restored before the frame is drawn.
        canvas.drawPaint(mPaint);
        //重置模式
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // Calling invalidate during onDraw schedules another draw, so the overlay is repainted
        // continuously.
        invalidate();
    }

    /**
     * Field initializers run before the constructor bodies call init, so this is set before any
     * draw.
     */
    private PorterDuffXfermode srcOutMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

    public interface OnImageFilteredListener {
        /**
         * Receives the path of the saved cropped image, on the main thread.
         */
        void onImageFiltered(String imagePath);
    }

    public void switch2Scan() {
        mMode = MODE_SCAN;
        // postInvalidate works from any thread. mRectF changes only on the next onDraw, so a photo
        // taken before that redraw is cropped to the old frame.
        postInvalidate();
    }

    public void switch2IDCard() {
        mMode = MODE_ID_CARD;
        postInvalidate();
    }

    public void switch2Household() {
        mMode = MODE_HOUSEHOLD;
        postInvalidate();
    }

    /**
     * 获得当前是啥模式
     *
     * @return #{CameraPreview#MODE_ID_CARD,#CameraPreview#MODE_SCAN} etc...
     */
    public int getMode() {
        // Also read by cropBitmap on the IO thread to decide on rounded corners.
        return mMode;
    }
}
