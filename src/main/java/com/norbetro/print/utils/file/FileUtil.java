/*
 * Manages the app's folders under external storage for scan temp files, scan images, scan PDFs and
 * temp images, and saves, lists and deletes files there. The dir getters create their folder
 * before returning its fixed path, and the clear methods delete recursively through deleteAll.
 * saveBitmap writes a JPEG and then recycles the bitmap, while saveFile writes into internal files
 * storage and leaves the bitmap usable. showFileIcons picks an icon by extension.
 */
package com.norbetro.print.utils.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.norbetro.print.activities.R;
import com.norbetro.print.bean.LocalFileBean;
import com.norbetro.print.utils.Tools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
    /**
     * These paths are built once, at class load, from the external storage root at that moment.
     */
    private static final String SCAN_TEMP_DIR = Environment.getExternalStorageDirectory().getPath() + "/YinLe/scan/temp/";
    private static final String SCAN_IMG_DIR = Environment.getExternalStorageDirectory().getPath() + "/YinLe/scan/image/";
    public static final String SCAN_PDF_DIR = Environment.getExternalStorageDirectory().getPath() + "/YinLe/scan/pdf/";
    public static final String IMAGE_TEMP_DIR = Environment.getExternalStorageDirectory().getPath() + "/YinLe/temp/image/";

    public static boolean isSDCardExist() {
        // Only the fully mounted state counts; a read-only mount returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return true;
        return false;
    }

    /**
     * 获取扫描缓存地址
     */
    public static String getTempDir() {
        File tempFile = new File(SCAN_TEMP_DIR);
        // The result of mkdirs is not checked, so the path is returned even if the folder could
        // not be made.
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        return SCAN_TEMP_DIR;
    }

    public static String getImageDir() {
        File imageFile = new File(SCAN_IMG_DIR);
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }
        return SCAN_IMG_DIR;
    }


    public static String getImageTempDir() {
        File imageTempDir = new File(IMAGE_TEMP_DIR);
        if (!imageTempDir.exists()) {
            imageTempDir.mkdirs();
        }
        return IMAGE_TEMP_DIR;
    }

    // 删除扫描缓存
    public static void clearScanCache() {
        // Each deleteAll call also tries to delete the parent of its path, here the scan folder,
        // which succeeds only if that folder is empty by then.
        deleteAll(SCAN_TEMP_DIR);
        deleteAll(SCAN_IMG_DIR);
    }

    // 删除图片缓存
    public static void clearImageTemp() {
        deleteAll(IMAGE_TEMP_DIR);
    }


    /**
     * 保存图片
     */
    public static String saveBitmap(Bitmap bitmap, String filePath) {
        File f = new File(filePath);
        FileOutputStream fOut = null;
        BufferedOutputStream bos = null;
        try {
            // Both branches first rename any existing file to its path plus the current millis,
            // e.g. "a.jpg" to "a.jpg12345", so the old content survives under that name. When no
            // file exists, the rename does nothing.
            if (!f.exists()) {
                File tempFile = new File(f.getAbsolutePath() + System.currentTimeMillis());
                f.renameTo(tempFile);
                // createNewFile throws IOException when the parent folder is missing, which skips
                // the write and goes to the catch.
                f.createNewFile();
                fOut = new FileOutputStream(f);
                bos = new BufferedOutputStream(fOut);
                // The image is always written as JPEG at quality 100, whatever filePath's extension
                // is.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            } else {
                File tempFile = new File(f.getAbsolutePath() + System.currentTimeMillis());
                f.renameTo(tempFile);
                f.delete();
                f.createNewFile();
                fOut = new FileOutputStream(f);
                bos = new BufferedOutputStream(fOut);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            }
        } catch (IOException e) {
            Log.e("saveBitmap", e.toString());
            e.printStackTrace();
        } finally {
            try {
                // 文件创建失败时输出流未打开
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
                // The bitmap is recycled here, so the caller cannot draw or reuse it after this
                // call.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                System.gc();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // filePath is returned whether or not the write succeeded.
        return filePath;
    }


    public static List<LocalFileBean> getLocalFiles(String path) {
        List<LocalFileBean> localFileBeans = new ArrayList<>();
        File dirFile = new File(path);
        if (dirFile.exists() && dirFile.isDirectory()) {
            // Subfolders are listed too, one bean each, with both the formatted time and the raw
            // millis, in whatever order listFiles returns. A missing path or a plain file gives an
            // empty list.
            File[] files = dirFile.listFiles();
            for (File file : files) {
                LocalFileBean localFileBean = new LocalFileBean();
                localFileBean.setFileName(file.getName());
                localFileBean.setModifyTime(Tools.convertTimeToStr(file.lastModified()));
                localFileBean.setFilePath(file.getPath());
                localFileBean.setTimeMills(file.lastModified());
                localFileBeans.add(localFileBean);
            }
        }
        return localFileBeans;
    }


    /**
     * Writes the bitmap as JPEG to "image/<name>.jpg" in the app's files folder and returns that
     * path, or null when it cannot be written. The bitmap stays usable.
     */
    public static String saveFile(Context context, String name, Bitmap bitmap) {
        File dir = new File(context.getFilesDir(), "image");
        // If the folder cannot be made, opening the stream throws FileNotFoundException, which is
        // an IOException, and the method returns null.
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            return file.getPath();
        } catch (IOException e) {
            Log.e("saveFile", e.toString());
            return null;
        }
    }

    /**
     * The icon for the file's type by its extension; unknown types get the doc icon.
     */
    public static void showFileIcons(String fileName, ImageView imageView) {
        // Lowercasing lets "REPORT.PDF" match ".pdf".
        String name = fileName.toLowerCase();
        if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
            imageView.setImageResource(R.drawable.ic_xls);
        } else if (name.endsWith(".pdf")) {
            imageView.setImageResource(R.drawable.ic_pdf);
        } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
            imageView.setImageResource(R.drawable.ic_ppt);
        } else {
            imageView.setImageResource(R.drawable.ic_doc);
        }
    }

    /**
     * 删除整个文件夹
     */
    public static void deleteAll(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        File parent = file.getParentFile();
        // A single file is deleted, and then its folder too if that left the folder empty.
        if (file.isFile()) {
            file.delete();
        } else {
            // The folder at filePath gets no delete call of its own. It goes only when a child's
            // call deletes its parent while that parent is empty, which can happen when the last
            // listed child is a file; otherwise the folder remains.
            if (file.listFiles().length == 0) {
            } else {
                for (File f : file.listFiles()) {
                    deleteAll(f.getAbsolutePath());
                    // For a child folder, this removes it once it is emptied; for a file, the
                    // recursive call has already deleted it.
                    f.delete();
                }
            }
        }
        parent.delete();
    }


}
