/*
 * Starts the ad SDK once, guarded by a flag, and hands out the SDK's manager.
 */
package com.gartadex.python.utils

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * Starts the ad SDK once and hands out its manager.
 */
object TTAdManagerHolder {
    private var sInit = false

    /**
     * Returns the SDK's manager without checking sInit.
     */
    fun get(): TTAdManager? = TTAdSdk.getAdManager()

    fun init(context: Context) {
        if (!sInit) {
            TTAdSdk.init(context, TTAdConfig.Builder().appId("YOUR_APP_ID").build())
            // Set only after init returns, so later calls skip the SDK start.
            sInit = true
        }
    }
}
