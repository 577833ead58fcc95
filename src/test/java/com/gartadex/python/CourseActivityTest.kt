/*
 * Opens the course-set screen with TYPE "3" and checks its header texts and both lists' titles. It
 * then clicks rows to see which screen each one starts and with which broatcastId. Once
 * command_key is true and pay_status is "0", the same rows start the pay screen instead of a
 * video.
 */
package com.gartadex.python

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.python.activitys.CourseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CourseActivityTest : AppTestBase() {

    /**
     * Takes the next started intent and keeps the class name after its last dot, e.g.
     * ".activitys.VideoActivity" becomes "VideoActivity". This is paired with the broatcastId
     * extra, which is null for the pay screen.
     */
    private fun opened() = nextStarted()!!.run { component!!.shortClassName.substringAfterLast('.') to getStringExtra("broatcastId") }

    /**
     * Reads one text per adapter position through row(), so the list order is checked along with
     * the contents.
     */
    private fun titles(list: RecyclerView, id: Int) =
        (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(id).text.toString() }

    @Test
    fun aSetShowsItsCoursesAndTheRowsOpenVideos() {
        val course = start(CourseActivity::class.java, Intent().putExtra("TYPE", "3"))
        assertEquals("数据库精选", course.findViewById<TextView>(R.id.titleTv2).text)
        assertEquals("数据库", course.findViewById<TextView>(R.id.titleName).text)
        val courses = course.findViewById<RecyclerView>(R.id.courseRecyclerView)
        assertEquals(listOf("SQLite3创建表", "sqlite3数据库插入数据", "SQLite3数据库查询数据", "SQLite3数据库修改_删除数据", "MySQL数据库的下载"),
            titles(courses, R.id.item_title))
        val today = course.findViewById<RecyclerView>(R.id.topRecyclerView)
        assertEquals(listOf("Python Numpy", "Python Matplotlib", "Python 正则匹配"), titles(today, R.id.item_name))

        row(courses, 3).performClick()
        assertEquals("VideoActivity" to "308", opened())
        row(today, 1).performClick()
        assertEquals("VideoActivity" to "311", opened())

        SPUtil.save(app, "command", "command_key", true)
        SPUtil.save(app, "pay_status", "pay_status_key", "0")
        row(today, 0).performClick()
        assertEquals("PayActivity" to null, opened())
        row(courses, 0).performClick()
        assertEquals("PayActivity" to null, opened())
        // Nothing else was started, so a refused row opens only the pay screen and no video behind
        // it.
        assertNull(nextStarted())
    }
}
