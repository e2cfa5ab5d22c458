/*
 * Extends the PDF viewer so that scrolling can tell a listener to show or hide something. moveTo
 * compares each new vertical offset with a saved baseline, checks whether the view sits at either
 * end, and then calls the default movement.
 */
package com.norbetro.print.ui.resume;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;

public class ResumePdfView extends PDFView {
    /**
     * Baseline offset; 0 means "not set", so the next moveTo only records a baseline and sends no
     * event.
     */
    private float mLastY = 0;

    public ResumePdfView(Context context, AttributeSet set) {
        super(context, set);
    }

    private OnPdfviewScrollListener onPdfviewScrollListener;

    public void setOnPdfviewScrollListener(OnPdfviewScrollListener onPdfviewScrollListener) {
        this.onPdfviewScrollListener = onPdfviewScrollListener;
    }

    @Override
    public void moveTo(float offsetX, float offsetY) {
        Log.e("ResumePdfView", "moveTo: " + offsetY);
        // Offset 1 (one end) always calls show and offset 0 (other end) always calls hide. In
        // between, the offset must move more than 200 from the baseline. Example: baseline -600,
        // new offset -350 gives 250 and calls show. The baseline moves only when the listener is
        // set.
        if (mLastY == 0) {
            mLastY = offsetY;
        } else {
            if (getPositionOffset() == 1) {
                if (onPdfviewScrollListener != null) {
                    onPdfviewScrollListener.show();
                    mLastY = offsetY;
                }
            } else if (getPositionOffset() == 0) {
                if (onPdfviewScrollListener != null) {
                    onPdfviewScrollListener.hide();
                    mLastY = offsetY;
                }
            } else {
                if (offsetY - mLastY > 200) {
                    if (onPdfviewScrollListener != null) {
                        onPdfviewScrollListener.show();
                        mLastY = offsetY;
                    }
                } else if (offsetY - mLastY < -200) {
                    if (onPdfviewScrollListener != null) {
                        onPdfviewScrollListener.hide();
                        mLastY = offsetY;
                    }
                }
            }
        }
        super.moveTo(offsetX, offsetY);
    }

    public interface OnPdfviewScrollListener {
        void show();

        void hide();
    }
}
