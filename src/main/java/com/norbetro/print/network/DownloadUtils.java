/*
 * Downloads a URL into a file on the calling thread with one shared OkHttp client. The body is
 * streamed in 8 KB chunks, and integer percent progress goes to the listener, which is then told
 * the download has ended whether or not it succeeded. Any I/O failure deletes the target file,
 * including a non-2xx status that is turned into an IOException, so callers check whether the file
 * exists to learn whether it worked.
 */
package com.norbetro.print.network;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadUtils {
    /**
     * One client shared by every download, so connections and threads are pooled across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface DownloadListener {
        /** Percent done, 0..100, reported each time it grows. */
        void downloading(int progress);

        /** The download has ended; the file exists only when it succeeded. */
        void downloaded();
    }

    /**
     * GETs url into file on the caller's thread: the only caller (PreviewActivity, from its own
     * thread) passes async false. A failed download leaves no file.
     */
    public static void download(String url, File file, boolean async, DownloadListener listener) {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            // contentLength is -1 when the server sends no length, and in that case no progress is
            // reported at all.
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // The multiplication comes before the division so fractions are not lost:
                        // 4096 of 8192 bytes gives 4096*100/8192 = 50. Long arithmetic keeps
                        // done*100 from overflowing on large files.
                        int progress = (int) (done * 100 / total);
                        // Several chunks can map to the same percent. Only increases are reported,
                        // so the listener sees each value at most once.
                        if (progress > lastProgress) {
                            lastProgress = progress;
                            listener.downloading(progress);
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.e("DownloadUtils", e.toString());
            file.delete();
        }
        // Sits outside the try, so it runs after both success and failure.
        listener.downloaded();
    }
}
