package com.gartadex.python.utils

import android.content.Context
import android.text.TextUtils
import com.gartadex.lib_base.utils.SPUtil

object ServerJudge {

    private var comStatus = "0"

    private var payStatus = "0"

    private var appVersion = 0


    /**
     * 设置当前开关控制
     */
    fun setComStatus(context: Context, comData: String) {
        SPUtil.save(context, "command", "command_key", comData)
    }

    /**
     * 设置当前支付控制
     */
    fun setPayStstua(context: Context, payData: String) {
        SPUtil.save(context, "pay_status", "pay_status_key", payData)
    }

    /**
     * 版本
     */
    fun setVersion(context: Context, versionCode: Int?) {
        SPUtil.save(context, "version", "version_key", versionCode)
    }

    /**
     * 返回当前开关控制
     */
    fun getComStatus(context: Context): String {
        // Storage is re-read on every call, so the field only mirrors the last read.
        comStatus = SPUtil.getString(context, "command", "command_key")
        // TextUtils.isEmpty treats null and "" alike, so an unset or blank stored value reads back
        // as "0".
        if (TextUtils.isEmpty(comStatus)) {
            comStatus = "0"

        }
        return comStatus
    }

    /**
     * 返回当前支付控制
     */
    fun getPayStatus(context: Context): String {
        payStatus = SPUtil.getString(context, "pay_status", "pay_status_key")
        // An unset or blank pay value also falls back to "0".
        if (TextUtils.isEmpty(payStatus)) {
            payStatus = "0"

        }
        return payStatus
    }


}
