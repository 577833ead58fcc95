/*
 * First-run screen whose button opens MainActivity and finishes this screen, so pressing back does
 * not return to it.
 */
package com.gartadex.python.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.gyf.immersionbar.ImmersionBar
import com.gartadex.python.MainActivity
import com.gartadex.python.R
import com.gartadex.python.net.Api

/**
 * Shown on the first run only; leads to MainActivity.
 */
class GuidanceActivity : BaseActivity() {

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        // Sets up the immersive status bar without a title bar view, matching getTitleView
        // returning null.
        ImmersionBar.with(this).init()
        findViewById<Button>(R.id.startClick).setOnClickListener {
            MainActivity.startActivity(mContext)
            // Finishing here takes this screen off the back stack.
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.act_guidance_layout

    override fun getTitleView(): View? = null

    /**
     * No api, since the screen sends no requests.
     */
    override fun onApiCreate(): Api? = null

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, GuidanceActivity::class.java))
        }
    }
}
