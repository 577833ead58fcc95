/*
 * Supplies only the layout for its tab; it creates no Api, has no title view and does nothing once
 * its view is created.
 */
package com.gartadex.python.fragments

import android.os.Bundle
import android.view.View
import com.gartadex.python.R
import com.gartadex.python.net.Api

class NewestFragment : BaseFragment() {
    override fun onApiCreate(): Api? {
        return null
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.frg_newest_layout
    }

    override fun getTitleView(): View? {
        return null
    }
}
