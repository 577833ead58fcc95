/*
 * Checks JudgeUtils.BackgroundUtils, the gate in front of paid content, by toggling command_key
 * and pay_status. With command on and status "0", the first call passes without starting anything,
 * and the second refuses and starts the pay screen. A status of "1", or command off, lets the call
 * through without starting a screen.
 */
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
        // The first call passes as a trial and starts nothing.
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
}
