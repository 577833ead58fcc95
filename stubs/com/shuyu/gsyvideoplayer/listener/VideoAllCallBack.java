// Stand-in for GSYVideoPlayer's playback callback (the app only clears it).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
