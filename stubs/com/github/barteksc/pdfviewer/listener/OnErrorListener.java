/* Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not served: listener of the plain PDFView stand-in. */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    /** Called when the file can't be opened as a PDF. */
    void onError(Throwable t);
}
