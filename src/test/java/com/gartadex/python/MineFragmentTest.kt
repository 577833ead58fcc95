/*
 * Logs a registered user with a set name and signature into the main screen's mine tab. It checks
 * what the tab shows and where its header, rows and out button lead. Without command_key the list
 * has four rows: rate, version, feedback and clear cache. With command_key true, a fifth row
 * appears whose click reports an existing membership. The out button clears the stored token and
 * restarts the main screen.
 */
package com.gartadex.python

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.contrast.backend.ContrastBackend
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.python.activitys.EditMineDataActivity
import com.gartadex.python.activitys.FeedBackActivity
import com.gartadex.python.activitys.VersionActivity
import com.gartadex.python.fragments.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class MineFragmentTest : AppTestBase() {
    private fun mine(): MainActivity {
        val token = ContrastBackend.getInstance(app).register("13700000001", "pw").data!!.token
        ContrastBackend.getInstance(app).editUserInfo(token, "小蟒", null, "学习中")
        login(token)
        val main = start(MainActivity::class.java)
        main.findViewById<RadioButton>(R.id.mineRb).performClick()
        // The ?. calls let the wait poll before the mine fragment's view exists; the wait ends
        // once the loaded name appears.
        waitUntil("user name") { main.findViewById<TextView>(R.id.mineNameTv)?.text?.toString() == "小蟒" }
        return main
    }

    /**
     * Reads the list from the first MineFragment in the manager; its view must already exist or
     * requireView throws.
     */
    private fun MainActivity.rows() = supportFragmentManager.fragments.first { it is MineFragment }
        .requireView().findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun showsTheUserAndOpensTheEditor() {
        val main = mine()
        assertEquals("学习中", main.findViewById<TextView>(R.id.mineInfoTv).text.toString())
        main.findViewById<View>(R.id.mineHeadImg).performClick()
        follow(EditMineDataActivity::class.java)
    }

    @Test
    fun rowsRateVersionFeedbackAndClearCache() {
        val main = mine()
        assertEquals(4, main.rows().adapter!!.itemCount)
        row(main.rows(), 0).performClick()
        val rate = nextStarted()!!
        // The rate row starts a view intent for the market details link of this package.
        assertEquals(Intent.ACTION_VIEW to Uri.parse("market://details?id=com.gartadex.python"), rate.action to rate.data)
        row(main.rows(), 1).performClick()
        follow(VersionActivity::class.java)
        row(main.rows(), 2).performClick()
        follow(FeedBackActivity::class.java)
        // A file written into the cache directory beforehand must be gone after the clear-cache
        // row reports success.
        val cached = File(app.cacheDir, "cached.txt").apply { writeText("x") }
        row(main.rows(), 3).performClick()
        waitForToast("清理成功")
        assertFalse(cached.exists())
    }

    @Test
    fun vipRowShowsWithCommand() {
        SPUtil.save(app, "command", "command_key", true)
        val main = mine()
        assertEquals(5, main.rows().adapter!!.itemCount)
        row(main.rows(), 4).performClick()
        // The fifth row's click shows a toast saying the user is already a member.
        waitForToast("您已经是会员了，请勿重复购买")
    }

    @Test
    fun outClearsTheTokenAndRestartsMain() {
        val main = mine()
        main.findViewById<View>(R.id.outClick).performClick()
        assertEquals("", SPUtil.getString(app, "apptoken", "apptoken_key"))
        assertTrue(main.isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
