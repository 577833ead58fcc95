/*
 * Collects a phone number and feedback text from two input fields. The submit handler only checks
 * that both fields are non-empty, then shows a success toast and closes the screen. The back
 * button closes the screen without any checks.
 */
package com.gartadex.python.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.gyf.immersionbar.ImmersionBar
import com.gartadex.lib_base.utils.ToastUtil
import com.gartadex.python.R
import com.gartadex.python.net.Api

class FeedBackActivity : BaseActivity() {

    companion object {
        fun  startActivity(context: Context){
            val intent =  Intent(context,FeedBackActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.act_feedback_layout
    }

    override fun getTitleView(): View? {
        return null
    }

    override fun onApiCreate(): Api {
       return Api(mContext)
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        ImmersionBar.with(this).init()
        setStatusBar()
        // The checks run in order, so when both fields are blank only the phone prompt appears.
        // Input of only spaces passes, because TextUtils.isEmpty tests only for null or zero
        // length.
        findViewById<Button>(R.id.submitBtn).setOnClickListener {
            val phone = findViewById<EditText>(R.id.phoneEt).text.toString()
            val content = findViewById<EditText>(R.id.contentEt).text.toString()
            if(TextUtils.isEmpty(phone)){
                ToastUtil.showShort(mContext,"请输入手机号")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(content)){
                ToastUtil.showShort(mContext,"请输入您宝贵的意见")
                return@setOnClickListener
            }
            // This is reached only when both fields hold text, and the activity finishes right
            // after the toast.
            ToastUtil.showShort(mContext,"提交成功")
            finish()
        }
        // The back button closes the screen and discards whatever was typed.
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }
    }
}
