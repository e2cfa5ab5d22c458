/* Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not served: listener of the plain PDFView stand-in. */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    /** Called once the file is opened, with its page count. */
    void loadComplete(int nbPages);
}
