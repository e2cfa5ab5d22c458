/* Stand-in for the Aliyun VOD player view (com.aliyun.vodplayerview), not served: a host SDK that is not rebuilt.
   A plain FrameLayout that keeps the source, the settings and the listeners the code sets; there is no VOD
   service or decoder here, so no video is ever prepared: start() only records that playing was asked for. */
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public class AliyunVodPlayerView extends FrameLayout {
    private AliyunVidSts vidSts;
    private boolean autoPlay;
    private boolean titleBarCanShow = true;
    private boolean started;
    private IAliyunVodPlayer.OnPreparedListener onPreparedListener;
    private IAliyunVodPlayer.OnCompletionListener onCompletionListener;
    private IAliyunVodPlayer.OnSeekCompleteListener onSeekCompleteListener;

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVidSts(AliyunVidSts vidSts) {
        this.vidSts = vidSts;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setTitleBarCanShow(boolean titleBarCanShow) {
        this.titleBarCanShow = titleBarCanShow;
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }

    public void start() {
        started = vidSts != null;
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
        started = false;
        vidSts = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onSeekCompleteListener = null;
    }
}
