/*
 * Walks the splash's first-start flow: the policy dialog, its agree and decline paths, and the
 * screen chosen after the ad step. Both paths record the choice as "1" under one_key. Agreeing
 * also sets command_key and leads to guidance. Declining with the ad switch off and FirstRun's
 * First already false hides the splash container, waits two seconds and opens the main screen.
 * Further tests check that a recorded choice leaves the dialog hidden, that the dialog's two links
 * start the policy page with the right id, and that guidance leads to main.
 */
package com.gartadex.python

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.contrast.backend.ContrastBackend
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.python.activitys.GuidanceActivity
import com.gartadex.python.activitys.PrivacyActivity
import com.gartadex.python.activitys.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The splash with its policy dialog, the two policy pages, the guidance screen. */
class FirstStartTest : AppTestBase() {

    @Test
    fun firstRunAgreesRunsTheAdStepAndOpensGuidance() {
        val splash = start(SplashActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.ok_click).performClick()
        // The splash finishes only after the ad step moves on, so this wait must come before the
        // dialog and preferences are checked.
        waitUntil("the ad step to move on") { splash.isFinishing }
        assertFalse(dialog.isShowing)
        assertEquals("1", SPUtil.getString(app, "one", "one_key"))
        assertTrue(SPUtil.getBoolean(app, "command", "command_key", false))
        follow(GuidanceActivity::class.java)
    }

    @Test
    fun declineWithAdsOffWaitsThenOpensMainOnALaterRun() {
        ContrastBackend.getInstance(app).setAdSwitch(false)
        // With First already false and the ad switch off, this path is expected to end in the main
        // screen rather than guidance.
        app.getSharedPreferences("FirstRun", 0).edit().putBoolean("First", false).commit()
        val splash = start(SplashActivity::class.java)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.no_click).performClick()
        waitForToast("您不同意用户协议与隐私政策，部分功能无法使用")
        assertEquals("1", SPUtil.getString(app, "one", "one_key"))
        val container = splash.findViewById<View>(R.id.splashContainer)
        waitUntil("the splash container to hide") { container.visibility == View.GONE }
        // Hiding the container does not finish the splash; the finish comes only after the
        // separate two-second wait.
        assertFalse(splash.isFinishing)
        waitUntil("the 2 s wait") { splash.isFinishing }
        follow(MainActivity::class.java)
    }

    @Test
    fun theChoiceIsAskedOnlyOnce() {
        SPUtil.save(app, "one", "one_key", "1")
        val splash = start(SplashActivity::class.java)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        waitUntil("the ad step to move on") { splash.isFinishing }
    }

    @Test
    fun policyLinksOpenTheirPages() {
        start(SplashActivity::class.java)
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.content)
        val text = content.text as Spanned
        // Spans are sorted by start offset so the pairs follow the text's order. Each click starts
        // a page whose id extra is read back, or -1 if the extra is absent.
        val pages = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }.map {
            it.onClick(content)
            text.substring(text.getSpanStart(it), text.getSpanEnd(it)) to nextStarted()!!.getIntExtra("id", -1)
        }
        assertEquals(listOf("《用户协议》" to 1, "《隐私政策》" to 0), pages)

        val agreement = start(PrivacyActivity::class.java, Intent().putExtra("id", 1))
        assertEquals("用户协议", agreement.findViewById<TextView>(R.id.titleTv).text)
        assertEquals(View.VISIBLE, agreement.findViewById<View>(R.id.tv2).visibility)
        // Id 1 shows the agreement text in tv2 and hides tv1, while id 0 shows tv1.
        assertEquals(View.GONE, agreement.findViewById<View>(R.id.tv1).visibility)
        val privacy = start(PrivacyActivity::class.java, Intent().putExtra("id", 0))
        assertEquals("隐私政策", privacy.findViewById<TextView>(R.id.titleTv).text)
        assertEquals(View.VISIBLE, privacy.findViewById<View>(R.id.tv1).visibility)
        privacy.findViewById<ImageView>(R.id.backClick).performClick()
        assertTrue(privacy.isFinishing)
    }

    @Test
    fun guidanceLeadsToMain() {
        val guidance = start(GuidanceActivity::class.java)
        guidance.findViewById<Button>(R.id.startClick).performClick()
        follow(MainActivity::class.java)
        assertTrue(guidance.isFinishing)
    }
}
