/*
 * Clicks the home screen's four course-set items, its video item and a list row, checking which
 * activity each starts and the TYPE or broatcastId it carries. It then sets command_key and an
 * unpaid pay_status to see a row start the pay screen instead.
 */
package com.gartadex.python

import android.view.View
import com.gartadex.lib_base.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HomeFragmentTest : AppTestBase() {

    private fun opened() = nextStarted()!!.run {
        // Course sets carry TYPE and videos carry broatcastId, so the first non-null one is
        // compared; the pay screen has neither and gives null.
        component!!.shortClassName.substringAfterLast('.') to (getStringExtra("TYPE") ?: getStringExtra("broatcastId"))
    }

    @Test
    fun courseSetsAndVideosOpenTheirScreens() {
        val main = start(MainActivity::class.java)
        listOf(R.id.item1Click, R.id.item2Click, R.id.item3Click, R.id.item4Click).forEachIndexed { i, id ->
            main.findViewById<View>(id).performClick()
            // Item n opens the course set with TYPE "n", so item1Click gives "1" and item4Click
            // gives "4".
            assertEquals("CourseActivity" to "${i + 1}", opened())
        }
        main.findViewById<View>(R.id.item6LnClick).performClick()
        assertEquals("VideoActivity" to "313", opened())
        row(main.findViewById(R.id.recyclerView), 2).performClick()
        assertEquals("VideoActivity" to "320", opened())

        SPUtil.save(app, "command", "command_key", true)
        SPUtil.save(app, "pay_status", "pay_status_key", "0")
        row(main.findViewById(R.id.recyclerView), 0).performClick()
        assertEquals("PayActivity" to null, opened())
        assertNull(nextStarted())
    }
}
