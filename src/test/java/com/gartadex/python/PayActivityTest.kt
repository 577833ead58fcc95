/*
 * Checks that the pay button leads to pay_status "0", the unpaid state, being stored. It also
 * checks that the protocol link opens the protocol page, whose back button finishes it.
 */
package com.gartadex.python

import android.view.View
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.python.activitys.PayActivity
import com.gartadex.python.activitys.PayProtocolActivity
import org.junit.Assert.assertTrue
import org.junit.Test

class PayActivityTest : AppTestBase() {
    @Test
    fun payingReadsBackTheUnpaidState() {
        val pay = start(PayActivity::class.java)
        pay.findViewById<View>(R.id.toPayClick).performClick()
        // The status is written after the click returns, so the test waits for "0" instead of
        // reading it at once.
        waitUntil("pay status") { SPUtil.getString(app, "pay_status", "pay_status_key") == "0" }
    }

    @Test
    fun protocolOpensAndGoesBack() {
        val pay = start(PayActivity::class.java)
        pay.findViewById<View>(R.id.payTextClick).performClick()
        val protocol = follow(PayProtocolActivity::class.java)
        protocol.findViewById<View>(R.id.backClick).performClick()
        assertTrue(protocol.isFinishing)
    }
}
