/*
 * Shows a video detail screen for a broadcast id taken from the launching intent. initView reads
 * the id, sets up the player and builds two tab fragments from it; initData then requests play
 * details and loads the first material's url into the player. Fullscreen toggling goes through
 * OrientationUtils and also hides or shows the tab pager. A back press first leaves landscape
 * before finishing, and lifecycle callbacks pause, resume and release the player.
 */
package com.gartadex.python.activitys

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp
import com.gartadex.python.R
import com.gartadex.python.beans.PlayDetailBean
import com.gartadex.python.fragments.BaseFragment
import com.gartadex.python.fragments.SynopsisFragment
import com.gartadex.python.fragments.VideoFragment
import com.gartadex.python.net.Api

import kotlinx.android.synthetic.main.act_video_layout.*

import java.util.ArrayList

class VideoActivity : BaseActivity() {

    private var orientationUtils: OrientationUtils? = null

    /**
     * Assigned in initView, which must run before initData and the fragments read it.
     */
    private lateinit var broatcastId: String

    companion object{
        /**
         * Only broatcastId is put into the intent, under the "broatcastId" key that initView reads
         * back.
         */
        fun startActivity(context: Context,broatcastId: String?, urlId: String?) {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra("broatcastId", broatcastId)
            context.startActivity(intent)
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        // initView comes first because it fills broatcastId and creates detailPlayer's settings
        // before the request uses them.
        initView()
        initData()
    }

    private fun initData() {
        api.playDetail(broatcastId, object : IBaseRequestImp<PlayDetailBean> {
            override fun onRequestSuccess(playDetailBean: PlayDetailBean) {
                detailPlayer?.run {
                    // Expects at least one material; only the first entry's url is played.
                    setUp(playDetailBean.materials[0].url, true, null)
                }
            }
        })
    }

    private fun initView() {
        ImmersionBar.with(this).init()

        backClick.setOnClickListener { finish() }

        // A missing extra becomes the text "null" through toString.
        broatcastId = intent.getStringExtra("broatcastId").toString()

        detailPlayer.backButton.visibility = View.VISIBLE
        detailPlayer.setAutoFullWithSize(true)
        detailPlayer.isShowFullAnimation = true
        orientationUtils = OrientationUtils(this, detailPlayer)
        detailPlayer.fullscreenButton.setOnClickListener {
            orientationUtils!!.resolveByClick()
            // Decides from the current pager state, so each click flips the pager and tabs
            // together, matching the orientation flip above.
            if(viewPager2.visibility==View.GONE){
                viewPager2.visibility = View.VISIBLE
                tabView.visibility = View.VISIBLE
            }else{
                viewPager2.visibility = View.GONE
                tabView.visibility = View.GONE
            }
        }
        detailPlayer.setIsTouchWiget(true)
        detailPlayer.backButton.setOnClickListener { onBackPressed () }

        //设置不要波纹
        tabLayout.tabRippleColor=
            ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.transparent))
        //设置tablayout
        tabArray.add(SynopsisFragment(broatcastId))
        tabArray.add(VideoFragment(broatcastId))
        viewPager2.adapter =
            object : FragmentStateAdapter(this) {
                // Returns the stored fragment for each position, so the list order sets the tab
                // order.
                override fun createFragment(position: Int): BaseFragment = tabArray[position]
                override fun getItemCount(): Int = tabArray.size
            }

        // Indexed by the same position as tabArray, so the two titles must stay in step with its
        // two fragments.
        val tabTitle= arrayOf("简介","目录")
        TabLayoutMediator(tabLayout, viewPager2) { tab, position -> tab.text = tabTitle[position] }.attach()
    }

    var tabArray=ArrayList<BaseFragment>()

    override fun onPause() {
        super.onPause()
        detailPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        detailPlayer.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player held by the manager, then drops the orientation listener.
        GSYVideoManager.releaseAllVideos()
        if (orientationUtils != null) orientationUtils!!.releaseListener()
    }

    override fun onBackPressed() {
        //先返回正常状态
        if (orientationUtils!!.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            detailPlayer.fullscreenButton.performClick()
            return
        }

        //释放所有
        detailPlayer.setVideoAllCallBack(null)
        super.onBackPressed()
    }

    override fun getLayoutId(): Int = R.layout.act_video_layout
    override fun getTitleView(): View? = null
    override fun onApiCreate(): Api = Api(mContext)
}
