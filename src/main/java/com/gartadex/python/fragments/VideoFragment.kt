/*
 * Lists the lessons of one broadcast and plays the tapped one in the host activity's player.
 * viewCreated first calls initView, which builds playAdapter over videoTeachingBeans and wires the
 * tap handler. It then calls initData, whose success callback refills that same list and notifies
 * playAdapter, so the adapter must exist before that callback runs. The tap handler and bindData
 * share each item's checkPlay flag: the handler leaves one flag set, and bindData colors that row
 * sel_text_color and the rest darkGray.
 */
package com.gartadex.python.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp
import com.gartadex.python.R
import com.gartadex.python.beans.PlayDetailBean
import com.gartadex.python.beans.PlayDetailBean.MaterialsBean
import com.gartadex.python.net.Api
import com.gartadex.python.utils.RecyUtils
import com.gartadex.python.utils.baserecycler.RecyclerAdapter
import com.gartadex.python.utils.baserecycler.RecyclerViewHolder

// 视频列表，点击条目后在宿主页面的播放器中播放
class VideoFragment(broatcastId: String = "") : BaseFragment() {

    init {
        // The id rides in the arguments too: after a rotation the system re-creates this fragment
        // with the empty default and hands the saved arguments back.
        arguments = Bundle().apply { putString("broatcastId", broatcastId) }
    }

    /**
     * Read from the arguments on every access, so it never depends on the constructor value; the
     * !! throws if the entry is absent.
     */
    private val broatcastId get() = requireArguments().getString("broatcastId")!!
    /**
     * Handed to playAdapter and afterwards changed only in place, by the request callback and the
     * tap handler.
     */
    private val videoTeachingBeans: MutableList<MaterialsBean> = ArrayList()//视频已教系列
    /**
     * Assigned in initView; reading it earlier throws, so initView must run before initData's
     * callback.
     */
    private lateinit var playAdapter: RecyclerAdapter<MaterialsBean>

    override fun onApiCreate(): Api? {
        return Api(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_video_layout
    }

    override fun getTitleView(): View? {
        return null
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    private fun initData() {
        // Only the success path is handled here; until it arrives the list keeps its current
        // contents.
        api.playDetail(broatcastId, object : IBaseRequestImp<PlayDetailBean> {
            override fun onRequestSuccess(playDetailBean: PlayDetailBean) {
                // The list the adapter reads is refilled (it outlives a re-created view), so the
                // notify below shows each lesson once.
                videoTeachingBeans.clear()
                videoTeachingBeans.addAll(playDetailBean.materials)
                //将选中状态全部置为false
                for (videoBean in videoTeachingBeans) {
                    videoBean.checkPlay = false
                }
                //更新视频系列
                playAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun initView() {
        //视频已教系列
        playAdapter = object : RecyclerAdapter<MaterialsBean>(videoTeachingBeans) {
            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.video_adapter
            }

            override fun bindData(holder: RecyclerViewHolder, model: MaterialsBean, pos: Int) {
                val tv_content: TextView = holder.findViewById(R.id.adapterContent)
                tv_content.text = model.name
                if (model.checkPlay) {
                    tv_content.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.sel_text_color
                        )
                    )
                } else {
                    tv_content.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.darkGray
                        )
                    )
                }
            }
        }
        val playRecyclerview = view?.findViewById<RecyclerView>(R.id.playRecyclerview)
        RecyUtils.setRyLayoutManagerVer(playRecyclerview, mContext)
        view?.findViewById<RecyclerView>(R.id.playRecyclerview)!!.adapter = playAdapter
        // With three lessons and pos 1, the loop clears flags 0 to 2 and sets flag 1, so only that
        // row is redrawn in sel_text_color.
        playAdapter.setOnItemClickListener { _, pos ->
            val size = videoTeachingBeans.size - 1
            // On an empty list size is -1 and the loop is skipped.
            if (size >= 0) {
                for (i in 0..size) {
                    videoTeachingBeans[i].checkPlay = false
                    if (i == pos) {
                        videoTeachingBeans[pos].checkPlay = true
                    }
                }
            }
            playAdapter.notifyDataSetChanged()
            // The player is in the host activity's layout; when the fragment is detached or the
            // host has no detailPlayer, nothing plays.
            val videoView: StandardGSYVideoPlayer? = activity?.findViewById(R.id.detailPlayer)
            // setUp loads the tapped lesson's url with caching while playing turned on and no
            // title; startPlayLogic then starts it, so the two calls must stay in this order.
            videoView?.setUp(videoTeachingBeans[pos].url, true, null)
            videoView?.startPlayLogic()
        }
    }
}
