/* Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), not served: pickers over NumberPicker. */
package com.bigkoo.pickerview.lib;

/**
 * Divider types of the picker wheels. The wheels are NumberPickers, whose selection dividers span
 * the full wheel width, which is FILL.
 */
public class WheelView {

    public enum DividerType {
        FILL
    }
}
