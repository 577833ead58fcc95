/*
 * Decides from three SPUtil values (pay status, command flag and tryout marker) whether the caller
 * may go on. It opens PayActivity and returns false only when tryout reads "1", the command flag
 * is true and the pay status reads "0"; otherwise it returns true.
 */
package com.gartadex.python.utils

import android.content.Context

import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.python.activitys.PayActivity

object JudgeUtils {

    /**
     * @param context
     * @return返回true时，直接放行
     */
    fun BackgroundUtils(context: Context): Boolean {
        val ss = SPUtil.getString(context, "pay_status", "pay_status_key")//支付状态0-1
        val ss2 = SPUtil.getBoolean(context, "command", "command_key", false)
        val temp = SPUtil.getString(context, "tryout", "")//试用计数
        if ("1" == temp) {
            if (ss2) {
                if ("1" == temp) {
                    if ("0" == ss) {
                        PayActivity.startActivity(context)
                        return false
                    }
                } else
                    SPUtil.save(context, "tryout", "", "1")
            }
        } else {
            // A tryout value other than "1" is overwritten with "1" before the caller is let
            // through.
            SPUtil.save(context, "tryout", "", "1")
        }
        return true
    }
}
