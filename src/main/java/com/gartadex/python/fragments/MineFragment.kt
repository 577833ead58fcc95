/*
 * Shows the account screen, with a profile header and a vertical menu whose rows map to actions by
 * their position. viewCreated calls initView, which wires the avatar and logout clicks. It builds
 * four rows from the parallel imgArr and nameArr arrays and appends a fifth paid-area row only
 * when the stored "command" flag is true. Each onResume calls initData, which reads the saved
 * token, fetches user info on the IO dispatcher and then fills the avatar, name and introduction
 * on the main thread. The click handler's indices 0 to 4 rely on the row order set in initView.
 */
package com.gartadex.python.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.contrast.backend.ContrastBackend
import com.contrast.backend.entity.response.ObtainUserInfoResponseData
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.lib_base.utils.ToastUtil
import com.gartadex.python.MainActivity
import com.gartadex.python.R
import com.gartadex.python.activitys.EditMineDataActivity
import com.gartadex.python.activitys.FeedBackActivity
import com.gartadex.python.activitys.PayActivity
import com.gartadex.python.activitys.VersionActivity
import com.gartadex.python.beans.MineBean
import com.gartadex.python.net.Api
import com.gartadex.python.utils.ActivityManager
import com.gartadex.python.utils.CacheUtils
import com.gartadex.python.utils.JudgeUtils
import com.gartadex.python.utils.RecyUtils
import com.gartadex.python.utils.baserecycler.GlideUtils
import com.gartadex.python.utils.baserecycler.RecyclerAdapter
import com.gartadex.python.utils.baserecycler.RecyclerViewHolder
import kotlinx.android.synthetic.main.frg_mine_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MineFragment : BaseFragment() {
    /**
     * Assigned only in initView, so it must not be touched before viewCreated has run.
     */
    private lateinit var mineBeanRecyclerAdapter: RecyclerAdapter<MineBean>
    private val mineBeanArrayList = ArrayList<MineBean>()
    private val imgArr = intArrayOf(
        R.drawable.good_icon, R.drawable.about_icon, R.drawable.feedback_icon,
        R.drawable.clear_icon
    )
    /**
     * Must stay as long as imgArr, because initView loops over imgArr.indices and indexes this
     * array with the same position.
     */
    private val nameArr = arrayOf("给个好评", "版本号", "意见反馈", "清理缓存")

    override fun onApiCreate(): Api? {
        return Api(mContext)
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        mineHeadImg.setOnClickListener {
            EditMineDataActivity.startActivity(mContext)
        }
        outClick.setOnClickListener {
            // Logging out stores a null token and resets pay status to "0" before all activities
            // are closed and MainActivity is started again.
            SPUtil.save(mContext, "apptoken", "apptoken_key", null)
            SPUtil.save(mContext, "pay_status", "pay_status_key", "0")
            //退出
            ActivityManager.exit()
            MainActivity.startActivity(mContext)
        }
        // The list outlives the view, so a re-created view starts it again instead of adding rows.
        mineBeanArrayList.clear()
        for (i in imgArr.indices) {
            mineBeanArrayList.add(MineBean(imgArr[i], nameArr[i]))
        }
        // With the flag false the list has only indices 0 to 3, so the click branch for 4 can
        // never fire.
        if (SPUtil.getBoolean(mContext, "command", "command_key", false)) {
            mineBeanArrayList.add(MineBean(R.drawable.vip_icon, "VIP专区"))
        }
        mineBeanRecyclerAdapter = object : RecyclerAdapter<MineBean>(mineBeanArrayList) {
            override fun getLayoutIdType(i: Int): Int {
                return R.layout.adapter_mine
            }

            override fun bindData(recyclerViewHolder: RecyclerViewHolder, mineBean: MineBean, i: Int) {
                val imageView = recyclerViewHolder.findViewById<ImageView>(R.id.imageview)
                recyclerViewHolder.setText(R.id.title, mineBean.name)
                // mineBean.img is a drawable resource id, which Glide loads straight into the
                // row's ImageView.
                Glide.with(mContext).load(mineBean.img).into(imageView)
            }
        }
        RecyUtils.setRyLayoutManagerVer(recyclerView, mContext)
        recyclerView!!.adapter = mineBeanRecyclerAdapter
        //设置监听
        mineBeanRecyclerAdapter.setOnItemClickListener { _, i ->
            when (i) {
                0 -> startPackageName(mContext, "com.gartadex.python", "")
                1 -> VersionActivity.startActivity(mContext)
                2 -> FeedBackActivity.startActivity(mContext)
                3 -> {
                    //清理
                    CacheUtils.cleanInternalCache(mContext)
                    ToastUtil.showShort(mContext, "清理成功")
                }
                // Reached only when the VIP row was added; if JudgeUtils reports an existing
                // membership, a toast is shown instead of opening PayActivity.
                4 -> {
                    //支付
                    if (JudgeUtils.BackgroundUtils(mContext)) {
                        ToastUtil.showShort(mContext, "您已经是会员了，请勿重复购买")
                    } else {
                        PayActivity.startActivity(mContext)
                    }
                }
            }
        }
    }

    private fun initData() {
        val apptoken: String = SPUtil.getString(mContext, "apptoken", "apptoken_key")
        // The network call runs on the IO dispatcher, and launching from lifecycleScope cancels it
        // if the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val accountBackend = ContrastBackend.getInstance(mContext)
            val response = accountBackend.obtainUserInfo(apptoken)
            // The data may be null; the safe calls below then yield null, which TextUtils.isEmpty
            // treats as empty, so no view is updated.
            val obtainUserInfoResponseData: ObtainUserInfoResponseData? = response.data
            // Views may only be changed on the main thread, so the results are posted back there.
            lifecycleScope.launch(Dispatchers.Main) {
                if (!TextUtils.isEmpty(obtainUserInfoResponseData?.avatar)) {
                    //加载头像
                    GlideUtils.loadCircleImage(mineHeadImg, obtainUserInfoResponseData?.avatar)
                }
                if (!TextUtils.isEmpty(obtainUserInfoResponseData?.name)) {
                    //昵称
                    mineNameTv!!.text = obtainUserInfoResponseData?.name
                }
                if (!TextUtils.isEmpty(obtainUserInfoResponseData?.introduction)) {
                    //个人简介
                    mineInfoTv!!.text = obtainUserInfoResponseData?.introduction
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // User info is fetched again on every resume rather than once, so the header reflects
        // changes made while the fragment was not visible.
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_mine_layout
    }

    override fun getTitleView(): View? {
        return null
    }

    private fun startPackageName(
        mContext: Context,
        appPkg: String,
        marketPkg: String
    ) {
        try {
            // With an empty package id there is no page to open, so the method does nothing.
            if (TextUtils.isEmpty(appPkg)) return
            val uri = Uri.parse("market://details?id=$appPkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg)
            }
            // Starting an activity from a context that is not an Activity requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
