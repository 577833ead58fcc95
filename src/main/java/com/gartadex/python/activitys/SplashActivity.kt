/*
 * Runs the launch screen. On start it shows a centered consent dialog whose text links to two
 * agreement pages. Once the user accepts or declines, or already answered on an earlier launch, it
 * fetches the app config in a background coroutine. The config's pay switch is saved to
 * preferences, and its ad switch chooses between loading a splash ad into the splashContainer
 * frame and hiding that frame for a two-second wait. Every path ends in skipActivity, which opens
 * a guidance screen on the very first run and the main screen afterwards, then finishes this
 * activity.
 */
package com.gartadex.python.activitys

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.apkfuns.logutils.LogUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.contrast.backend.ContrastBackend
import com.contrast.backend.entity.response.AppConfigResponseData
import com.gyf.immersionbar.ImmersionBar
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.lib_base.utils.ToastUtil
import com.gartadex.python.MainActivity
import com.gartadex.python.R
import com.gartadex.python.net.Api
import com.gartadex.python.utils.TTAdManagerHolder
import com.gartadex.python.utils.dialog.PopUpDialog

import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    /**
     * Assigned at the top of initView before any listener can use it, which is why the later
     * non-null assertions hold.
     */
    private var dialog: Dialog? = null

    override fun getLayoutId(): Int = R.layout.act_splash_layout

    override fun getTitleView(): View? = null

    override fun onApiCreate(): Api? = null

    /**
     * Ad slot code id handed to AdSlot.Builder in loadSplashAd.
     */
    private val mCodeId = "887392554"

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        initView()
    }

    private fun initView() {
        // The dialog is always created and shown first, so on later launches it is visible only
        // until the stored flag is read and it is dismissed.
        dialog = PopUpDialog.btmWrapLog(mContext, R.layout.popup_policy, Gravity.CENTER)
        dialog!!.show()
        val ret = SPUtil.getString(mContext, "one", "one_key")
        // Both buttons store "1", so after either answer the dialog closes at once on every later
        // launch and initAd starts directly.
        if ("1" == ret) {
            dialog!!.dismiss()
            initAd()
        }
        // The listeners and text below are set up even when the dialog was already dismissed
        // above.
        dialog!!.setCanceledOnTouchOutside(false) //点击外部不可取消
        val content =
            "请您先阅读并知悉《用户协议》与《隐私政策》，（以下简称“本协议”），确保您充分理解本协议中各条款，我们将严格的保护您的信息安全。如您未满18周岁，请您在法定监护人陪同下仔细阅读并充分理解本协议，并征得法定监护人的同意后使用该产品。请您审慎阅读并选择接受或不接受本协议。点击“同意”即表示您已阅读并同意所有条款,可以继续使用我们的产品与服务。"
        val contentTv: TextView = dialog!!.findViewById(R.id.content)
        val noClick: TextView = dialog!!.findViewById(R.id.no_click)
        noClick.setOnClickListener {
            // Declining stores the same flag as accepting and also goes on to initAd; only the
            // warning toast differs.
            SPUtil.save(mContext, "one", "one_key", "1")
            ToastUtil.showShort(mContext, "您不同意用户协议与隐私政策，部分功能无法使用")
            dialog!!.dismiss()
            lifecycleScope.launch(IO) {
                initAd()
            }

        }
        val okClick: TextView = dialog!!.findViewById(R.id.ok_click)
        okClick.setOnClickListener {
            SPUtil.save(mContext, "one", "one_key", "1")
            dialog!!.dismiss()
            lifecycleScope.launch(IO) {
                initAd()
            }
        }

        val spannableString = SpannableStringBuilder()
        spannableString.append(content)

        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.startActivity(mContext,1)
            }
        }
        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.startActivity(mContext,0)
            }
        }
        // Offsets count characters of content: indices 0–7 are the opening phrase, 8–13 the six
        // characters of the first bracketed title (end 14 is exclusive), 14 the joining character,
        // and 15–20 the second title.
        spannableString.setSpan(clickableSpan1, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(clickableSpan2, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        contentTv.text = spannableString

        // Both titles get the same blue color, each through its own span object.
        val colorSpan = ForegroundColorSpan(Color.parseColor("#0000FF"))
        val colorSpan2 = ForegroundColorSpan(Color.parseColor("#0000FF"))
        spannableString.setSpan(colorSpan, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(colorSpan2, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod makes the ClickableSpans react to taps; without it the titles would
        // be colored but not clickable.
        contentTv.movementMethod = LinkMovementMethod.getInstance()

        contentTv.text = spannableString
    }

    internal fun initAd() {

        lifecycleScope.launch(IO) {
            val response = ContrastBackend.getInstance(mContext).obtainAppConfig()

            // A response with no data leaves both switches null, so a null pay switch is saved and
            // the ad branch is skipped.
            val appConfigData = response.data as AppConfigResponseData?

            SPUtil.save(mContext, "command", "command_key", appConfigData?.paySwitch)
            val adSwitch = appConfigData?.adSwitch
            // A failed config request (no data) shows no ad and goes on after the wait below.
            if (adSwitch == true) {
                loadSplashAd()
            } else {
                // The view change is posted to the main dispatcher because views may only be
                // touched on the UI thread; the delay then runs back on IO.
                lifecycleScope.launch(Main){
                    findViewById<FrameLayout>(R.id.splashContainer).visibility =View.GONE
                    lifecycleScope.launch(IO) {
                        delay(2000)
                        skipActivity()
                    }
                }
            }
        }
    }

    /**
     * Loads the splash ad with a 3000 ms load timeout passed as the last argument; error and
     * timeout both leave via skipActivity.
     */
    private fun loadSplashAd() {
        //step2:初始化sdk
        TTAdManagerHolder.init(this)
        //step3:创建TTAdNative对象
        val mTTAdNative = TTAdManagerHolder.get()!!.createAdNative(this)
        //step4:创建广告请求参数AdSlot
        val adSlot = AdSlot.Builder().setCodeId(mCodeId).setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920).build()
        //step5:请求广告
        mTTAdNative.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(errCode: Int, errMsg: String) {
                LogUtils.e(errMsg)
                skipActivity()
            }

            override fun onTimeout() {
                LogUtils.e("超时")
                skipActivity()
            }

            override fun onSplashAdLoad(ad: TTSplashAd) {
                //获取SplashView
                val splashView = ad.splashView
                // Adds the ad view only while the container exists and the activity is not
                // finishing; otherwise it leaves at once. The interaction listener is attached in
                // both cases.
                if (findViewById<FrameLayout>(R.id.splashContainer) != null && !isFinishing) {
                    //把SplashView 添加到ViewGroup中
                    findViewById<FrameLayout>(R.id.splashContainer).removeAllViews()
                    findViewById<FrameLayout>(R.id.splashContainer).addView(splashView)
                } else {
                    //不合法的开屏Activity，直接跳过广告并进入主页面
                    skipActivity()
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        LogUtils.e("开屏广告点击")
                        // 4: download-type ad
                        if (ad.interactionType == 4) {
                            // The download listener is attached only after a click on a
                            // download-type ad, so earlier download events are not seen.
                            ad.setDownloadListener(object : TTAppDownloadListener /* 下载监听 */ {
                                // Makes the in-progress message log once per listener, not on
                                // every progress callback.
                                var hasShow = false
                                override fun onIdle() {

                                }

                                override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                                    if (!hasShow) {
                                        LogUtils.e("下载中...")
                                        hasShow = true
                                    }
                                }

                                override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                                    LogUtils.e("下载暂停...")
                                }

                                override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                                    LogUtils.e("下载失败...")
                                }

                                override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                                    LogUtils.e("下载完成...")
                                }

                                override fun onInstalled(fileName: String, appName: String) {
                                    LogUtils.e("安装完成...")
                                }
                            })
                        }
                    }

                    override fun onAdShow(view: View, type: Int) {
                        LogUtils.e("开屏广告展示")
                    }

                    // Skipping the ad and the countdown ending both go through skipActivity.
                    override fun onAdSkip() {

                        skipActivity()
                    }

                    override fun onAdTimeOver() {

                        LogUtils.e("开屏广告倒计时结束")
                        skipActivity()
                    }
                })
            }

        }, 3000)
    }

    /**
     * The "First" key defaults to true, so the first call after install sees true, stores false
     * and opens GuidanceActivity, while every later call opens MainActivity.
     */
    internal fun skipActivity() {
        val sp = getSharedPreferences("FirstRun", MODE_PRIVATE)

        if (sp.getBoolean("First", true)) {
            // commit writes synchronously, so the flag is stored before the next screen starts.
            sp.edit().putBoolean("First", false).commit()
            GuidanceActivity.startActivity(mContext)
        } else {
            MainActivity.startActivity(mContext)
        }
        // Finishing removes the splash screen from the back stack, so Back does not return to it.
        finish()
    }
}
