/*
 * Decodes, turns, shrinks, filters and writes pictures as JPEG files, and sizes cover views. The
 * two background pipelines, compress and filterTextImageInIO, wrap the same steps in an RxJava
 * Observable. decodeSampled reads a downsampled bitmap, and rotate turns it by the EXIF angle from
 * getImageDegree (compress only). save writes the JPEG and recycles the bitmap it was given, so no
 * caller may use a bitmap after saving it. Work runs on the io scheduler and results arrive on the
 * main thread; compressImage only logs failures, while the filter also calls onError.
 */
package com.norbetro.print.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.norbetro.print.utils.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

public class ImageUtil {

    /**
     * Receives the compressed JPEG on the main thread; it is never called when compression fails.
     */
    public interface OnSingleImageCompressedListener {
        void onSuccess(File file);
    }

    public interface CompressListener {
        void success(File file);
    }

    /**
     * Both callbacks arrive on the main thread; onError follows any failure in decoding, filtering
     * or writing.
     */
    public interface MyOnFilterTextImageListener {
        void onSuccess(String destinationPath);

        void onError();
    }

    /**
     * Sizes a cover image to the screen width less marginAndPadding dp on each side, at 16:9. Rows
     * without a cover (the adapters' empty-view holders come here too) are left as they are.
     */
    public static void setImageWidthAndHeightForRl(View view, int marginAndPadding) {
        if (view == null) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        // The margin is converted from dp to px, rounded, and taken off both sides. E.g. a 1080 px
        // screen at density 3 with 12 dp gives 1080 - (int) 72.5 = 1008 px.
        int width = view.getResources().getDisplayMetrics().widthPixels - (int) (2 * marginAndPadding * density + 0.5f);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        // Integer arithmetic with the multiply first: 1008 * 9 / 16 = 567.
        params.height = width * 9 / 16;
        view.setLayoutParams(params);
    }

    public static void compressImage(String path, final OnSingleImageCompressedListener listener) {
        // The Subscription is not kept, so nothing here can cancel the work once it starts.
        compress(path).subscribe(listener::onSuccess, e -> Log.e("compressImage", e.toString()));
    }

    public static void compressImage(String path, final CompressListener listener) {
        compress(path).subscribe(listener::success, e -> Log.e("compressImage", e.toString()));
    }

    /**
     * Upright, at most 1280 px on the long side, JPEG quality 80, in the image temp folder. Runs
     * on the io scheduler and reports on the main thread.
     */
    private static Observable<File> compress(String path) {
        return Observable.just(path)
                .map(source -> {
                    // Decoding at reduced size comes first so the rotation works on the smaller
                    // bitmap; rotate recycles the decoded bitmap when it makes a new one.
                    Bitmap bitmap = rotate(decodeSampled(source, 1280), getImageDegree(source));
                    File file = new File(FileUtil.getImageTempDir(), System.currentTimeMillis() + ".jpg");
                    try {
                        save(bitmap, file, 80);
                    } catch (IOException e) {
                        // Wraps the checked IOException in a RuntimeException so it can leave the
                        // lambda and reach the subscriber's error handler.
                        throw Exceptions.propagate(e);
                    }
                    return file;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Makes a scanned page easier to read: grey scale, contrast stretched between the darkest and
     * lightest 1% of the pixels, then sharpened. The result goes to the scan temp folder. Runs on
     * the io scheduler and reports on the main thread.
     */
    public static void filterTextImageInIO(String path, final MyOnFilterTextImageListener listener) {
        Observable.just(path)
                .map(source -> {
                    Bitmap bitmap = decodeSampled(source, 2048);
                    Bitmap filtered = filterText(bitmap);
                    // Freed once filterText has copied its pixels into a new bitmap; save recycles
                    // filtered.
                    bitmap.recycle();
                    File file = new File(FileUtil.getTempDir(), "filter_" + System.currentTimeMillis() + ".jpg");
                    try {
                        save(filtered, file, 90);
                    } catch (IOException e) {
                        throw Exceptions.propagate(e);
                    }
                    return file.getPath();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> {
                    Log.e("filterTextImageInIO", e.toString());
                    listener.onError();
                });
    }

    /**
     * The clockwise rotation recorded in the picture's EXIF orientation, 0 when there is none.
     */
    public static int getImageDegree(String path) {
        try {
            // A missing tag reads as ORIENTATION_NORMAL; mirrored and transposed values fall to
            // default and give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Log.e("getImageDegree", e.toString());
            return 0;
        }
    }

    /**
     * Rewrites the picture at path turned by degree (and so without its EXIF rotation); returns
     * path.
     */
    public static String rotateImageByDegree(String path, int degree) {
        if (degree == 0) {
            return path;
        }
        // save recycles the rotated bitmap after writing at quality 100, which keeps the loss from
        // recompression lowest.
        Bitmap bitmap = rotate(BitmapFactory.decodeFile(path), degree);
        try {
            save(bitmap, new File(path), 100);
        } catch (IOException e) {
            Log.e("rotateImageByDegree", e.toString());
        }
        return path;
    }

    /**
     * Decodes the largest power-of-two subsample whose long side is at most maxSide, and throws
     * IllegalArgumentException when the file cannot be decoded; inside the Rx map that exception
     * reaches the error handler.
     */
    private static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles until the long side fits. E.g. 4000x3000 with maxSide 1280: 4000/1 and 4000/2 =
        // 2000 are too big, 4000/4 = 1000 fits, so the result is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        return bitmap;
    }

    /**
     * Returns the bitmap turned clockwise by degree; the input is consumed unless it comes back
     * unchanged.
     */
    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // createBitmap sizes the output to the rotated bounds, so 90 and 270 swap width and
        // height; filter true smooths the resampling.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the same object; recycling it then would destroy the result.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Replaces file with a JPEG at quality (0 to 100) and recycles the caller's bitmap, but only
     * after a successful write; when an IOException is thrown the bitmap is left alone.
     */
    private static void save(Bitmap bitmap, File file, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
    }

    private static Bitmap filterText(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int[] grey = new int[pixels.length];
        int[] histogram = new int[256];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Integer luma using the weights 0.299, 0.587 and 0.114 scaled by 1000. White gives
            // 255000 / 1000 = 255, so y always fits the 256-bin histogram.
            int y = (299 * ((p >> 16) & 0xff) + 587 * ((p >> 8) & 0xff) + 114 * (p & 0xff)) / 1000;
            grey[i] = y;
            histogram[y]++;
        }
        // Cuts off one percent at each end. With 1,000,000 pixels, low is the first level whose
        // running count passes 10,000.
        int low = percentile(histogram, pixels.length / 100);
        // The same search on the mirrored histogram finds the bright end; 255 minus its index
        // turns that back into a grey level.
        int high = 255 - percentile(reverse(histogram), pixels.length / 100);
        // At least 1, so a flat image where high <= low does not divide by zero.
        int range = Math.max(high - low, 1);
        for (int i = 0; i < grey.length; i++) {
            // Linear stretch. With low 30 and high 220, a grey of 125 becomes 95 * 255 / 190 =
            // 127; values outside the band are clamped to 0 or 255.
            grey[i] = clamp((grey[i] - low) * 255 / range);
        }

        // 3x3 sharpen: 5 * centre - the four neighbours; the border stays as stretched
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int v = grey[i];
                if (x > 0 && y > 0 && x < width - 1 && y < height - 1) {
                    // Reads neighbours from grey, which this loop never writes, so every sum uses
                    // unsharpened values. A pixel equal to its four neighbours keeps its value,
                    // since 5v - 4v = v.
                    v = clamp(5 * grey[i] - grey[i - 1] - grey[i + 1] - grey[i - width] - grey[i + width]);
                }
                pixels[i] = 0xff000000 | (v << 16) | (v << 8) | v;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    // the smallest value below which more than count pixels lie
    private static int percentile(int[] histogram, int count) {
        int sum = 0;
        for (int v = 0; v < 256; v++) {
            sum += histogram[v];
            if (sum > count) {
                return v;
            }
        }
        return 255;
    }

    /**
     * Mirrors the levels so that index 0 counts the brightest pixels.
     */
    private static int[] reverse(int[] histogram) {
        int[] reversed = new int[256];
        for (int v = 0; v < 256; v++) {
            reversed[v] = histogram[255 - v];
        }
        return reversed;
    }

    /**
     * Keeps values within 0..255 so that each shifted copy stays inside its own colour byte.
     */
    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
