/* Stand-in for iText 5 (com.itextpdf.text), not served (AGPL): thin classes handing on to OpenPDF (com.lowagie.text). */
package com.itextpdf.text;

/**
 * A rectangle in points (page sizes, images).
 */
public class Rectangle {

    final com.lowagie.text.Rectangle rectangle;

    Rectangle(com.lowagie.text.Rectangle rectangle) {
        this.rectangle = rectangle;
    }

    public float getWidth() {
        return rectangle.getWidth();
    }

    public float getHeight() {
        return rectangle.getHeight();
    }

    public void setBorderColor(BaseColor borderColor) {
        rectangle.setBorderColor(borderColor.color);
    }
}
