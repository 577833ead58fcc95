// Stand-in for the ad SDK's loader. It serves no ad: the listener hears an error on the main thread.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private final String appId;

    TTAdNative(String appId) {
        this.appId = appId;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        final String reason = "no ad to serve (app " + appId + ", slot " + adSlot.getCodeId() + ")";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(20001, reason);
            }
        });
    }
}
