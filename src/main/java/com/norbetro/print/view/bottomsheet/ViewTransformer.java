/*
 * Contract for driving a sheet's content view from its translation: one method changes the view
 * for the current, maximum and peeked translation, and the other returns the dim alpha for those
 * same values.
 */
package com.norbetro.print.view.bottomsheet;

import android.view.View;

public interface ViewTransformer {
    void transformView(final float translation, final float maxTranslation, final float peekedTranslation, final BottomSheetLayout parent, final View view);
    
    float getDimAlpha(final float translation, final float maxTranslation, final float peekedTranslation, final BottomSheetLayout parent, final View view);
}
