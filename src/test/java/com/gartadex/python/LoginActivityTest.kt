/*
 * Tests the login screen's two tabs, login and register, against the backend and the token and
 * pay-status preferences. Both forms need the agreement box checked. A successful login also
 * stores a pay_status alongside the token. Both forms check their fields in the same order,
 * switching tabs empties all four fields and swaps the visible form, and three links open the
 * reset, privacy and agreement pages.
 */
package com.gartadex.python

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.contrast.backend.ContrastBackend
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.python.activitys.ForgetActivity
import com.gartadex.python.activitys.PrivacyActivity
import com.gartadex.python.activitys.login.LoginActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LoginActivityTest : AppTestBase() {
    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun LoginActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun LoginActivity.tab(i: Int) = findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)!!.select()
    /**
     * Each preference lives in a file of the given name under the key name plus "_key", e.g.
     * "apptoken" is read from file apptoken with key apptoken_key.
     */
    private fun sp(name: String) = SPUtil.getString(app, name, "${name}_key")

    @Test
    fun registerStoresTheToken() {
        val login = start(LoginActivity::class.java)
        login.tab(1)
        login.type(R.id.registerPhoneEdit, "13800000001")
        login.type(R.id.registerPasswordEdit, "pw1")
        login.findViewById<CheckBox>(R.id.check).isChecked = true
        login.click(R.id.registerClick)
        waitUntil("finish") { login.isFinishing }
        // The stored token must equal the one the backend returns for a fresh login with the same
        // phone and password.
        assertEquals(ContrastBackend.getInstance(app).login("13800000001", "pw1").data!!.token, sp("apptoken"))
    }

    @Test
    fun loginChecksThePasswordThenStoresTokenAndVipState() {
        val token = ContrastBackend.getInstance(app).register("13800000002", "pw2").data!!.token
        val login = start(LoginActivity::class.java)
        login.type(R.id.loginPhoneEdit, "13800000002")
        login.type(R.id.loginPasswordEdit, "wrong")
        login.findViewById<CheckBox>(R.id.check).isChecked = true
        login.click(R.id.loginClick)
        waitForToast("密码错误")
        // A wrong password leaves both preferences empty and the screen open.
        assertEquals(listOf("", ""), listOf(sp("apptoken"), sp("pay_status")))
        assertFalse(login.isFinishing)

        login.type(R.id.loginPasswordEdit, "pw2")
        login.click(R.id.loginClick)
        // The wait covers both the finish and pay_status reaching "0", the status of a fresh,
        // unpaid account.
        waitUntil("pay status") { login.isFinishing && sp("pay_status") == "0" }
        assertEquals(token, sp("apptoken"))
    }

    /**
     * Fills the form one field at a time, phone then password, clicking after each step, so each
     * of the three toasts names the first missing input. The agreement box is never checked here,
     * so the last click stops at the agreement.
     */
    private fun LoginActivity.toasts(phone: Int, password: Int, button: Int) =
        listOf({}, { type(phone, "13800000003") }, { type(password, "pw3") }).map { step ->
            step()
            click(button)
            idle()
            ShadowToast.getTextOfLatestToast()
        }

    @Test
    fun formsCheckPhoneThenPasswordThenAgreement() {
        val login = start(LoginActivity::class.java)
        val order = listOf("请输入手机号", "请输入密码", "请阅读并同意用户协议")
        assertEquals(order, login.toasts(R.id.loginPhoneEdit, R.id.loginPasswordEdit, R.id.loginClick))
        login.tab(1)
        // The register form refuses in the same order.
        assertEquals(order, login.toasts(R.id.registerPhoneEdit, R.id.registerPasswordEdit, R.id.registerClick))
        idle()
        // After both forms refuse, no token has been stored.
        assertEquals("", sp("apptoken"))
        assertFalse(login.isFinishing)
    }

    @Test
    fun changingTabClearsBothFormsAndSwitchesTheForm() {
        val login = start(LoginActivity::class.java)
        val fields = listOf(R.id.loginPhoneEdit, R.id.loginPasswordEdit, R.id.registerPhoneEdit, R.id.registerPasswordEdit)
        fields.forEach { login.type(it, "typed") }
        login.tab(1)
        // Selecting the other tab empties both forms, not only the one being left.
        assertEquals(listOf("", "", "", ""), fields.map { login.findViewById<EditText>(it).text.toString() })
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.loginLl, R.id.registerLl).map { login.findViewById<View>(it).visibility })
        login.tab(0)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.loginLl, R.id.registerLl).map { login.findViewById<View>(it).visibility })
    }

    @Test
    fun linksOpenResetAndThePolicyPages() {
        val login = start(LoginActivity::class.java)
        login.click(R.id.forgetClick)
        follow(ForgetActivity::class.java)
        login.click(R.id.policyClick)
        assertEquals("隐私政策", follow(PrivacyActivity::class.java).findViewById<TextView>(R.id.titleTv).text)
        login.click(R.id.agreementClick)
        assertEquals("用户协议", follow(PrivacyActivity::class.java).findViewById<TextView>(R.id.titleTv).text)
    }
}
