/*
 * Implements a screen with two tabs, one for logging in with a phone number and password and one
 * for registering an account. Tab selection switches between the two input panels and clears all
 * four input fields. Both actions check the inputs and the agreement checkbox on the main thread,
 * then call ContrastBackend on an IO coroutine. On success the returned token is saved to SPUtil
 * and the screen closes. After a login, a second coroutine also stores the VIP status.
 */
package com.gartadex.python.activitys.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.contrast.backend.ContrastBackend
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.lib_base.utils.ToastUtil
import com.gartadex.python.R
import com.gartadex.python.activitys.BaseActivity
import com.gartadex.python.activitys.ForgetActivity
import com.gartadex.python.activitys.PrivacyActivity
import com.gartadex.python.net.Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginActivity: BaseActivity() {
    override fun onApiCreate(): Api {
        return Api(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_login_layout
    }

    override fun getTitleView(): View? { return null }

    /**
     * Turns on immersive bars before the views are wired. initView must run before any tab change
     * so that the listener is in place.
     */
    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
            setStatusBar()

        initView()
        initClick()
    }

    private fun initClick() {
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.loginClick).setOnClickListener { toLogin() }

        findViewById<TextView>(R.id.forgetClick).setOnClickListener {
            ForgetActivity.startActivity(mContext)
        }

        findViewById<Button>(R.id.registerClick).setOnClickListener {
            toRegister()
        }

        findViewById<TextView>(R.id.policyClick).setOnClickListener {
            // The privacy policy is page 0 and the user agreement page 1, as in SplashActivity.
            PrivacyActivity.startActivity(mContext, 0)
        }

        findViewById<TextView>(R.id.agreementClick).setOnClickListener {
            PrivacyActivity.startActivity(mContext, 1)
        }
    }

    /**
     * Tab changes write empty strings here before they go into the edits. toLogin and toRegister
     * read the edits into their own local values instead.
     */
    private var phone: String? = null
    private var passWord: String? = null

    private fun initView() {
        findViewById<TabLayout>(R.id.tabLayout).addTab(
            findViewById<TabLayout>(R.id.tabLayout).newTab().setText("手机登录")
        )

        findViewById<TabLayout>(R.id.tabLayout).addTab(
            findViewById<TabLayout>(R.id.tabLayout).newTab().setText("账号注册")
        )

        // The panels change only through this listener, so the layout's starting visibility
        // decides what shows before the first tab change. Reselecting the current tab does not
        // clear anything.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                phone = ""
                passWord = ""
                findViewById<EditText>(R.id.loginPhoneEdit).setText(phone)
                findViewById<EditText>(R.id.loginPasswordEdit).setText(passWord)
                findViewById<EditText>(R.id.registerPhoneEdit).setText(phone)
                findViewById<EditText>(R.id.registerPasswordEdit).setText(passWord)
                // Position 0 is the first tab added above, the login panel. Any other position
                // shows the register panel.
                if (0 == tab.position) {
                    findViewById<LinearLayout>(R.id.loginLl).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.registerLl).visibility = View.GONE
                }else {
                    findViewById<LinearLayout>(R.id.registerLl).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.loginLl).visibility = View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    /**
     * The checks run in order, and the first one that fails shows one toast and stops. For
     * example, an empty phone number with the box unchecked only reports the phone number. The
     * network call starts only when all three checks pass.
     */
    private fun toLogin() {
        val phone = findViewById<EditText>(R.id.loginPhoneEdit).text.toString()
        val passWord = findViewById<EditText>(R.id.loginPasswordEdit).text.toString()

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(mContext, "请输入手机号")
            return
        }

        if (TextUtils.isEmpty(passWord)) {
            ToastUtil.showShort(mContext, "请输入密码")
            return
        }

        if (!findViewById<CheckBox>(R.id.check).isChecked) {
            ToastUtil.showShort(mContext, "请阅读并同意用户协议")
            return
        }

        lifecycleScope.launch(Dispatchers.IO) {
            val contrastBackend = ContrastBackend.getInstance(mContext)
            val loginResponse = contrastBackend.login(phone, passWord)

            // Both a success flag and a non-null payload are needed. A success response with no
            // data is treated like a failure and shows its message.
            if (loginResponse.data != null && loginResponse.success) {
                // If token is null, toString() stores the text "null" rather than nothing.
                SPUtil.save(mContext, "apptoken", "apptoken_key", loginResponse.data?.token.toString())
                // Runs in a separate coroutine, so finish() below is called without waiting for
                // the VIP result.
                lifecycleScope.launch(Dispatchers.IO) {
                    val contrastBackend = ContrastBackend.getInstance(mContext)
                    val vipResponse = contrastBackend.obtainVipStatus()
                    // A response without data (e.g. a server failure) leaves pay_status as it was.
                    val vipData = vipResponse.data ?: return@launch

                    // The VIP flag is stored as the string "1" or "0", not as a boolean.
                    if (vipData.isVip) {
                        SPUtil.save(mContext, "pay_status", "pay_status_key", "1")
                    }else {
                        SPUtil.save(mContext, "pay_status", "pay_status_key", "0")
                    }
                }

                finish()
            }else {
                // The result arrives on the IO dispatcher, so the toast is posted back to the main
                // thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.showShort(mContext, loginResponse.message)
                }
            }
        }
    }

    /**
     * Repeats the toLogin checks on the register panel's fields. On success it saves the token the
     * same way but does not fetch VIP status.
     */
    private fun toRegister() {
        val phone = findViewById<EditText>(R.id.registerPhoneEdit).text.toString()
        val passWord = findViewById<EditText>(R.id.registerPasswordEdit).text.toString()

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(mContext, "请输入手机号")
            return
        }

        if (TextUtils.isEmpty(passWord)) {
            ToastUtil.showShort(mContext, "请输入密码")
            return
        }

        if (!findViewById<CheckBox>(R.id.check).isChecked) {
            ToastUtil.showShort(mContext, "请阅读并同意用户协议")
            return
        }

        lifecycleScope.launch(Dispatchers.IO) {
            val contrastBackend = ContrastBackend.getInstance(mContext)
            val registerResponse = contrastBackend.register(phone, passWord)

            if (null != registerResponse.data && registerResponse.success) {
                SPUtil.save(mContext, "apptoken", "apptoken_key", registerResponse.data?.token.toString())
                finish()
            }else {
                lifecycleScope.launch(Dispatchers.Main) {
                    ToastUtil.showShort(mContext, registerResponse.message)
                }
            }
        }
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK allows the call to work with a non-Activity context, such as an
         * application context.
         */
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, LoginActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
