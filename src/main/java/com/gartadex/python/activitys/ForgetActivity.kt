/*
 * Password-reset screen that works by phone number: the user asks for a verification code, then
 * submits the phone number, the code and a new password. getCode sends the code through
 * ContrastBackend in an IO coroutine, then messages the handler to start a countdown. The
 * countdown disables the code button until it ends. pushData checks that all three fields are
 * non-empty, calls changePassword in an IO coroutine, then switches to Main to show the reply and
 * close the screen. The second field is the countdown's shared state between handler messages.
 */
package com.gartadex.python.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.contrast.backend.ContrastBackend
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.tools.ToastUtils
import com.gartadex.lib_base.utils.ToastUtil
import com.gartadex.python.R
import com.gartadex.python.net.Api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForgetActivity : BaseActivity() {
    /**
     * Seconds left before a new code can be requested. The handler lowers it on each tick and sets
     * it back to 120 when the countdown ends.
     */
    private var second = 120

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ForgetActivity::class.java))
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        setStatusBar()
        api.setRedirect(false)
        findViewById<Button>(R.id.getCodeClick).setOnClickListener {
            getCode()
        }
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.pushClick).setOnClickListener {
            pushData()
        }
    }

    private fun getCode() {
        val phone = findViewById<EditText>(R.id.phoneEdit).text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(mContext, "请输入手机号")
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val response = ContrastBackend.getInstance(mContext).sendCode(phone)
            // Message 1 starts the countdown. The handler was built on the main thread, so its
            // view updates run there even though this coroutine is on IO.
            handler.sendEmptyMessage(1)
            ToastUtil.showShort(mContext, response.message)
        }

    }

    private fun pushData() {
        val phone = findViewById<EditText>(R.id.phoneEdit).text.toString()
        val password = findViewById<EditText>(R.id.passwordEdit).text.toString()
        val code = findViewById<EditText>(R.id.codeEdit).text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(mContext, "请输入手机号")
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(mContext, "请输入密码")
            return
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(mContext, "请输入验证码")
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val response = ContrastBackend.getInstance(mContext).changePassword(phone, code, password)
            // The toast and finish are UI work, so they are launched on the main dispatcher after
            // the network call returns.
            lifecycleScope.launch(Dispatchers.Main) {
                ToastUtils.s(mContext, response.message)
                finish()
            }
        }
    }

    // Counts the resend button down once per second, then re-enables it
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                // The button is set unclickable on every tick, so taps during the countdown can't
                // send another code request.
                findViewById<Button>(R.id.getCodeClick).isClickable = false
                // Starting from 120, each tick lowers the count and reschedules itself 1000 ms
                // later. The button shows 119 down to 0 over about 120 seconds, and the next tick
                // takes the else branch.
                if (second > 0) {
                    second--
                    findViewById<Button>(R.id.getCodeClick).text = second.toString()
                    val message = obtainMessage(1)
                    sendMessageDelayed(message, 1000)
                } else {
                    // The count is reset so the next request counts down from 120 again.
                    second = 120
                    findViewById<Button>(R.id.getCodeClick).text = "获取验证码"
                    findViewById<Button>(R.id.getCodeClick).isClickable = true
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending ticks are dropped so the handler no longer updates views after the activity is
        // destroyed.
        handler.removeMessages(1)
    }

    override fun onApiCreate(): Api {
        return Api(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_forget_layout
    }

    override fun getTitleView(): View? {
        return null
    }


}
