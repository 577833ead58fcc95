package com.gartadex.python.utils.webutils

import android.app.Activity

/**
 * The page's "injectedObject" in ArticleDetailActivity.
 */
class MyJavascriptInterface(private val activity: Activity)
