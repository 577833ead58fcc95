/*
 * Gives a RecyclerView a linear layout manager, horizontal or vertical, never reversed.
 */
package com.gartadex.python.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecyUtils {

    @JvmStatic
    fun setRyLayoutManagerHor(recyclerView: RecyclerView?, context: Context) {
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    @JvmStatic
    fun setRyLayoutManagerVer(recyclerView: RecyclerView?, context: Context) {
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }
}
