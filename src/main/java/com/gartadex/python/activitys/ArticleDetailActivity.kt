/*
 * Shows an article in a WebView and lets a logged-in user bookmark it, using the URL and name
 * passed in the intent extras. Bookmarks are stored as one JSON list of name and URL pairs under
 * the "save_location" entry. Checking the box adds the article to that list unless an entry with
 * the same name already exists, and unchecking removes it by name. Without a stored token,
 * toggling the box opens the login screen instead. The page runs with JavaScript and an injected
 * object, stays on https links, and the back key steps back through page history before closing
 * the screen.
 */
package com.gartadex.python.activitys

import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.lib_base.utils.ToastUtil
import com.gartadex.python.R
import com.gartadex.python.activitys.login.LoginActivity
import com.gartadex.python.beans.SaveBean
import com.gartadex.python.net.Api
import com.gartadex.python.utils.webutils.MyJavascriptInterface
import kotlinx.android.synthetic.main.act_article_detail_layout.*

class ArticleDetailActivity : BaseActivity() {

    override fun onBaseCreate(savedInstanceState: Bundle?) {

        ImmersionBar.with(this).init()
        setStatusBar()
        initView()
    }

    private fun initView() {
        backClick.setOnClickListener { finish() }
        // Either extra may be null: a null URL loads an empty string, and a null name or URL is
        // stored as an empty string.
        val url = intent.getStringExtra("URL")
        val name = intent.getStringExtra("NAME")
        saveCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            val token = SPUtil.getString(mContext, "apptoken", "apptoken_key")
            val locations = SPUtil.getString(mContext, "save_location", "save_location_key")
            if (TextUtils.isEmpty(token)) {
                LoginActivity.startActivity(mContext)
            } else if (!isChecked) {
                // Unchecking removes the article by name from what is stored.
                val saved = Gson().fromJson<java.util.ArrayList<SaveBean>>(locations, object : TypeToken<java.util.ArrayList<SaveBean>>() {}.type) ?: arrayListOf()
                // Gson gives null for an empty stored string, so the list falls back to empty;
                // every entry with the same name is removed, duplicates included.
                saved.removeAll { it.name == name }
                // Clearing the flag lets a later check add the article again.
                typeId = 0
                SPUtil.save(mContext, "save_location", "save_location_key", Gson().toJson(saved))
            } else {
                // With nothing stored yet, the article is appended to the in-memory list, which
                // may still hold entries added earlier on this screen.
                if (TextUtils.isEmpty(locations)) {
                    saveBeanArr.add(SaveBean(name ?: "", url ?: ""))
                } else {
                    // The stored list replaces the in-memory one, so the saved JSON stays the
                    // single source.
                    saveBeanArr.clear()
                    saveBeanArr.addAll(Gson().fromJson<java.util.ArrayList<SaveBean>>(
                            locations,
                            object : TypeToken<java.util.ArrayList<SaveBean>>() {}.type
                    ))
                    // A name match sets typeId to 1: with stored [A, B] and name B the list is
                    // saved unchanged, and with name C it is saved as [A, B, C].
                    saveBeanArr.forEach {
                        if (it.name == name) {
                            typeId = 1
                        }
                    }

                    if (typeId != 1) {
                        saveBeanArr.add(SaveBean(name ?: "", url ?: ""))
                    }
                }

                val str = Gson().toJson(saveBeanArr)
                SPUtil.save(mContext, "save_location", "save_location_key", str)
                // The toast shows even when the article was already in the list.
                ToastUtil.showShort(mContext, "收藏成功")
            }
        }
        webView.webChromeClient = WebChromeClient()
        val webViewSetting: WebSettings = webView.settings

        // 设置user-agent
        webViewSetting.userAgentString = "User-Agent:Android"
        // 不缩放
        webViewSetting.loadWithOverviewMode = false
        // 保存表单数据
        webViewSetting.saveFormData = true
        // 是否支持缩放
        webViewSetting.setSupportZoom(true)
        // 隐藏缩放控件
        webViewSetting.displayZoomControls = false
        // 缓存
        webViewSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        // 可访问文件
        webViewSetting.allowContentAccess = true
        webViewSetting.setAppCacheEnabled(false)
        //支持自动调整缩放
        webViewSetting.builtInZoomControls = false;
        // A wide viewport with a 100 percent initial scale and text zoom shows the page at its
        // normal size.
        webViewSetting.useWideViewPort = true
        webView.setInitialScale(100)

        // 启用支持javascript
        webViewSetting.javaScriptEnabled = true
        // 网页图片加载
        webViewSetting.blockNetworkImage = false
        // 本地dom存储
        webViewSetting.domStorageEnabled = true
        // 网页布局
        webViewSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, an https page cannot load http subresources.
            webViewSetting.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW;
        }
        webViewSetting.textZoom = 100
        // Page scripts reach MyJavascriptInterface under the global name "injectedObject".
        webView.addJavascriptInterface(MyJavascriptInterface(this), "injectedObject")
        webView.loadUrl(url ?: "")
        webView.webViewClient = object : WebViewClient() {
            // Returning true cancels the navigation and nothing else opens it, so http and
            // custom-scheme links do nothing.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // Only https pages load here: the page is given the injected object.
                return if (url.startsWith("https://")) {
                    false
                } else {
                    true
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Keeps the default handling, which cancels the load when the certificate has an
                // error.
                super.onReceivedSslError(view, handler, error)
            }
        }
        // When there is no history left, the key goes on to the activity, which closes the screen.
        webView.setOnKeyListener { v, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)
                    && webView.canGoBack()) {
                webView.goBack()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    // Set to 1 when the article's name is already in the stored list, so the same article is not
    // added twice.
    private var typeId = 0

    // The working copy of the bookmark list, kept across toggles while this screen is open.
    private var saveBeanArr = arrayListOf<SaveBean>()

    override fun getTitleView(): View? {
        return topConstraintLayout
    }

    // This screen makes no API calls, so it supplies no Api.
    override fun onApiCreate(): Api? {
        return null
    }

    override fun getLayoutId(): Int = R.layout.act_article_detail_layout

    companion object {
        /**
         * The extra keys must match the ones initView reads.
         */
        fun startActivity(context: Context, url: String, name: String) {
            context.startActivity(Intent(context, ArticleDetailActivity::class.java).apply {
                putExtra("URL", url)
                putExtra("NAME", name)
            })
        }
    }
}
