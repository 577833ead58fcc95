/*
 * Builds a banner carousel from a fixed array of drawable ids when its view is created; it uses no
 * Api and no title view.
 */
package com.gartadex.python.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.gartadex.python.R
import com.gartadex.python.beans.XbannerDataBean
import com.gartadex.python.net.Api
import kotlinx.android.synthetic.main.frg_recom_layout.*

class RecomFragment : BaseFragment() {
    private val imgArr = intArrayOf(
        R.drawable.home_banner,
        R.drawable.home_banner,
        R.drawable.home_banner
    )
    // Kept as a field that outlives the view, so viewCreated clears it before refilling it to
    // avoid duplicate pages.
    private val xbannerDataBeans = ArrayList<XbannerDataBean>()
    override fun onApiCreate(): Api? {
        return null
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        //滚动图
        xbannerDataBeans.clear()
        // Each id becomes one XbannerDataBean, so the three ids in imgArr yield three banner
        // pages.
        for (i in imgArr) {
            val xbannerDataBean = XbannerDataBean()
            xbannerDataBean.img = i
            xbannerDataBeans.add(xbannerDataBean)
        }
        // The safe call skips banner setup if the synthetic view lookup returns null.
        xbanner?.setBannerData(R.layout.home_img_layout, xbannerDataBeans)
        xbanner?.loadImage { _, model, itemView, _ ->
            val img = itemView.findViewById<ImageView>(R.id.img)
            // The cast holds because only XbannerDataBean items were passed to setBannerData, and
            // each page shows its drawable as the background.
            img.setBackgroundResource((model as XbannerDataBean).img)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_recom_layout
    }

    override fun getTitleView(): View? {
        return null
    }
}
