/* Stand-in for android-pdfview (com.joanzapata.pdfview), not served: listener of the plain PDFView stand-in. */
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    /** Called when the shown page changes; page is one-based. */
    void onPageChanged(int page, int pageCount);
}
