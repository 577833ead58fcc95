// Stand-in for GSYVideoPlayer's playback callback: told when a player starts on a url.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);
}
