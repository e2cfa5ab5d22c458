/* Stand-in for banner 1.4.x (com.youth.banner), not served: a small replacement over ViewPager. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows one banner item in the ImageView the banner made for it; path is the element of the list
 * given to Banner.setImages.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
