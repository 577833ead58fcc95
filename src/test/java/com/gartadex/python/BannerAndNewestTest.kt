/*
 * Adds the recommend and newest fragments to the main screen's container. It then checks that the
 * banner holds three pages, each with the home banner drawable as background, and that the newest
 * list shows only its empty-state text.
 */
package com.gartadex.python

import android.widget.ImageView
import com.gartadex.python.fragments.NewestFragment
import com.gartadex.python.fragments.RecomFragment
import com.stx.xhb.androidx.XBanner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BannerAndNewestTest : AppTestBase() {

    @Test
    fun bannerShowsThreePagesAndNewestItsLayout() {
        val main = start(MainActivity::class.java)
        val recom = RecomFragment()
        val newest = NewestFragment()
        main.supportFragmentManager.beginTransaction().add(R.id.mainFrg, recom).add(R.id.mainFrg, newest).commitNow()

        val banner = recom.requireView().findViewById<XBanner>(R.id.xbanner)
        val pages = (0 until banner.childCount).map { banner.getChildAt(it).findViewById<ImageView>(R.id.img).background }
        // createdFromResId reports which drawable resource each page background came from, so the
        // check compares resource ids rather than pixels.
        assertEquals(List(3) { R.drawable.home_banner }, pages.map { shadowOf(it).createdFromResId })
        assertEquals(listOf("暂无最新内容"), texts(newest.requireView()))
    }
}
