/* Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not served: listener of the plain PDFView stand-in. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    /** Called while the document scrolls. */
    void onPageScrolled(int page, float positionOffset);
}
