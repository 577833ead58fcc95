/*
 * Home screen fragment that fills a vertical list with four fixed course cards and wires fixed
 * shortcut views to the course or video screens. viewCreated builds the list adapter, fills its
 * data, then sets the click handlers. Every video launch, from a shortcut or a list row, first
 * passes JudgeUtils.BackgroundUtils and does nothing when that returns false.
 */
package com.gartadex.python.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.gartadex.python.R
import com.gartadex.python.activitys.CourseActivity
import com.gartadex.python.activitys.VideoActivity
import com.gartadex.python.beans.CourseBean
import com.gartadex.python.net.Api
import com.gartadex.python.utils.JudgeUtils
import com.gartadex.python.utils.RecyUtils
import com.gartadex.python.utils.baserecycler.RecyclerAdapter
import com.gartadex.python.utils.baserecycler.RecyclerViewHolder
import kotlinx.android.synthetic.main.frg_home_layout.*

class HomeFragment : BaseFragment() {

    // Holds the course cards in display order. A card's index is the position that the item click
    // listener in initView maps to a video id.
    private val homeArray = ArrayList<CourseBean>()

    override fun getLayoutId(): Int {
        return R.layout.frg_home_layout
    }

    override fun getTitleView(): View? {
        return null
    }

    override fun onApiCreate(): Api? {
        return null
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        // This call must stay after initView, because initData ends by notifying homeDataAdapter,
        // which is lateinit and unset until initView assigns it.
        initData()
        initClick()
    }

    // Items 1 to 4 open CourseActivity with the ids "1" to "4". Items 5 to 7 each have two views,
    // itemNClick and itemNLnClick, that start the same video with identical arguments, so both
    // handlers of a pair must be edited together.
    private fun initClick() {
        item1Click.setOnClickListener {
            CourseActivity.startActivity(mContext,"1")
        }
        item2Click.setOnClickListener {
            CourseActivity.startActivity(mContext,"2")
        }
        item3Click.setOnClickListener {
            CourseActivity.startActivity(mContext,"3")
        }
        item4Click.setOnClickListener {
            CourseActivity.startActivity(mContext,"4")
        }
        item5Click.setOnClickListener {
            // A false result skips the launch, and nothing else happens on that tap.
            if (JudgeUtils.BackgroundUtils(mContext)){
                VideoActivity.startActivity(mContext,"312","0")
            }
        }
        item5LnClick.setOnClickListener {
            if (JudgeUtils.BackgroundUtils(mContext)){
                VideoActivity.startActivity(mContext,"312","0")
            }
        }
        item6Click.setOnClickListener {
            if (JudgeUtils.BackgroundUtils(mContext)){
                VideoActivity.startActivity(mContext,"313","0")
            }
        }
        item6LnClick.setOnClickListener {
            if (JudgeUtils.BackgroundUtils(mContext)){
                VideoActivity.startActivity(mContext,"313","0")
            }
        }
        item7Click.setOnClickListener {
            if (JudgeUtils.BackgroundUtils(mContext)){
                VideoActivity.startActivity(mContext,"321","0")
            }
        }
        item7LnClick.setOnClickListener {
            if (JudgeUtils.BackgroundUtils(mContext)){
                VideoActivity.startActivity(mContext,"321","0")
            }
        }
    }

    private fun initData() {
        // The list outlives the view, so a re-created view fills it again instead of adding to it.
        homeArray.clear()
        homeArray.add(CourseBean(R.drawable.item_img1
            ,"Python初体验","python在众多的编程语言中还是算简单的，python的设计哲学是优雅、简单、明确"
            ,"2021.12.06","1854人在学习"))
        homeArray.add(CourseBean(R.drawable.item_img2
            ,"Linux 基础教程","Linux 系统已经渗透到 IT 领域的各个角落，作为一名 IT 从业人员，不管你是专注于编程，还是专注于运维，都应该对 Linux 有所了解，甚至还要深入学习，掌握核心原理"
            ,"2022.1.15","908人在学习"))
        homeArray.add(CourseBean(R.drawable.item_img3
            ,"Python 神经网络","它是神经网络的基本单元。神经元先获得输入，然后执行某些数学运算后，再产生一个输出"
            ,"2021.12.19","3516人在学习"))
        homeArray.add(CourseBean(R.drawable.item_img4
            ,"Python 正则匹配","正则表达式是一个特殊的字符序列,它能帮助你方便的检查一个字符串是否与某个模式匹配"
            ,"2022.2.01","1255人在学习"))
        /**
         * 更新适配器
         */
        homeDataAdapter.notifyDataSetChanged()
    }

    lateinit var homeDataAdapter: RecyclerAdapter<CourseBean>

    private fun initView() {
        // The adapter is built over homeArray, and it uses one row layout for every view type.
        homeDataAdapter = object : RecyclerAdapter<CourseBean>(homeArray){
            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.home_adapter
            }

            // Every holder call is a safe call, so a null holder binds nothing. The image is
            // loaded only when the item_img view was found.
            override fun bindData(holder: RecyclerViewHolder?, item: CourseBean?, position: Int) {
                val itemImg = holder?.findViewById<ImageView>(R.id.item_img)
                holder?.setText(R.id.item_content,item?.content)
                holder?.setText(R.id.item_title,item?.name)
                holder?.setText(R.id.item_time,item?.time)
                holder?.setText(R.id.item_number,item?.number)
                if (itemImg != null) {
                    // Here img is the drawable resource id given in initData, such as
                    // R.drawable.item_img1.
                    Glide.with(mContext).load(item?.img).into(itemImg)
                }
            }

        }

        // The layout manager is set before the adapter is attached.
        RecyUtils.setRyLayoutManagerVer(recyclerView,mContext)
        recyclerView.adapter = homeDataAdapter

        // Rows map to videos by position: 0 opens "325", 1 opens "324", 2 opens "320" and 3 opens
        // "316". Any other position matches no branch, so a fifth card added in initData would do
        // nothing on tap until it gets a branch here.
        homeDataAdapter.setOnItemClickListener { view, position ->
            if (JudgeUtils.BackgroundUtils(mContext)){
                when(position){
                    0 ->{
                        VideoActivity.startActivity(mContext,"325","0")
                    }
                    1 ->{
                        VideoActivity.startActivity(mContext,"324","0")
                    }
                    2 ->{
                        VideoActivity.startActivity(mContext,"320","0")
                    }
                    3 ->{
                        VideoActivity.startActivity(mContext,"316","0")
                    }
                }
            }
        }

    }


}
