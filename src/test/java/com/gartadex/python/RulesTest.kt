package com.gartadex.python

import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.python.activitys.PayActivity
import com.gartadex.python.utils.JudgeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RulesTest : AppTestBase() {

    @Test
    fun trialPassesOnceThenThePaywallRefusesUnpaidUsers() {
        val screen = start(MainActivity::class.java)
        SPUtil.save(app, "command", "command_key", true)
        SPUtil.save(app, "pay_status", "pay_status_key", "0")
        assertTrue(JudgeUtils.BackgroundUtils(screen))
        assertNull(nextStarted())

        assertFalse(JudgeUtils.BackgroundUtils(screen))
        assertEquals(PayActivity::class.java.name, nextStarted()!!.component!!.className)

        SPUtil.save(app, "pay_status", "pay_status_key", "1")
        assertTrue(JudgeUtils.BackgroundUtils(screen))
        SPUtil.save(app, "pay_status", "pay_status_key", "0")
        SPUtil.save(app, "command", "command_key", false)
        assertTrue(JudgeUtils.BackgroundUtils(screen))
        assertNull(nextStarted())
    }

    @Test
    fun spUtilKeepsEachTypeAndNullClears() {
        SPUtil.save(app, "f", "flag", true)
        SPUtil.save(app, "f", "text", "x")
        SPUtil.save(app, "f", "number", 3)
        assertTrue(SPUtil.getBoolean(app, "f", "flag", false))
        assertEquals("x", SPUtil.getString(app, "f", "text"))
        assertEquals(3, app.getSharedPreferences("f", 0).getInt("number", 0))
        assertEquals("", SPUtil.getString(app, "f", "unset"))
        assertTrue(SPUtil.getBoolean(app, "f", "unset", true))

        SPUtil.save(app, "f", "text", null)
        SPUtil.remove(app, "f", "flag")
        assertEquals("", SPUtil.getString(app, "f", "text"))
        assertFalse(SPUtil.getBoolean(app, "f", "flag", false))
    }
}
