package com.gartadex.python.utils.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup

object PopUpDialog {

    /**
     * A dialog showing the layout, wrapped to its content and placed by gravity.
     */
    fun btmWrapLog(context: Context, layoutRes: Int, gravity: Int): Dialog {
        val dialog = Dialog(context)
        dialog.setContentView(layoutRes)
        dialog.window?.setGravity(gravity)
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }
}
