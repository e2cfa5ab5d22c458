/* Stand-in for iText 5 (com.itextpdf.text), not served (AGPL): thin classes handing on to OpenPDF (com.lowagie.text). */
package com.itextpdf.text;

import java.io.IOException;

/**
 * An image to place in a document.
 */
public class Image extends Rectangle {

    final com.lowagie.text.Image image;

    private Image(com.lowagie.text.Image image) {
        super(image);
        this.image = image;
    }

    /** Reads the image file at filename. */
    public static Image getInstance(String filename) throws IOException, DocumentException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(filename));
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    public void scalePercent(float percent) {
        image.scalePercent(percent);
    }

    public void scaleToFit(float fitWidth, float fitHeight) {
        image.scaleToFit(fitWidth, fitHeight);
    }

    public void setAbsolutePosition(float absoluteX, float absoluteY) {
        image.setAbsolutePosition(absoluteX, absoluteY);
    }

    public float getScaledWidth() {
        return image.getScaledWidth();
    }

    public float getScaledHeight() {
        return image.getScaledHeight();
    }

    public void setAlignment(int alignment) {
        image.setAlignment(alignment);
    }
}
