/*
 * Shows one of four course sections, chosen by a TYPE extra, as a horizontal strip of three
 * featured courses above a vertical list of five lessons. startActivity sets TYPE, and initView
 * reads it to set both titles, fill courseArrayList and record playId before it builds the two
 * adapters. initData then fills the featured strip. A tap on either list opens VideoActivity only
 * when JudgeUtils.BackgroundUtils returns true.
 */
package com.gartadex.python.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.gartadex.python.R
import com.gartadex.python.beans.CourseBean
import com.gartadex.python.beans.ToDayBean
import com.gartadex.python.net.Api
import com.gartadex.python.utils.JudgeUtils
import com.gartadex.python.utils.RecyUtils
import com.gartadex.python.utils.baserecycler.RecyclerAdapter
import com.gartadex.python.utils.baserecycler.RecyclerViewHolder

class CourseActivity : BaseActivity() {
    lateinit var todayAdapter: RecyclerAdapter<ToDayBean>
    lateinit var courseAdapter: RecyclerAdapter<CourseBean>
    private var todayArrayList = ArrayList<ToDayBean>()
    private var courseArrayList = ArrayList<CourseBean>()
    /**
     * Section id set by the matching when branch in initView and sent with every lesson tap; it
     * stays empty when TYPE matches no branch.
     */
    private var playId = ""
    companion object{
        /**
         * This is the only shown caller that sets TYPE. Values "1" to "4" pick a section in
         * initView, and any other value leaves the page with its layout titles and no lessons.
         */
        fun startActivity(context: Context,type:String){
            val intent = Intent(context, CourseActivity::class.java)
            intent.putExtra("TYPE",type)
            context.startActivity(intent)
        }
    }

    /**
     * initView must run first because it assigns the lateinit todayAdapter that initData notifies;
     * swapping the two calls would throw UninitializedPropertyAccessException.
     */
    override fun onBaseCreate(savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    private fun initData() {
        // Each entry holds an image resource, a course name, a learner-count label and the id
        // string that VideoActivity receives on tap.
        todayArrayList.add(ToDayBean(R.drawable.today_img1,"Python Numpy","5463人在学习","310"))
        todayArrayList.add(ToDayBean(R.drawable.today_img2,"Python Matplotlib","4521人在学习","311"))
        todayArrayList.add(ToDayBean(R.drawable.today_img3,"Python 正则匹配","5412人在学习","316"))
        // The strip's adapter was built over this list while it was still empty, so it must be
        // told to redraw now that the items exist.
        todayAdapter.notifyDataSetChanged()

    }

    private fun initView() {
        ImmersionBar.with(this).init()
        setStatusBar()
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }
        val type = intent.getStringExtra("TYPE")
        // The list is cleared so it holds only the five lessons of the chosen section.
        courseArrayList.clear()
        // A null or unmatched TYPE falls through every branch, so the titles keep their layout
        // text, the list stays empty and playId stays empty.
        when(type){
            "1"->{//入门精选
                findViewById<TextView>(R.id.titleTv2).text = "入门精选"
                findViewById<TextView>(R.id.titleName).text = "入门课程"
                // One id is shared by every lesson in the section, and each lesson is then told
                // apart by its row index.
                playId = "304"
                courseArrayList.add(CourseBean(R.drawable.video_img1,"Python特性_版本问题_应用范围","精选Python基础入门系列教程，让你赢在起跑线","2021-09-11","5462人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img2,"下载_安装_配置_第一行Python程序","精选Python基础入门系列教程，让你赢在起跑线","2021-09-11","6871人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img3,"开发环境介绍_交互模式的使用_IDLE介绍和使用","精选Python基础入门系列教程，让你赢在起跑线","2021-09-11","2978人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img4,"IDLE开发环境的使用_建立Python源文件","精选Python基础入门系列教程，让你赢在起跑线","2021-09-12","2489人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img5,"Python程序格式_缩进_行注释_段注释","精选Python基础入门系列教程，让你赢在起跑线","2021-09-12","918人在学习"))

            }
            "2"->{//进阶精选
                findViewById<TextView>(R.id.titleTv2).text = "进阶精选"
                findViewById<TextView>(R.id.titleName).text = "进阶课程"
                playId = "305"
                courseArrayList.add(CourseBean(R.drawable.video_img6,"异常的本质_调试核心理念","本课程主要介绍了Python的进阶教程,由浅入深,简单易学","2022-02-15","442人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img7,"try_except基本结构","本课程主要介绍了Python的进阶教程,由浅入深,简单易学","2022-01-01","4158人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img8,"try_多个except结构","本课程主要介绍了Python的进阶教程,由浅入深,简单易学","2022-02-24","681人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img9,"else结构","本课程主要介绍了Python的进阶教程,由浅入深,简单易学","2022-02-13","4856人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img10,"finally结构","本课程主要介绍了Python的进阶教程,由浅入深,简单易学","2022-02-16","1470人在学习"))
            }
            "3"->{
                findViewById<TextView>(R.id.titleTv2).text = "数据库精选"
                findViewById<TextView>(R.id.titleName).text = "数据库"
                playId = "308"
                courseArrayList.add(CourseBean(R.drawable.video_img11,"SQLite3创建表","数据库基础知识，是初学者的好帮手","2021-09-15","2583人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img12,"sqlite3数据库插入数据","数据库基础知识，是初学者的好帮手","2021-12-10","35人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img13,"SQLite3数据库查询数据","数据库基础知识，是初学者的好帮手","2022-01-16","536人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img14,"SQLite3数据库修改_删除数据","数据库基础知识，是初学者的好帮手","2022-10-19","524人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img15,"MySQL数据库的下载","数据库基础知识，是初学者的好帮手","2021-11-08","857人在学习"))
            }
            "4"->{
                findViewById<TextView>(R.id.titleTv2).text = "实战精选"
                findViewById<TextView>(R.id.titleName).text = "实战课程"
                playId = "309"
                courseArrayList.add(CourseBean(R.drawable.video_img16,"爬虫介绍","实战演练，一气呵成！Python开发一站式学习","2020-12-17","54人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img17,"爬虫软件的安装","实战演练，一气呵成！Python开发一站式学习","2022-05-14","457人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img18,"第一个爬虫","实战演练，一气呵成！Python开发一站式学习","2021-06-19","7485人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img19,"Request对象的使用","实战演练，一气呵成！Python开发一站式学习","2022-09-22","1751人在学习"))
                courseArrayList.add(CourseBean(R.drawable.video_img20,"get请求的使用","实战演练，一气呵成！Python开发一站式学习","2021-10-24","1084人在学习"))
            }
        }
        // The featured strip uses the adapter_today row layout and is bound to todayArrayList.
        todayAdapter = object : RecyclerAdapter<ToDayBean>(todayArrayList) {
            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.adapter_today
            }

            override fun bindData(holder: RecyclerViewHolder?, item: ToDayBean?, position: Int) {
                holder?.findViewById<ImageView>(R.id.item_img)?.let {
                    // Glide loads the drawable resource id held in img into the row's image view.
                    Glide.with(mContext).load(item?.img).into(
                        it
                    )
                }
                holder?.setText(R.id.item_name,item?.name)
                holder?.setText(R.id.item_number,item?.number)
            }
        }
        RecyUtils.setRyLayoutManagerHor(findViewById<RecyclerView>(R.id.topRecyclerView), mContext)
        findViewById<RecyclerView>(R.id.topRecyclerView).adapter = todayAdapter
        todayAdapter.setOnItemClickListener(object : RecyclerAdapter.MyItemClickListener {
            override fun onItemClick(item: View, i: Int) {
                // When BackgroundUtils returns false, the tap is dropped without any feedback.
                if(!JudgeUtils.BackgroundUtils(mContext)) return
                // A featured item passes its own id and always starts at index "0".
                VideoActivity.startActivity(mContext,todayArrayList[i].id,"0")

            }
        })
        // This adapter is created after the when block has filled courseArrayList, so unlike the
        // strip it needs no later notify.
        courseAdapter = object : RecyclerAdapter<CourseBean>(courseArrayList) {
            override fun getLayoutIdType(viewType: Int): Int {
               return R.layout.home_adapter
            }

            override fun bindData(holder: RecyclerViewHolder?, item: CourseBean?, position: Int) {
                holder?.findViewById<ImageView>(R.id.item_img)?.let {
                    Glide.with(mContext).load(item?.img).into(it)
                }
                holder?.setText(R.id.item_title,item?.name)
                holder?.setText(R.id.item_content,item?.content)
                holder?.setText(R.id.item_time,item?.time)
                holder?.setText(R.id.item_number,item?.number)
            }
        }
        RecyUtils.setRyLayoutManagerVer(findViewById<RecyclerView>(R.id.courseRecyclerView), mContext)
        findViewById<RecyclerView>(R.id.courseRecyclerView).adapter = courseAdapter
        courseAdapter.setOnItemClickListener(object : RecyclerAdapter.MyItemClickListener {
            override fun onItemClick(item: View, i: Int) {
                if(!JudgeUtils.BackgroundUtils(mContext)) return
                // Sends the section id plus the row position as text. For example, the third row
                // under TYPE "2" opens VideoActivity with "305" and "2".
                VideoActivity.startActivity(mContext,playId,"$i")
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.act_course_layout
    }

    override fun getTitleView(): View? {
       // The header ConstraintLayout is returned as this screen's title view.
       return findViewById<ConstraintLayout>(R.id.topConstraintLayout)
    }

    /**
     * No Api is created because every item on this screen comes from local data.
     */
    override fun onApiCreate(): Api? {
        return null
    }
}
