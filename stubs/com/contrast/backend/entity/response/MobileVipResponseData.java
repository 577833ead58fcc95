// Stand-in for the contrast backend SDK's VIP status. Only a method, so Kotlin reads it as isVip and isVip().
package com.contrast.backend.entity.response;

public class MobileVipResponseData {
    private final boolean vip;

    public MobileVipResponseData(boolean vip) {
        this.vip = vip;
    }

    public boolean isVip() {
        return vip;
    }
}
