/*
 * A barcode scan screen where the library's CaptureActivity runs the camera and decoding, while
 * this class only supplies the layout, a title read from the launching intent and a back button.
 */
package com.norbetro.print.ui.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.norbetro.print.activities.R;

/**
 * The printer-code scanner, started through IntentIntegrator.setCaptureActivity. The library's
 * CaptureActivity does the scanning and returns the code the way IntentIntegrator.parseActivityResult
 * reads it; this screen adds the title bar.
 */
public class QRCodeScanActivity extends CaptureActivity {

    /**
     * Extra with the title to show; without it the screen is titled "扫码打印".
     */
    public static final String TITLE = "title";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dbv_scanner)
    DecoratedBarcodeView dbvScanner;

    /**
     * CaptureActivity calls this to get its scanner view, so the layout must be set and bound
     * before dbvScanner is returned; otherwise the field would still be null.
     */
    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_qrcode_scan);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra(TITLE);
        tvTitle.setText(TextUtils.isEmpty(title) ? "扫码打印" : title);
        return dbvScanner;
    }

    @OnClick(R.id.btn_back)
    public void onClick(View v) {
        finish();
    }
}
