/* Stand-in for Umeng share / social sign-in (com.umeng.socialize), not served: an image to share, from a drawable
   or a URL. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int drawableRes;
    private final String url;

    public UMImage(Context context, int drawableRes) {
        this.drawableRes = drawableRes;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.drawableRes = 0;
        this.url = url;
    }
}
