/* Stand-in for flipboard bottomsheet (com.flipboard.bottomsheet), not served: a small replacement over FrameLayout. */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps the screen content and slides a sheet view up from the bottom over a dimmed backdrop. A
 * tap on the backdrop or dismissSheet slides the sheet out; once it has gone, the dismissed
 * listeners are told.
 */
public class BottomSheetLayout extends FrameLayout {

    private static final long ANIMATION_DURATION = 300;

    private final List<OnSheetDismissedListener> onSheetDismissedListeners = new CopyOnWriteArrayList<>();
    private View dimView;
    private View sheetView;
    private boolean sheetShowing;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithSheetView(final View sheet) {
        // Unlike flipboard, which dismisses a shown sheet (telling the listeners) and shows the
        // new one after, this drops the old sheet at once and tells no listener.
        if (sheetView != null) {
            // A sheet still sliding out goes at once.
            sheetView.animate().cancel();
            removeView(sheetView);
            removeView(dimView);
        }
        sheetView = sheet;
        sheetShowing = true;
        dimView = new View(getContext());
        dimView.setBackgroundColor(0x66000000);
        dimView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
        addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(sheet, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Start below the bottom edge and slide up once the sheet's height is known.
        sheet.setTranslationY(getHeight());
        sheet.post(new Runnable() {
            @Override
            public void run() {
                sheet.setTranslationY(sheet.getHeight());
                sheet.animate().translationY(0).setDuration(ANIMATION_DURATION);
            }
        });
    }

    public void dismissSheet() {
        if (!sheetShowing) {
            return;
        }
        sheetShowing = false;
        final View sheet = sheetView;
        final View dim = dimView;
        sheet.animate().cancel();
        sheet.animate().translationY(sheet.getHeight()).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(sheet);
                removeView(dim);
                if (sheetView == sheet) {
                    sheetView = null;
                    dimView = null;
                }
                for (OnSheetDismissedListener listener : onSheetDismissedListeners) {
                    listener.onDismissed(BottomSheetLayout.this);
                }
            }
        });
    }

    public boolean isSheetShowing() {
        return sheetShowing;
    }

    public void addOnSheetDismissedListener(OnSheetDismissedListener onSheetDismissedListener) {
        onSheetDismissedListeners.add(onSheetDismissedListener);
    }

    public void removeOnSheetDismissedListener(OnSheetDismissedListener onSheetDismissedListener) {
        onSheetDismissedListeners.remove(onSheetDismissedListener);
    }
}
