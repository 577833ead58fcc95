/*
 * Shows either the privacy policy or the user agreement on one layout, chosen by the "id" intent
 * extra. The title text and the visible one of tv1 or tv2 switch together. Callers launch it
 * through startActivity with that id.
 */
package com.gartadex.python.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.gartadex.python.R
import com.gartadex.python.net.Api

class PrivacyActivity : BaseActivity() {

    override fun onApiCreate(): Api {
        return Api(mContext)
    }

    override fun getTitleView(): View? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.act_privacy_layout
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        setStatusBar()

        // A missing extra yields -1, so only an explicit 0 selects the privacy policy. Any other
        // value, including a missing extra, shows the user agreement.
        var id = intent.getIntExtra("id", -1)
        if (id == 0) {
            (findViewById<TextView>(R.id.titleTv)).text = "隐私政策"
            findViewById<TextView>(R.id.tv1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv2).visibility = View.GONE
        } else {
            (findViewById<TextView>(R.id.titleTv)).text = "用户协议"
            findViewById<TextView>(R.id.tv1).visibility = View.GONE
            findViewById<TextView>(R.id.tv2).visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }
    }

    companion object {
        /**
         * Pass 0 for the privacy policy and any other value for the user agreement.
         */
        fun startActivity(context: Context, id: Int) {
            var intent = Intent(context, PrivacyActivity::class.java).apply {
                putExtra("id", id)
            }
            context.startActivity(intent)
        }
    }
}
