/*
 * Keeps a process-wide list of added screens so that exit() can finish them all at once.
 */
package com.gartadex.python.utils

import android.app.Activity

/**
 * The screens that exit() closes together.
 */
object ActivityManager {
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun exit() {
        // Finishes each screen that is still open, then empties the list so a second exit() does
        // nothing.
        for (activity in activities) {
            if (!activity.isFinishing) activity.finish()
        }
        activities.clear()
    }
}
