/* Stand-in for flipboard bottomsheet (com.flipboard.bottomsheet), not served: a small replacement over FrameLayout. */
package com.flipboard.bottomsheet;

/**
 * Told when the sheet of a BottomSheetLayout has gone.
 */
public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
