/*
 * Exercises the password-reset screen against the backend, reading each sent code from the log
 * lines ContrastBackend writes. One test follows the code button's countdown on the paused main
 * looper. Another resets a password with a fresh code and logs in with it. The third checks that
 * the form names missing fields in the order phone, password, code.
 */
package com.gartadex.python

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.contrast.backend.ContrastBackend
import com.gartadex.python.activitys.ForgetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class ForgetActivityTest : AppTestBase() {
    private fun ForgetActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * The code is the last six characters of the newest ContrastBackend log message, which the
     * six-digit match below confirms.
     */
    private fun code() = ShadowLog.getLogsForTag("ContrastBackend").last().msg.takeLast(6)

    @Test
    fun sendsACodeAndCountsDown() {
        ContrastBackend.getInstance(app).register("13900000001", "old")
        val forget = start(ForgetActivity::class.java)
        forget.type(R.id.phoneEdit, "13900000001")
        val button = forget.findViewById<Button>(R.id.getCodeClick)
        button.performClick()
        // The first tick shows 119, so the countdown starts from 120 and the button stays
        // unclickable while it runs.
        waitUntil("first tick") { button.text.toString() == "119" }
        assertFalse(button.isClickable)
        assertTrue(code().matches(Regex("\\d{6}")))
        // each tick also waits for a frame, so the 120 ticks take a little over 120 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(110))
        assertFalse(button.isClickable)
        // At 110 s the countdown is still running. Fifteen more seconds, 125 in all, take it past
        // its end, when the label returns and the button takes clicks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals("获取验证码", button.text.toString())
        assertTrue(button.isClickable)
    }

    @Test
    fun resetWithTheCodeChangesThePassword() {
        val backend = ContrastBackend.getInstance(app)
        backend.register("13900000002", "old")
        // The code is sent straight through the backend, so only the reset path of the screen is
        // tested here.
        backend.sendCode("13900000002")
        val forget = start(ForgetActivity::class.java)
        forget.type(R.id.phoneEdit, "13900000002")
        forget.type(R.id.passwordEdit, "new")
        forget.type(R.id.codeEdit, code())
        forget.findViewById<Button>(R.id.pushClick).performClick()
        waitForToast("密码修改成功")
        assertTrue(forget.isFinishing)
        assertTrue(backend.login("13900000002", "new").success)
    }

    @Test
    fun resetChecksPhoneThenPasswordThenCode() {
        val forget = start(ForgetActivity::class.java)
        // The steps are cumulative: first nothing, then a phone, then a password too. Each click
        // therefore reaches the next missing-field check, and its toast is read after idle().
        val toasts = listOf({}, { forget.type(R.id.phoneEdit, "1") }, { forget.type(R.id.passwordEdit, "p") }).map { step ->
            step()
            forget.findViewById<Button>(R.id.pushClick).performClick()
            idle()
            ShadowToast.getTextOfLatestToast()
        }
        assertEquals(listOf("请输入手机号", "请输入密码", "请输入验证码"), toasts)
        assertFalse(forget.isFinishing)
    }
}
