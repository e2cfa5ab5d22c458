/* Stand-in for iText 5 (com.itextpdf.text), not served (AGPL): thin classes handing on to OpenPDF (com.lowagie.text). */
package com.itextpdf.text;

/**
 * Thrown when the PDF cannot be built; wraps OpenPDF's exception.
 */
public class DocumentException extends Exception {

    public DocumentException(Exception ex) {
        super(ex);
    }
}
