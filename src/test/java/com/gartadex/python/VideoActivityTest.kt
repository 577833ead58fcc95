/*
 * Tests the video screen opened with broadcast id 304. It covers the synopsis tab, the lesson list
 * on the second tab, the player label after a lesson is tapped, keeping the same broadcast across
 * an activity recreate, and the fullscreen mode that hides the tabs and pager until back is
 * pressed. The player is checked through texts(), which must give one label holding the current
 * video URL and its play state.
 */
package com.gartadex.python

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gartadex.python.activitys.VideoActivity
import com.gartadex.python.fragments.SynopsisFragment
import com.google.android.material.tabs.TabLayout
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class VideoActivityTest : AppTestBase() {

    private fun open() = start(VideoActivity::class.java, Intent().putExtra("broatcastId", "304"))
    /**
     * Lesson n of this broadcast is expected at this prefix plus n and .mp4. Lesson 1 gives
     * 304_1.mp4, and the third row tapped below gives 304_3.mp4.
     */
    private val url = "https://media.example/video/304_"

    @Test
    fun showsTheBroadcastAndPlaysATappedLesson() {
        val video = open()
        waitUntil("the synopsis") { texts(video).contains("共5节课") }
        assertTrue(texts(video).containsAll(listOf("Python入门精选", "精选Python基础入门系列教程，让你赢在起跑线")))
        val player = video.findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)
        // Before any tap, the player holds the first lesson and reports it as not playing.
        assertEquals(listOf("${url}1.mp4 · 未播放"), texts(player))

        // Tab 1 holds the lesson list, whose RecyclerView may be absent until the tab is shown.
        // The lookup inside the wait is therefore null-safe, and the lateinit is set only once the
        // view is found.
        video.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        lateinit var lessons: RecyclerView
        waitUntil("the lessons") {
            video.findViewById<RecyclerView>(R.id.playRecyclerview)?.also { lessons = it }?.adapter?.itemCount == 5
        }
        // Row 2 is the third lesson. After the tap, only that row's text takes the selected color,
        // and the player switches to lesson 3 and plays it.
        row(lessons, 2).performClick()
        val colors = (0 until 5).map { row(lessons, it).findViewById<TextView>(R.id.adapterContent).currentTextColor }
        val sel = ContextCompat.getColor(app, R.color.sel_text_color)
        val gray = ContextCompat.getColor(app, R.color.darkGray)
        assertEquals(listOf(gray, gray, sel, gray, gray), colors)
        assertEquals(listOf("${url}3.mp4 · 播放中"), texts(player))
    }

    private fun synopsis(video: VideoActivity) = video.supportFragmentManager.fragments.filterIsInstance<SynopsisFragment>().single()

    @Test
    fun aRotationBringsBackTheSameBroadcast() {
        // Built with an activity controller rather than start(), so recreate() can rebuild the
        // activity from the same intent, as a rotation does.
        val controller = Robolectric.buildActivity(VideoActivity::class.java, Intent(app, VideoActivity::class.java).putExtra("broatcastId", "304")).setup()
        controller.get().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitUntil("the lessons") { controller.get().findViewById<RecyclerView>(R.id.playRecyclerview)?.adapter?.itemCount == 5 }
        // recreate() gives a new activity instance. The wait reads the synopsis fragment and
        // lesson list of that new instance, which must again show five lessons, so broadcast 304
        // has to carry over.
        val video = controller.recreate().get()
        waitUntil("the synopsis and lessons after the rotation") {
            synopsis(video).view?.findViewById<TextView>(R.id.sizeTv)?.text == "共5节课" && video.findViewById<RecyclerView>(R.id.playRecyclerview)?.adapter?.itemCount == 5
        }
    }

    @Test
    fun fullscreenHidesTheTabsAndBackLeavesItFirst() {
        val video = open()
        val tabs = video.findViewById<View>(R.id.tabView)
        val pager = video.findViewById<View>(R.id.viewPager2)
        // Entering fullscreen must hide tabView and viewPager2 and request landscape orientation.
        video.findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).fullscreenButton.performClick()
        assertEquals(listOf(View.GONE, View.GONE), listOf(tabs.visibility, pager.visibility))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.requestedOrientation)

        // The first back press only leaves fullscreen and brings both views back. The screen
        // finishes only on the second press.
        video.onBackPressed()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(tabs.visibility, pager.visibility))
        assertFalse(video.isFinishing)
        video.onBackPressed()
        assertTrue(video.isFinishing)
    }
}
