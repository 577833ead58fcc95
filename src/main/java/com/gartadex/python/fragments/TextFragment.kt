/*
 * Shows a vertical list of article cards split into three tabs, plus one featured article that is
 * drawn at random on tap. Each list is built from three parallel arrays of links, titles and
 * drawables, with one index taken across all three. On startup the view is created and wired
 * first, and then tab 1 is loaded. Tab clicks restyle the buttons and refill the one shared list
 * that the adapter reads from. Taps on a row or on the featured image open the detail activity
 * with the chosen link and title.
 */
package com.gartadex.python.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.gartadex.python.R
import com.gartadex.python.activitys.ArticleDetailActivity
import com.gartadex.python.beans.ArticleBean
import com.gartadex.python.net.Api
import com.gartadex.python.utils.RecyUtils
import com.gartadex.python.utils.baserecycler.RecyclerAdapter
import com.gartadex.python.utils.baserecycler.RecyclerViewHolder

import kotlinx.android.synthetic.main.frg_text_layout.*

import kotlin.random.Random

class TextFragment:BaseFragment(),View.OnClickListener{
    private var adapterArray = ArrayList<ArticleBean>()
    lateinit var adapter:RecyclerAdapter<ArticleBean>
    /**
     * The toDay arrays are read by the same index nextInt, so all three must hold the same number
     * of entries.
     */
    private val toDayUrlArr = arrayOf("https://mp.weixin.qq.com/s/Ggpryh0aowxdlD1B6gn0zg", "https://mp.weixin.qq.com/s/JmcoMcFImtyHTmcYblRG3g", "https://mp.weixin.qq.com/s/Tqz8WoqXrFIjnQAfKIo8NA", "https://mp.weixin.qq.com/s/DhsL9ig7I-xsd8FIhmByZw", "https://mp.weixin.qq.com/s/1gHvdnmq4vKf5Nfp71cNsQ", "https://mp.weixin.qq.com/s/kw5cOTIqisRuKYz9UNCbrQ", "https://mp.weixin.qq.com/s/SpUMATolcBDYAJ7TDP9NIA", "https://mp.weixin.qq.com/s/kPPX0vYV2mk-UDoQYmv0UQ")
    private val toDayNameArr = arrayOf("总结 90 条写 Python 程序的建议", "PyQuery详细学习笔记！是否对你有帮助？", "Python操作的5个坏习惯，你中了几个呢？", "最全 python常见面试题（基本必考）", "python实现12306自动抢票，并发短信邮件通知！", "神操作：教你用Python识别恶意软件", "Python开发个人专属表情包网站，表情在手，天下我有", "有哪些程序员的梗")
    private val toDayImgArr = arrayOf(R.drawable.article_icon1,R.drawable.article_icon2,R.drawable.article_icon3,R.drawable.article_icon4,R.drawable.article_icon5,R.drawable.article_icon6,R.drawable.article_icon7,R.drawable.article_icon8)
    /**
     * Starts at 0, so tapping the featured image before any draw opens the first toDay entry.
     */
    private var nextInt: Int = 0

    /**
     * Rows are built by index over urlArr1, so titleArr1 and imgArr1 need at least as many
     * entries; the same holds for sets 2 and 3.
     */
    private val urlArr1 = arrayOf("https://mp.weixin.qq.com/s/V8S1VP5eZYrFCDWNXLDuEA","https://mp.weixin.qq.com/s/Y_56V3f-Wee3fBjjiCgj0g","https://mp.weixin.qq.com/s/lNM2JIXJxEtanbVToCk9xg","https://mp.weixin.qq.com/s/oku84BhkF3XrHeWKTLHCCg","https://mp.weixin.qq.com/s/zlPQ6wlyJKiqWvA2_ekZTw","https://mp.weixin.qq.com/s/IHLLBCFDKLIeXZUweQqlPw","https://mp.weixin.qq.com/s/lgo0f9MthPOZXWvMnAvE8Q")
    private val titleArr1 = arrayOf("Python入门到进阶最新思维导图分享！","Python3快速入门知识点：基础语法","30个Python极简代码，10分钟get常用技巧","Python正则表达式很难？一篇文章搞定他，不是我吹","0基础小白该如何python教学？这些方法你需要了解","最全Python入门学习路线，不是我吹，绝对是最全，不是你打我","对于初学者而言那种Python解释器比较好用？")
    private val imgArr1 = arrayOf(R.drawable.article_icon9, R.drawable.article_icon10, R.drawable.article_icon11, R.drawable.article_icon12, R.drawable.article_icon13, R.drawable.article_icon14, R.drawable.article_icon15)

    private val urlArr2 = arrayOf("https://mp.weixin.qq.com/s/Jy5JdEgxeihy41e-jigbzg","https://mp.weixin.qq.com/s/Hh40VsTQooHN40q9PU09bA","https://mp.weixin.qq.com/s/0JWsVwTGX6A6PHwDbP7gjA","https://mp.weixin.qq.com/s/dfGe03m59YWHwWZZ4Zi0Ww","https://mp.weixin.qq.com/s/jF2Y6MAsmp1du_OsOk1lCQ","https://mp.weixin.qq.com/s/5bTgvoFRzLbdbdTS1X_Xvw")
    private val titleArr2 = arrayOf("Python模块、第三方模块安装、模块导入","python爬虫Selenium库详细教程","Python代码技巧，你值得拥有！","Linux系统Python配置MySQL详细教程","Python控制Excel实现自动化办公！","Python 3.x 连接数据库（pymysql 方式）")
    private val imgArr2 = arrayOf(R.drawable.article_icon16, R.drawable.article_icon17, R.drawable.article_icon18, R.drawable.article_icon19, R.drawable.article_icon20, R.drawable.article_icon21)

    private val urlArr3 = arrayOf("https://mp.weixin.qq.com/s/lmqIOC3NGDLN4JK8ObNF-w","https://mp.weixin.qq.com/s/6sh7tMZdO2BYdq6ShaMvAQ","https://mp.weixin.qq.com/s/XKkGnBu-XKMfQRh9mQICgA","https://mp.weixin.qq.com/s/YwilqrwQ8m6Q-IRchk8QXw","https://mp.weixin.qq.com/s/Cb5RssxrZB3eUuj7_LVvlw","https://mp.weixin.qq.com/s/QsHKC3kEBnHpCxOTNTfPew","https://mp.weixin.qq.com/s/ReiOavNDFrg_6cSnjFgUvg")
    private val titleArr3 = arrayOf("一个有趣的python项目-一个好玩的网站","Python库大全，建议收藏留用！","Python对于Excel的一些基本绘制图标操作，让你日常工作更加轻松","Python实用小工具了解一下，总有一款是你需要的","Python程序员的一些最佳参考资料","搞定这套Python爬虫面试题，面试轻轻松松！","Python面试常见问题，涉及Python各个方面")
    private val imgArr3 = arrayOf(R.drawable.article_icon22, R.drawable.article_icon23, R.drawable.article_icon24, R.drawable.article_icon25, R.drawable.article_icon26, R.drawable.article_icon27, R.drawable.article_icon28)

    /**
     * initView must run before initData, because initData calls notifyDataSetChanged on the
     * lateinit adapter and would throw if it were unset.
     */
    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        initView()
        initClick()
        initData(1)
    }

    private fun initClick() {
        radioBt1.setOnClickListener(this)
        radioBt2.setOnClickListener(this)
        radioBt3.setOnClickListener(this)

        // Pick a random featured article
        rotateClick.setOnClickListener {
            // The upper bound is exclusive, so with 8 entries the index is 0 to 7; a draw may
            // repeat the current article.
            nextInt = Random.nextInt(0, toDayUrlArr.size)
            rotateTitle.setText(toDayNameArr[nextInt])
            Glide.with(mContext).load(toDayImgArr[nextInt]).into(rotateImg)
        }
        imageView1.setOnClickListener {
            // Opens whichever entry nextInt points to now, which is the last one drawn.
            ArticleDetailActivity.startActivity(mContext,toDayUrlArr[nextInt],toDayNameArr[nextInt])
        }
    }

    /**
     * Fills the list in place, since the adapter was built over this same adapterArray instance.
     */
    private fun initData(type:Int) {

        // Clearing first keeps rows from an earlier tab from staying in the list; a type other
        // than 1, 2 or 3 leaves the list empty.
        adapterArray.clear()
        if (type==1){
            for (i in urlArr1.indices) {
                adapterArray.add(ArticleBean(imgArr1[i], titleArr1[i], urlArr1[i]))
            }
        }else if (type==2){
            for (i in urlArr2.indices) {
                adapterArray.add(ArticleBean(imgArr2[i], titleArr2[i], urlArr2[i]))
            }
        }else if (type==3){
            for (i in urlArr3.indices) {
                adapterArray.add(ArticleBean(imgArr3[i], titleArr3[i], urlArr3[i]))
            }
        }
        // Rebinds every row, which also refreshes each row's tab-dependent description.
        adapter.notifyDataSetChanged()
    }

    private fun initView() {
        adapter = object : RecyclerAdapter<ArticleBean>(adapterArray) {
            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.adapter_data
            }

            // Holder and item are nullable, so each use is guarded with safe calls.
            override fun bindData(holder: RecyclerViewHolder?, item: ArticleBean?, position: Int) {
                var itemImg = holder?.findViewById<ImageView>(R.id.item_img)
                if (itemImg != null) {
                    Glide.with(mContext).load(item?.img).into(itemImg)
                }

                // Description depends on the selected category tab
                var content = " "
                // Reads the checked state when the row is bound, not when its data was loaded; if
                // neither of the first two buttons is checked, the third text is used.
                if (radioBt1.isChecked){
                    content = "精选Python入门文章，Web编程的能力，对于职业发展和程序工艺来说，Web编程越来越重要，学生有机会就应当掌握一定的Web架构基础"
                }else if (radioBt2.isChecked){
                    content = "在本文中，我想要向你分享从去年至今我发现的最有趣、最深刻、最有启发性的文章。我的另一个目标是创建一个系统、全面的列表，为 Python 学员们记录最有价值的内容。"
                }else{
                    content = "本系列收录了许多工作之中小技巧，可以让大家工作的时候事半功倍哦~"
                }
                holder?.setText(R.id.item_content, content)
                holder?.setText(R.id.item_title, item?.title)
            }
        }
        RecyUtils.setRyLayoutManagerVer(recyclerView, mContext)
        recyclerView.adapter = adapter
        // Looks the row up in adapterArray by position, so the list must not change between
        // binding and the click.
        adapter.setOnItemClickListener { view, position ->
            ArticleDetailActivity.startActivity(mContext,adapterArray[position].url,adapterArray[position].title)
        }
    }

    /**
     * Shared by all three tab buttons.
     */
    override fun onClick(v: View?) {
        // Every button is reset to 12f and not bold before the clicked one is enlarged, so only
        // one tab looks selected at a time.
        radioBt1.setTextSize(12f)
        radioBt2.setTextSize(12f)
        radioBt3.setTextSize(12f)
        radioBt1.paint.setFakeBoldText(false)
        radioBt2.paint.setFakeBoldText(false)
        radioBt3.paint.setFakeBoldText(false)

        // An id outside the three buttons leaves all of them reset and the list unchanged.
        when(v?.id){
            R.id.radioBt1->{
                radioBt1.setTextSize(16f)
                radioBt1.paint.setFakeBoldText(true)
                // Tabs map to data sets in order: radioBt1 to 1, radioBt2 to 2, radioBt3 to 3.
                initData(1)
            }
            R.id.radioBt2->{
                radioBt2.setTextSize(16f)
                radioBt2.paint.setFakeBoldText(true)
                initData(2)
            }
            R.id.radioBt3->{
                radioBt3.setTextSize(16f)
                radioBt3.paint.setFakeBoldText(true)
                initData(3)
            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.frg_text_layout
    }

    /**
     * Returns no title view.
     */
    override fun getTitleView(): View? {
        return null
    }

    /**
     * Supplies no Api instance.
     */
    override fun onApiCreate(): Api? {
        return null
    }
}
