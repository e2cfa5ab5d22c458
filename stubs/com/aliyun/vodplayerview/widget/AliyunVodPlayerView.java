/* Stand-in for the Aliyun VOD player view (com.aliyun.vodplayerview), not served: a host SDK that is not rebuilt.
   A plain FrameLayout; there is no VOD service or decoder here, so no video is ever prepared, and the source,
   the settings and the listeners the code sets have nothing to act on. */
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public class AliyunVodPlayerView extends FrameLayout {

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVidSts(AliyunVidSts vidSts) {
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setTitleBarCanShow(boolean titleBarCanShow) {
    }

    /** The listeners are never called: nothing is prepared. */
    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener onPreparedListener) {
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener onCompletionListener) {
    }

    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener onSeekCompleteListener) {
    }

    /** Nothing is prepared, so nothing plays. */
    public void start() {
    }

    /** Nothing is prepared, so there is no position to move. */
    public void seekTo(int position) {
    }

    /** Nothing is playing, so the position stays at the start. */
    public int getCurrentPosition() {
        return 0;
    }

    /** Null: no video has been prepared. */
    public AliyunMediaInfo getMediaInfo() {
        return null;
    }

    public void onDestroy() {
    }
}
