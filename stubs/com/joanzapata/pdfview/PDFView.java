/* Stand-in for android-pdfview (com.joanzapata.pdfview), not served: a plain view that opens the file with OpenPDF
   (served) and reports the shown page and the page count through the listener the code sets. It draws no page
   content. */
package com.joanzapata.pdfview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;

public class PDFView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Reads the file on the calling thread; the listener is called on the main thread. */
    private void load(Configurator configurator) {
        final int pageCount;
        // This blocks the caller until the reader has counted the pages, unlike android-pdfview,
        // which opens and decodes the file in a background task.
        try (PdfReader reader = new PdfReader(configurator.file.getAbsolutePath())) {
            pageCount = reader.getNumberOfPages();
        } catch (Exception e) {
            Log.e("PDFView", "load: " + configurator.file, e);
            return;
        }
        final int page = Math.max(1, Math.min(configurator.defaultPage, pageCount));
        mainHandler.post(() -> {
            if (configurator.onPageChangeListener != null) {
                configurator.onPageChangeListener.onPageChanged(page, pageCount);
            }
        });
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        /** One-based page shown first. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
