/*
 * Abstract activity base that checks the shared status held by AppStatusManager when created, and
 * hands the lib layer an Api built by the subclass. The subclass's Api is kept in the api field,
 * so subclasses can use the concrete type instead of LibApi.
 */
package com.gartadex.python.activitys;

import android.os.Bundle;

import com.apkfuns.logutils.LogUtils;
import com.gartadex.lib_base.LibBaseActivity;
import com.gartadex.lib_base.net.LibApi;
import com.gartadex.python.managers.AppStatusManager;
import com.gartadex.python.net.Api;

public abstract class BaseActivity extends LibBaseActivity {

    public Api api;

    /**
     * Subclasses build their Api here; it is returned unchanged as the LibApi, so it must be
     * usable where LibApi is expected.
     */
    public abstract Api onApiCreate();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STATUS_KICK_OUT re-initializes the app, STATUS_FORCE_KILLED is only logged, and any other
        // status falls through with no action.
        switch (AppStatusManager.getInstance().getAppStatus()) {
            //被迫提出app
            case AppStatusManager.STATUS_KICK_OUT:
                LogUtils.e("STATUS_KICK_OUT");
                AppStatusManager.getInstance().reInitApp();
                break;
            //app被杀
            case AppStatusManager.STATUS_FORCE_KILLED:
                LogUtils.e("STATUS_FORCE_KILLED");
                break;
        }
    }

    @Override
    public LibApi onLibApiCreate() {
        // Each call asks the subclass again and replaces the cached field, so api reflects the
        // most recent onLibApiCreate call.
        api = onApiCreate();
        return api;
    }
}
