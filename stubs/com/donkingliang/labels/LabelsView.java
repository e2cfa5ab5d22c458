/* Stand-in for LabelsView (com.donkingliang.labels), not served: labels in the FlowLayout stand-in. */
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * Shows each string as a text label, wrapping onto new lines as the width runs out.
 */
public class LabelsView extends FlowLayout {

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        // Padding and margins are fixed, and no label attribute is read from XML, unlike
        // LabelsView, which styles labels from attributes such as wordMargin and lineMargin.
        float density = getResources().getDisplayMetrics().density;
        int paddingH = Math.round(10 * density);
        int paddingV = Math.round(4 * density);
        int margin = Math.round(4 * density);
        for (String label : labels) {
            TextView labelView = new TextView(getContext());
            labelView.setText(label);
            labelView.setPadding(paddingH, paddingV, paddingH, paddingV);
            MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            addView(labelView, params);
        }
    }
}
