// Stand-in for the contrast backend SDK's app config: the pay and ad switches.
package com.contrast.backend.entity.response;

public class AppConfigResponseData {
    public boolean paySwitch;
    public boolean adSwitch;

    public AppConfigResponseData(boolean paySwitch, boolean adSwitch) {
        this.paySwitch = paySwitch;
        this.adSwitch = adSwitch;
    }
}
