/*
 * Shows the static act_about_us_layout screen. Its only behaviour is a back button that finishes
 * it, and it creates no Api.
 */
package com.gartadex.python.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.gartadex.python.R
import com.gartadex.python.net.Api

class VersionActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.act_about_us_layout
    }

    override fun getTitleView(): View?{
        return null
    }

    override fun onApiCreate(): Api? {
        return null
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        // This screen calls ImmersionBar init but not setStatusBar, unlike the other screens in
        // this package.
        ImmersionBar.with(this).init()

        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, VersionActivity::class.java))
        }
    }
}
