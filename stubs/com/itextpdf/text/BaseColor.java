/* Stand-in for iText 5 (com.itextpdf.text), not served (AGPL): thin classes handing on to OpenPDF (com.lowagie.text). */
package com.itextpdf.text;

/**
 * An RGB colour.
 */
public class BaseColor {

    public static final BaseColor BLACK = new BaseColor(0, 0, 0);

    final java.awt.Color color;

    public BaseColor(int red, int green, int blue) {
        color = new java.awt.Color(red, green, blue);
    }
}
