/*
 * Tests the detail screen for broadcast 305: its title, synopsis and numbered lesson rows, the
 * back button, and the collect checkbox. The checkbox writes the broadcast id into the
 * historyIdList JSON kept under the history preference.
 */
package com.gartadex.python

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.python.activitys.VideoDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VideoDetailActivityTest : AppTestBase() {

    private fun open() = start(VideoDetailActivity::class.java, Intent().putExtra("broatcastId", "305"))
    /**
     * Returns the raw saved JSON, so the asserts compare exact strings, including field order and
     * the empty list left after a removal.
     */
    private fun history() = SPUtil.getString(app, "history", "history_key")

    @Test
    fun showsTheBroadcastWithLessonsNumberedFromOne() {
        val detail = open()
        waitUntil("the broadcast") { detail.findViewById<TextView>(R.id.title_tv).text == "Python进阶精选" }
        assertEquals("本课程主要介绍了Python的进阶教程,由浅入深,简单易学", detail.findViewById<TextView>(R.id.synopsis_tv).text)
        val list = detail.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(5, list.adapter!!.itemCount)
        // Lesson labels count from 第1集, one above the zero-based row position.
        assertEquals(listOf("第1集", "异常的本质_调试核心理念"), texts(row(list, 0)))
        assertEquals(listOf("第2集", "try_except基本结构"), texts(row(list, 1)))

        detail.findViewById<View>(R.id.back_click).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun collectBoxAddsAndRemovesTheIdOnce() {
        val box = open().findViewById<CheckBox>(R.id.collect_cb)
        box.performClick()
        assertEquals("""{"historyIdList":["305"]}""", history())
        box.performClick()
        assertEquals("""{"historyIdList":[]}""", history())
        box.performClick()

        val again = open().findViewById<CheckBox>(R.id.collect_cb)
        assertTrue(again.isChecked)
        assertEquals("""{"historyIdList":["305"]}""", history())
        again.performClick()
        assertEquals("""{"historyIdList":[]}""", history())
    }
}
