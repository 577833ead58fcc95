/*
 * Checks the main screen's bottom tabs by listing which app fragments are visible after each
 * click. Home is shown at start; video, share and mine swap the visible fragment, and mine without
 * a session starts login and falls back to home. Further tests check that a recreated screen keeps
 * the chosen tab and can still switch, and that back must be pressed twice to finish.
 */
package com.gartadex.python

import android.view.KeyEvent
import android.widget.RadioButton
import com.gartadex.python.activitys.login.LoginActivity
import com.gartadex.python.fragments.HomeFragment
import com.gartadex.python.fragments.MineFragment
import com.gartadex.python.fragments.ShareFragment
import com.gartadex.python.fragments.TextFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTestBase() {

    /**
     * Only fragments from the app's own package that are not hidden count, so a list of one class
     * means exactly one of them is visible.
     */
    private fun MainActivity.shown() =
        supportFragmentManager.fragments.filter { !it.isHidden && it.javaClass.name.startsWith("com.gartadex") }
            .map { it.javaClass }

    @Test
    fun tabsShowTheirFragmentsAndMineNeedsALogin() {
        val main = start(MainActivity::class.java)
        assertEquals(listOf(HomeFragment::class.java), main.shown())
        main.findViewById<RadioButton>(R.id.videoRb).performClick()
        idle()
        assertEquals(listOf(TextFragment::class.java), main.shown())
        main.findViewById<RadioButton>(R.id.shareRb).performClick()
        idle()
        assertEquals(listOf(ShareFragment::class.java), main.shown())

        main.findViewById<RadioButton>(R.id.mineRb).performClick()
        idle()
        // A logged-out mine click starts login and leaves home checked and shown.
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(main.findViewById<RadioButton>(R.id.homeRb).isChecked)
        assertEquals(listOf(HomeFragment::class.java), main.shown())

        login()
        main.findViewById<RadioButton>(R.id.mineRb).performClick()
        idle()
        assertEquals(listOf(MineFragment::class.java), main.shown())
    }

    @Test
    fun aRotationKeepsTheShownTabAndItsSwitching() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<RadioButton>(R.id.shareRb).performClick()
        idle()
        // recreate() rebuilds the activity as a rotation would. The single-entry list afterwards
        // shows the restored share fragment is the only visible one.
        val main = controller.recreate().get()
        idle()
        assertEquals(listOf(ShareFragment::class.java), main.shown())
        main.findViewById<RadioButton>(R.id.homeRb).performClick()
        idle()
        assertEquals(listOf(HomeFragment::class.java), main.shown())
    }

    @Test
    fun backTwiceLeaves() {
        val main = start(MainActivity::class.java)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // The first back press only warns with a toast and keeps the screen open.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)
    }
}
