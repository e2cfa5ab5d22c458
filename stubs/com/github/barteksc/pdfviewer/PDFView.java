/* Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not served: a plain view that opens the file with
   OpenPDF (served), reports its page count and the shown page through the listeners the code sets, and keeps the
   vertical scroll position of the pages stacked at the view's width. It draws no page content. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;

public class PDFView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Height / width of each page. */
    private float[] pageRatios = new float[0];
    private int currentPage;
    private float currentXOffset;
    /** 0 at the top of the document, negative as it scrolls down. */
    private float currentYOffset;
    private float lastTouchY;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public void moveTo(float offsetX, float offsetY) {
        float maxScroll = Math.max(0, pageTop(pageRatios.length) - getHeight());
        currentXOffset = offsetX;
        currentYOffset = Math.max(-maxScroll, Math.min(0, offsetY));
        int page = pageAt(getHeight() / 2f - currentYOffset);
        if (page != currentPage) {
            currentPage = page;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(currentPage, pageRatios.length);
            }
        }
    }

    /** 0 at the top of the document, 1 at its end. */
    public float getPositionOffset() {
        float maxScroll = pageTop(pageRatios.length) - getHeight();
        return maxScroll <= 0 ? 0 : -currentYOffset / maxScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only vertical dragging scrolls: there is no fling, pinch or double-tap zoom, unlike
        // AndroidPdfViewer, where these are on by default.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(currentXOffset, currentYOffset + event.getY() - lastTouchY);
                lastTouchY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float pageTop(int page) {
        float top = 0;
        for (int i = 0; i < page; i++) {
            top += pageRatios[i] * getWidth();
        }
        return top;
    }

    private int pageAt(float y) {
        int page = 0;
        while (page < pageRatios.length - 1 && pageTop(page + 1) <= y) {
            page++;
        }
        return page;
    }

    /** Reads the file on the calling thread; the listeners are called on the main thread. */
    private void load(Configurator configurator) {
        // Unlike AndroidPdfViewer, which decodes the document on a background task, a large file
        // here blocks the caller, which is the main thread if load() is called there.
        final float[] ratios;
        try (PdfReader reader = new PdfReader(configurator.file.getAbsolutePath())) {
            ratios = new float[reader.getNumberOfPages()];
            for (int i = 0; i < ratios.length; i++) {
                Rectangle size = reader.getPageSizeWithRotation(i + 1);
                ratios[i] = size.getHeight() / size.getWidth();
            }
        } catch (Exception e) {
            mainHandler.post(() -> {
                if (configurator.onErrorListener != null) {
                    configurator.onErrorListener.onError(e);
                }
            });
            return;
        }
        mainHandler.post(() -> {
            pageRatios = ratios;
            onPageChangeListener = configurator.onPageChangeListener;
            currentPage = Math.max(0, Math.min(configurator.defaultPage, ratios.length - 1));
            currentXOffset = 0;
            currentYOffset = -pageTop(currentPage);
            if (configurator.onLoadCompleteListener != null) {
                configurator.onLoadCompleteListener.loadComplete(ratios.length);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(currentPage, ratios.length);
            }
        });
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnErrorListener onErrorListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(File file) {
            this.file = file;
        }

        /** Zero-based page shown first. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
