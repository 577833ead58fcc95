/*
 * Requests storage read/write and camera permissions through EasyPermissions, from either a
 * fragment or an activity. Both overloads build the same request: code 1, the three permissions in
 * mPermission, and a rationale dialog with confirm and cancel buttons. The result comes back to
 * the host's permission callbacks.
 */
package com.gartadex.python.utils

import android.Manifest
import android.app.Activity

import androidx.fragment.app.Fragment

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * 存储读写和相机的相关权限
 */
object PermissionUtils {
    //需要请求的权限
    val mPermission = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * 在碎片中
     */
    fun getPermission(fragment: Fragment) {
        // The spread passes the array as the varargs list; both overloads share code 1, so hosts
        // cannot tell them apart by code.
        val request = PermissionRequest.Builder(fragment, 1, *mPermission)
            .setRationale("使用该功能需要给予必要权限")
            .setPositiveButtonText("确定")
            .setNegativeButtonText("取消")
            .build()
        EasyPermissions.requestPermissions(request)
    }

    /**
     * 在Activity中
     */
    fun getPermission(activity: Activity) {
        val request = PermissionRequest.Builder(activity, 1, *mPermission)
            .setRationale("使用该功能需要给予必要权限")
            .setPositiveButtonText("确定")
            .setNegativeButtonText("取消")
            .build()
        EasyPermissions.requestPermissions(request)
    }
}
