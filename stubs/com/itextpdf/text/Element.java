/* Stand-in for iText 5 (com.itextpdf.text), not served (AGPL): thin classes handing on to OpenPDF (com.lowagie.text). */
package com.itextpdf.text;

/**
 * Constants shared by PDF elements.
 */
public interface Element {

    int ALIGN_CENTER = com.lowagie.text.Element.ALIGN_CENTER;
}
