package com.gartadex.python.utils

import android.content.Context
import com.gartadex.lib_base.utils.SPUtil
import java.util.UUID

object MathUtils {

    /**
     * An id of this device, made once and kept, so every order names the same device.
     */
    fun getBlueId(context: Context): String {
        var id = SPUtil.getString(context, "device", "blue_id")
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString()
            SPUtil.save(context, "device", "blue_id", id)
        }
        return id
    }
}
