// Stand-in for GSYVideoPlayer's standard player view. It renders no video: it keeps the url it was
// set up with and its playing state, and shows both as text, with a back and a fullscreen button.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int IDLE = 0, PLAYING = 1, PAUSED = 2;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final TextView stateText;
    private String url;
    private int state = IDLE;
    private boolean showFullAnimation;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        stateText = new TextView(context);
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        show();
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Sizing of the fullscreen video: nothing to size in the stand-in. */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public boolean isShowFullAnimation() {
        return showFullAnimation;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    /** Touch gestures (seek, volume, brightness): none in the stand-in. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /** The stand-in reports no playback events, so there is nothing to call back. */
    public void setVideoAllCallBack(VideoAllCallBack callBack) {
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        state = IDLE;
        show();
        return true;
    }

    public void startPlayLogic() {
        state = PLAYING;
        GSYVideoManager.onStarted(this);
        show();
    }

    public void onVideoPause() {
        if (state == PLAYING) state = PAUSED;
        show();
    }

    public void onVideoResume() {
        if (state == PAUSED) state = PLAYING;
        show();
    }

    /** Stops playback (GSYVideoManager.releaseAllVideos). */
    public void release() {
        state = IDLE;
        show();
    }

    private void show() {
        String label = state == PLAYING ? "播放中" : state == PAUSED ? "已暂停" : "未播放";
        stateText.setText(url == null ? label : url + " · " + label);
    }
}
