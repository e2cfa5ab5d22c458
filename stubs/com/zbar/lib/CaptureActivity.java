/* Stand-in for the zbar camera scanner (com.zbar.lib), not served: a host SDK that is not rebuilt. There is no
   camera here, so it scans nothing and finishes with RESULT_CANCELED. */
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
