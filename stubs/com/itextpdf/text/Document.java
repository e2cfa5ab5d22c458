/* Stand-in for iText 5 (com.itextpdf.text), not served (AGPL): thin classes handing on to OpenPDF (com.lowagie.text). */
package com.itextpdf.text;

/**
 * A PDF document (A4 by default) written by the PdfWriter attached to it.
 */
public class Document {

    private final com.lowagie.text.Document document = new com.lowagie.text.Document();

    /** The OpenPDF document behind this one, for PdfWriter. */
    public com.lowagie.text.Document getOpenPdfDocument() {
        return document;
    }

    public void open() {
        document.open();
    }

    public boolean add(Image image) throws DocumentException {
        try {
            return document.add(image.image);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    public boolean newPage() {
        return document.newPage();
    }

    public Rectangle getPageSize() {
        return new Rectangle(document.getPageSize());
    }

    public void close() {
        document.close();
    }
}
