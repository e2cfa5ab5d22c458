package com.norbetro.print.view.bottomsheet;

import android.view.View;

/**
 * Both methods take the same five arguments, so a view transform and its dim alpha come from one
 * state.
 */
public interface ViewTransformer {
    void transformView(final float p0, final float p1, final float p2, final BottomSheetLayout p3, final View p4);
    
    float getDimAlpha(final float p0, final float p1, final float p2, final BottomSheetLayout p3, final View p4);
}
