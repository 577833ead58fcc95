/*
 * Shows the payment protocol as a static screen, opened from PayActivity, whose only behaviour is
 * a back button that finishes it. It creates no Api.
 */
package com.gartadex.python.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.gartadex.python.R
import com.gartadex.python.net.Api

class PayProtocolActivity : BaseActivity() {
    override fun getTitleView(): View? {
        // Unlike the sibling screens, this one returns the layout's top bar instead of null.
        // findViewById yields null until the content view has been set.
        return findViewById<ConstraintLayout>(R.id.topConstraintLayout)
    }

    override fun onApiCreate(): Api? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.act_pay_protocol_layout
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        setStatusBar()

        //Back
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PayProtocolActivity::class.java))
        }
    }
}
