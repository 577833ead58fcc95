/*
 * Drives the article screen, which gets a link and a name through the URL and NAME extras, loads
 * the link in its WebView and has a collect toggle. The tests read the saved articles back as JSON
 * from shared preferences. One test checks loading, link handling, and that collecting without a
 * session leads to login. The other logs in and toggles the collect box to check that each name is
 * stored only once.
 */
package com.gartadex.python

import android.content.Intent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.python.activitys.ArticleDetailActivity
import com.gartadex.python.activitys.login.LoginActivity
import com.gartadex.python.beans.SaveBean
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ArticleDetailActivityTest : AppTestBase() {

    private fun open(name: String) = start(ArticleDetailActivity::class.java,
        Intent().putExtra("URL", "https://mp.weixin.qq.com/s/$name").putExtra("NAME", name))

    private fun collect(article: ArticleDetailActivity) = article.findViewById<View>(R.id.saveCheck).performClick()

    /**
     * Each stored entry is flattened to "name url". Gson yields null when no JSON has been stored,
     * which the logged-out test expects.
     */
    private fun saved() = Gson().fromJson(SPUtil.getString(app, "save_location", "save_location_key"), Array<SaveBean>::class.java)
        ?.map { it.name + " " + it.url }

    @Test
    fun loadsThePageAndCollectNeedsALogin() {
        val article = open("a")
        val web = article.findViewById<WebView>(R.id.webView)
        assertEquals("https://mp.weixin.qq.com/s/a", shadowOf(web).lastLoadedUrl)
        // Links open in the page only over https, and no part of it comes over plain http.
        val links = listOf("https://mp.weixin.qq.com/s/b", "http://mp.weixin.qq.com/s/b")
        assertEquals(listOf(false, true), links.map { shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, it) })
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        collect(article)
        follow(LoginActivity::class.java)
        // Because collecting sent the user to login first, nothing was written to save_location.
        assertEquals(null, saved())

        article.findViewById<View>(R.id.backClick).performClick()
        assertTrue(article.isFinishing)
    }

    @Test
    fun collectStoresAnArticleOnceByNameAndUncheckingRemovesIt() {
        login()
        collect(open("a"))
        waitForToast("收藏成功")
        val article = open("a")
        collect(article)
        // The reopened screen's click still leaves a single "a" entry, so saving the same name
        // again adds no duplicate.
        assertEquals(listOf("a https://mp.weixin.qq.com/s/a"), saved())
        collect(article)
        assertEquals(emptyList<String>(), saved())
        collect(article)
        assertEquals(listOf("a https://mp.weixin.qq.com/s/a"), saved())
        collect(open("b"))
        // A second name is appended after the first, keeping insertion order.
        assertEquals(listOf("a https://mp.weixin.qq.com/s/a", "b https://mp.weixin.qq.com/s/b"), saved())
    }
}
