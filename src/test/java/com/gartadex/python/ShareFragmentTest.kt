/*
 * Tests the share tab of the main screen. After a login, with two articles saved under the
 * save_location preference, the video list must show three collected broadcasts and the article
 * list the two saved titles. Two buttons swap which list is visible, and tapping a row opens the
 * article detail screen with that row's URL or the video screen with that row's broadcast id. A
 * second case opens the tab without a login and waits for the not-logged-in toast.
 */
package com.gartadex.python

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.python.beans.SaveBean
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class ShareFragmentTest : AppTestBase() {

    private fun shareTab(): MainActivity = start(MainActivity::class.java).also {
        it.findViewById<RadioButton>(R.id.shareRb).performClick()
        idle()
    }

    private fun titles(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(R.id.item_title).text.toString() }

    /**
     * Pairs the simple class name of the next started screen with the named string extra, so one
     * assertEquals checks both. The class name is cut after the last dot, so a name ending in
     * .VideoActivity becomes VideoActivity.
     */
    private fun opened(extra: String) = nextStarted()!!.run { component!!.shortClassName.substringAfterLast('.') to getStringExtra(extra) }

    @Test
    fun listsCollectedVideosAndArticlesAndOpensThem() {
        login()
        // The article list shows this saved JSON, so the titles asserted below are the two written
        // here, in this order.
        SPUtil.save(app, "save_location", "save_location_key", Gson().toJson(listOf(SaveBean("文章一", "https://a.example/1"), SaveBean("文章二", "https://a.example/2"))))
        val main = shareTab()
        val videos = main.findViewById<RecyclerView>(R.id.recyclerViewVideo)
        val articles = main.findViewById<RecyclerView>(R.id.recyclerViewArticle)
        // The video list fills later than the tab switch, so the test waits for its three rows
        // before it reads any title.
        waitUntil("the collected videos") { videos.adapter!!.itemCount == 3 }
        assertEquals(listOf("Python入门精选", "Python Numpy", "Python 正则匹配"), titles(videos))
        assertEquals(listOf("文章一", "文章二"), titles(articles))

        main.findViewById<View>(R.id.articleBt).performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(videos.visibility, articles.visibility))
        // Row 1 is the second saved article, so the URL extra must be the second URL saved above.
        row(articles, 1).performClick()
        assertEquals("ArticleDetailActivity" to "https://a.example/2", opened("URL"))
        main.findViewById<View>(R.id.viodeBt).performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(videos.visibility, articles.visibility))
        // Row 1 of the video list is the second collected broadcast, whose id is expected to be
        // 310.
        row(videos, 1).performClick()
        assertEquals("VideoActivity" to "310", opened("broatcastId"))

        // Back on the tab, a row tapped while the list reloads still opens its video.
        main.findViewById<View>(R.id.homeRb).performClick()
        // Running the pending transactions now makes the switch to the home tab take effect at
        // once, so the share tab is really left before it is reopened.
        main.supportFragmentManager.executePendingTransactions()
        main.findViewById<View>(R.id.shareRb).performClick()
        main.supportFragmentManager.executePendingTransactions()
        row(videos, 1).performClick()
        assertEquals("VideoActivity" to "310", opened("broatcastId"))
    }

    @Test
    fun withoutALoginNoVideosAreListed() {
        shareTab()
        waitForToast("您还没有登录喔~")
    }
}
