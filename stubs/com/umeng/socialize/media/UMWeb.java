/* Stand-in for Umeng share / social sign-in (com.umeng.socialize), not served: a web link to share. Nothing is
   shared, so the link is not kept. */
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
