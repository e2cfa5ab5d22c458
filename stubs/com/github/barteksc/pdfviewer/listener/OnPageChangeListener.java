/* Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not served: listener of the plain PDFView stand-in. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    /** Called when the shown page changes; page is zero-based. */
    void onPageChanged(int page, int pageCount);
}
