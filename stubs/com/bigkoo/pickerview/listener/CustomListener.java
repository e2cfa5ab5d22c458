/* Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), not served: pickers over NumberPicker. */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the inflated custom layout so the caller can wire its buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
