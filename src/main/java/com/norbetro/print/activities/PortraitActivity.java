/*
 * Shows one bitmap, passed in the "headImage" extra, full screen on black, scaled to fit. A tap
 * anywhere on it closes the screen.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * Full-screen view of the user's portrait, opened from the legacy home (MainPrintActivity), which
 * passes the avatar bitmap as the "headImage" extra. Tapping the picture closes it, as in the newer
 * view.base.YDImagePreviewDialog; that dialog needs a FragmentActivity host, which the
 * ActivityGroup caller is not.
 */
public class PortraitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ImageView imgPortrait = new ImageView(this);
        imgPortrait.setBackgroundColor(Color.BLACK);
        imgPortrait.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A missing extra gives null, which leaves the view empty on its black background.
        Bitmap headImage = getIntent().getParcelableExtra("headImage");
        imgPortrait.setImageBitmap(headImage);
        imgPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The ImageView is the whole content, so its click listener covers the full screen.
        setContentView(imgPortrait);
    }
}
