/*
 * Tracks app-wide state from activity lifecycle callbacks: the name of the most recently created
 * or resumed activity, a started-activity count that decides whether the app is in the foreground,
 * and a status code. init must run with the Application before getInstance returns anything but
 * null, and it registers the singleton for the callbacks. reInitApp resets the status to normal
 * and sends the user back to LoginActivity.
 */
package com.gartadex.python.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.apkfuns.logutils.LogUtils;
import com.gartadex.python.activitys.login.LoginActivity;

public class AppStatusManager implements Application.ActivityLifecycleCallbacks {


    public static final int STATUS_FORCE_KILLED = -1;


    /**
     * Stays at STATUS_FORCE_KILLED (-1) until setAppStatus changes it.
     */
    public int mAppStatus = STATUS_FORCE_KILLED;

    public static AppStatusManager mAppStatusManager;
    private Application application;

    private String activityName;


    public String getCurrentActivityName() {
        return activityName;
    }


    private AppStatusManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }


    public static void init(Application application) {
        // A second call is ignored, so the callbacks are registered only once.
        if (mAppStatusManager == null) {
            mAppStatusManager = new AppStatusManager(application);
        }
    }


    public static AppStatusManager getInstance() {
        return mAppStatusManager;
    }


    public int getAppStatus() {
        return mAppStatus;
    }

    public void setAppStatus(int status) {
        mAppStatus = status;
        // Only KICK_OUT, FORCE_KILLED and NORMAL are logged; LOGOUT, OFFLINE and ONLINE are stored
        // with no log line.
        switch (getInstance().getAppStatus()) {
            case AppStatusManager.STATUS_KICK_OUT:
                LogUtils.e("STATUS_KICK_OUT");
                break;
            case AppStatusManager.STATUS_FORCE_KILLED:
                LogUtils.e("STATUS_FORCE_KILLED");
                break;
            case AppStatusManager.STATUS_NORMAL:
                LogUtils.e("STATUS_NORMAL");
                break;
        }
    }

    public boolean isForground() {
        return isForground;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityName = activity.getClass().getName();

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activeCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume also updates the name, so after returning from another activity it names the one
        // now on screen. Api compares it with LoginActivity before forcing a re-login.
        activityName = activity.getClass().getName();
        isForground = true;
    }

    /**
     * onActivityStarted时计数器加一，onActivityStopped时计数器减一；
     * 如果应用退到后台的话，那么activeCount = 0;
     */
    private int activeCount;

    /**
     * activeCount,isForeground用来判断app是否处于前台
     */
    private boolean isForground = false;


    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        // Example: A starts (1), B starts over it (2), A stops (1) and the app stays in the
        // foreground; only when B stops and the count reaches 0 is the flag cleared.
        if (--activeCount == 0) {
            isForground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    public static final int ACTION_BACK_TO_HOME = 11;
    public static final int ACTION_RESTART_APP = 12;
    public static final int ACTION_KICK_OUT = 13;
    public static final int ACTION_LOGOUT = 14;

    public static final String KEY_HOME_ACTION = "key_home_action";


    /*非主动退出：被踢*/
    public static final int STATUS_KICK_OUT = 1;
    /*被踢的状态变成非被踢*/
    public static final int STATUS_NORMAL = 2;
    /*主动退出登陆*/
    public static final int STATUS_LOGOUT = 3;
    /*设备变成离线*/
    public static final int STATUS_OFFLINE = 4;

    public static final int STATUS_ONLINE = 5;





    public void reInitApp() {
        getInstance().setAppStatus(STATUS_NORMAL);
        // Login is started from the Application context, and the status is set to NORMAL first,
        // before LoginActivity opens.
        LoginActivity.Companion.startActivity(application);


    }


}
