/*
 * Resolves a content uri to a readable file path and provides the stream copy that getPath uses.
 * queryColumn asks the provider for one column of the first row and turns any provider failure
 * into null. getPath therefore tries the _data path, then the display name, then the uri's last
 * segment, and copies the content into the cache when no direct path works.
 */
package com.norbetro.print.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HtFileUtils {

    /**
     * The file path behind a content uri: the provider's _data column when it names a readable
     * file, otherwise a copy of the content in the app's cache under the provider's display name.
     * Null when the content cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        String data = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        // A _data path that exists but cannot be read falls through to copying.
        if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
            return data;
        }
        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            // Without a display name, the file is named after the uri's last path segment.
            name = uri.getLastPathSegment();
        }
        File dir = new File(context.getCacheDir(), "shared");
        dir.mkdirs();
        // getName keeps only the last path element, so a name such as a/b.pdf is written as b.pdf
        // in the shared folder. A later copy with the same name replaces the earlier file.
        File file = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream may return null; that ends here with null and nothing written.
            if (in == null) {
                return null;
            }
            copy(in, file);
            return file.getPath();
        } catch (IOException e) {
            Log.e("HtFileUtils", e.toString());
            return null;
        }
    }

    /**
     * Writes everything in into file, replacing what it held.
     */
    public static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks and writes only the len bytes read each time. Only out is
            // closed here; the caller still owns in.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        // try-with-resources closes the cursor; a null cursor is handled by the check below.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex gives -1 when the provider left the column out, and that case
                // falls through to null.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // providers that do not know the column throw IllegalArgumentException
            Log.e("HtFileUtils", e.toString());
        }
        return null;
    }
}
