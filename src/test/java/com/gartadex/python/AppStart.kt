package com.gartadex.python

import android.app.Dialog
import android.widget.Button
import android.widget.TextView
import com.gartadex.python.activitys.GuidanceActivity
import com.gartadex.python.activitys.SplashActivity
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command: launches the app from SplashActivity under Robolectric, follows the
 * first-run path (agree in the policy dialog, the guidance screen) to MainActivity and prints what
 * each screen shows. Not a test (surefire runs it only when named).
 */
class AppStart : AppTestBase() {
    @Test
    fun firstRun() {
        println("backend stand-in: $backendUrl")
        val splash = start(SplashActivity::class.java)
        println("== SplashActivity: ${texts(splash)}")
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        println("== policy dialog: ${texts(dialog.window!!.decorView)}")
        dialog.findViewById<TextView>(R.id.ok_click).performClick()
        waitUntil("the splash to finish") { splash.isFinishing }
        val guidance = follow(GuidanceActivity::class.java)
        println("== GuidanceActivity: ${texts(guidance)}")
        guidance.findViewById<Button>(R.id.startClick).performClick()
        val main = follow(MainActivity::class.java)
        println("== MainActivity (home): ${texts(main)}")
    }
}
