package com.gartadex.python;

import android.app.Application;

import com.gartadex.python.managers.AppStatusManager;

public class App extends Application {
    private static App instans;

    /**
     * Folder of the app's own storage where the edited avatar is saved.
     */
    public static String outPutPath;

    public static App getInstans() {
        return instans;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instans = this;
        outPutPath = getFilesDir().getAbsolutePath() + "/avatar";
        AppStatusManager.init(this);
    }
}
