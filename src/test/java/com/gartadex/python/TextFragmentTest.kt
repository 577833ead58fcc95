/*
 * Tests the text tab of the main screen, reached through the videoRb button. Each of the three
 * category buttons replaces the list's rows. A tapped row opens the article detail screen with its
 * name and URL. The rotating featured title opens the article that featured maps it to. Which
 * title shows after the rotate click is read from the screen, so featured pairs every possible
 * title with the last part of its article URL.
 */
package com.gartadex.python

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartadex.python.fragments.TextFragment
import org.junit.Assert.assertEquals
import org.junit.Test

class TextFragmentTest : AppTestBase() {

    /**
     * Keys must match the rotateTitle text exactly. A title missing from this map gives null, and
     * the expected URL would then end in null.
     */
    private val featured = mapOf(
        "总结 90 条写 Python 程序的建议" to "Ggpryh0aowxdlD1B6gn0zg", "PyQuery详细学习笔记！是否对你有帮助？" to "JmcoMcFImtyHTmcYblRG3g",
        "Python操作的5个坏习惯，你中了几个呢？" to "Tqz8WoqXrFIjnQAfKIo8NA", "最全 python常见面试题（基本必考）" to "DhsL9ig7I-xsd8FIhmByZw",
        "python实现12306自动抢票，并发短信邮件通知！" to "1gHvdnmq4vKf5Nfp71cNsQ", "神操作：教你用Python识别恶意软件" to "kw5cOTIqisRuKYz9UNCbrQ",
        "Python开发个人专属表情包网站，表情在手，天下我有" to "SpUMATolcBDYAJ7TDP9NIA", "有哪些程序员的梗" to "kPPX0vYV2mk-UDoQYmv0UQ")

    /**
     * Joins the started screen's NAME and URL extras with one space and pairs them with its simple
     * class name, in the same form as the strings asserted below.
     */
    private fun opened() = nextStarted()!!.run {
        component!!.shortClassName.substringAfterLast('.') to getStringExtra("NAME") + " " + getStringExtra("URL")
    }

    @Test
    fun categoriesFeaturedArticleAndRowsOpenTheReader() {
        val main = start(MainActivity::class.java)
        main.findViewById<RadioButton>(R.id.videoRb).performClick()
        idle()
        val view = main.supportFragmentManager.fragments.filterIsInstance<TextFragment>().single().requireView()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        fun title(pos: Int) = row(list, pos).findViewById<TextView>(R.id.item_title).text
        // Clicks each category in turn and records its row count and first title. The list is read
        // right after each click with no wait, so the rows must change as soon as the button is
        // clicked.
        val firsts = listOf(R.id.radioBt1, R.id.radioBt2, R.id.radioBt3).map {
            view.findViewById<View>(it).performClick()
            list.adapter!!.itemCount to title(0)
        }
        assertEquals(listOf(7 to "Python入门到进阶最新思维导图分享！", 6 to "Python模块、第三方模块安装、模块导入",
            7 to "一个有趣的python项目-一个好玩的网站"), firsts)
        // The list still holds the third category here, so row 6 is the last of its 7 rows.
        assertEquals("Python面试常见问题，涉及Python各个方面", title(6))
        // Row 1 of the third category must open the detail screen with that row's title and URL.
        row(list, 1).performClick()
        assertEquals("ArticleDetailActivity" to "Python库大全，建议收藏留用！ https://mp.weixin.qq.com/s/6sh7tMZdO2BYdq6ShaMvAQ", opened())

        view.findViewById<View>(R.id.rotateClick).performClick()
        val name = view.findViewById<TextView>(R.id.rotateTitle).text.toString()
        view.findViewById<View>(R.id.imageView1).performClick()
        assertEquals("ArticleDetailActivity" to "$name https://mp.weixin.qq.com/s/${featured[name]}", opened())
    }
}
