/*
 * Shows details for one course id: a random learner count is written when the view is set up, then
 * playDetail is requested and the title, description and lesson count are filled in from the
 * reply. The id is read from the fragment arguments, and the request goes through the Api returned
 * by onApiCreate.
 */
package com.gartadex.python.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp
import com.gartadex.python.R
import com.gartadex.python.beans.PlayDetailBean
import com.gartadex.python.net.Api
import kotlin.random.Random

class SynopsisFragment(broatcastId: String = "") : BaseFragment() {

    init {
        // The id rides in the arguments too: after a rotation the system re-creates this fragment
        // with the empty default and hands the saved arguments back.
        arguments = Bundle().apply { putString("broatcastId", broatcastId) }
    }

    /**
     * Re-read from the arguments on every access; the !! throws if the key is missing.
     */
    private val broId get() = requireArguments().getString("broatcastId")!!

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    private fun initData() {
        api.playDetail(broId, object : IBaseRequestImp<PlayDetailBean>{
            override fun onRequestSuccess(playDetailBean: PlayDetailBean) {
                requireView().findViewById<TextView>(R.id.titleTv).text = playDetailBean.name
                requireView().findViewById<TextView>(R.id.titleSynopsisTv).text = playDetailBean.info
                // The lesson count is the size of materials, so 12 materials gives the text 共12节课.
                requireView().findViewById<TextView>(R.id.sizeTv).text = "共${playDetailBean.materials.size}节课"
            }
        })
    }

    private fun initView() {
        // Yields a value from 0 to 1999, drawn again each time the view is created.
        val nextInt = Random.nextInt(2000)
        requireView().findViewById<TextView>(R.id.numberTv).text = "${nextInt}人已学习"
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_synopsis_layout
    }

    override fun getTitleView(): View? {
        return null
    }

    /**
     * A new Api on the fragment's context; initData reaches it as api.
     */
    override fun onApiCreate(): Api {
        return Api(mContext)
    }
}
