/*
 * Covers the version screen's back button and the feedback form's checks. Submitting with no
 * phone, then with a phone but no text, then with both must give three different toasts, and only
 * the last submit closes the screen.
 */
package com.gartadex.python

import android.view.View
import android.widget.EditText
import com.gartadex.python.activitys.FeedBackActivity
import com.gartadex.python.activitys.VersionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class VersionAndFeedbackTest : AppTestBase() {
    @Test
    fun versionBackFinishes() {
        val version = start(VersionActivity::class.java)
        version.findViewById<View>(R.id.backClick).performClick()
        assertTrue(version.isFinishing)
    }

    @Test
    fun feedbackNeedsPhoneThenTextThenSubmits() {
        val feedback = start(FeedBackActivity::class.java)
        // Each step fills one more field before a submit, and the first step changes nothing, so
        // the empty form is submitted first. The latest toast after each submit is collected.
        // isFinishing is checked before every click, so a screen that closes too early fails the
        // test.
        val toasts = listOf({}, { feedback.findViewById<EditText>(R.id.phoneEt).setText("13500000001") },
            { feedback.findViewById<EditText>(R.id.contentEt).setText("很好") }).map { step ->
            step()
            assertFalse(feedback.isFinishing)
            feedback.findViewById<View>(R.id.submitBtn).performClick()
            idle()
            ShadowToast.getTextOfLatestToast()
        }
        assertEquals(listOf("请输入手机号", "请输入您宝贵的意见", "提交成功"), toasts)
        assertTrue(feedback.isFinishing)
    }
}
