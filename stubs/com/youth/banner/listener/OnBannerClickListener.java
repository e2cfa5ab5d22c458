/* Stand-in for banner 1.4.x (com.youth.banner), not served: a small replacement over ViewPager. */
package com.youth.banner.listener;

/**
 * Called when a banner page is tapped; position is 1-based (the first image is 1).
 */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
