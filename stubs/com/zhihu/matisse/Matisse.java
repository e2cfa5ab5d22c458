/* Stand-in for Matisse (com.zhihu.matisse), not served: reads the picked paths from a picker's result intent. */
package com.zhihu.matisse;

import android.content.Intent;

import java.util.List;

/**
 * The picker puts the file paths it picked into its result intent under
 * EXTRA_RESULT_SELECTION_PATH; obtainPathResult reads them back.
 */
public final class Matisse {

    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private Matisse() {
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
