/* Stand-in for Umeng share / social sign-in (com.umeng.socialize), not served: an image to share, from a drawable
   or a URL. Nothing is shared, so the image is not kept. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int drawableRes) {
    }

    public UMImage(Context context, String url) {
    }
}
