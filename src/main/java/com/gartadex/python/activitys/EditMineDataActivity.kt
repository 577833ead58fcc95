/*
 * Lets the signed-in user edit their profile: it loads the stored user info, lets them pick a new
 * avatar, and sends the edited name, signature and avatar bytes back through ContrastBackend.
 * Every backend call runs in lifecycleScope on Dispatchers.IO, and a nested launch on
 * Dispatchers.Main then updates views or shows a toast. The avatar path picked in selectImg is
 * kept in imgUrl and read later by saveData, so choosing an image has no effect until save is
 * tapped. Logout and exit both clear the stored token and pay status, close tracked activities and
 * restart MainActivity.
 */
package com.gartadex.python.activitys

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.contrast.backend.ContrastBackend
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.gartadex.lib_base.utils.GlideEngine
import com.gartadex.lib_base.utils.RecorderUtil
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.lib_base.utils.ToastUtil
import com.gartadex.python.App
import com.gartadex.python.MainActivity
import com.gartadex.python.R
import com.gartadex.python.net.Api
import com.gartadex.python.utils.ActivityManager
import com.gartadex.python.utils.PermissionUtils
import com.gartadex.python.utils.SaveUtils
import com.gartadex.python.utils.baserecycler.GlideUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import pub.devrel.easypermissions.EasyPermissions

class EditMineDataActivity : BaseActivity() {

    /**
     * path of the cropped avatar from the picker; stays null until an image is chosen, and
     * saveData then sends an empty byte array instead of an image
     */
    var imgUrl: String? = null

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, EditMineDataActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onApiCreate(): Api {
        return Api(mContext)
    }

    override fun getTitleView(): View? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.act_edit_mine_layout
    }

    /**
     * views get their listeners before initData starts loading, so the fetched user info fills
     * already-wired fields
     */
    override fun onBaseCreate(savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    private fun initView() {
        ImmersionBar.with(this).init()
        setStatusBar()

        findViewById<RelativeLayout>(R.id.headClick).setOnClickListener {
            // the picker opens only when every permission in PermissionUtils.mPermission is
            // granted; otherwise the request is made and the user must tap again
            if (EasyPermissions.hasPermissions(mContext, *PermissionUtils.mPermission)) {
                selectImg()
            } else {
                PermissionUtils.getPermission(this)
            }
        }
        findViewById<TextView>(R.id.saveClick).setOnClickListener {
            saveData()
        }
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.logoutClick).setOnClickListener {
            logOut()
        }
        // stores an empty token here, while logOut stores null, before closing every activity and
        // reopening MainActivity
        findViewById<Button>(R.id.exitClick).setOnClickListener {
            SPUtil.save(mContext, "apptoken", "apptoken_key", "")
            SPUtil.save(mContext, "pay_status", "pay_status_key", "0")
            finish()
            ActivityManager.exit()
            MainActivity.startActivity(mContext)
        }
    }

    private fun initData() {
        // the token is read on the main thread before the coroutine starts and is sent as-is, even
        // if empty
        val token = SPUtil.getString(mContext, "apptoken", "apptoken_key")
        lifecycleScope.launch(Dispatchers.IO) {
            val userInfo = ContrastBackend.getInstance(mContext).obtainUserInfo(token).data
            lifecycleScope.launch(Dispatchers.Main) {
                // with no avatar URL the default head image is shown; empty name or introduction
                // leaves the edit fields as they are
                if (!TextUtils.isEmpty(userInfo?.avatar)) {
                    GlideUtils.loadCircleImage(findViewById(R.id.headImg), userInfo?.avatar)
                } else {
                    findViewById<ImageView>(R.id.headImg).setImageResource(R.drawable.head_def_img)
                }
                if (!TextUtils.isEmpty(userInfo?.name)) {
                    findViewById<EditText>(R.id.usernameEdit).setText(userInfo?.name)
                }
                if (!TextUtils.isEmpty(userInfo?.introduction)) {
                    findViewById<EditText>(R.id.signatureEdit).setText(userInfo?.introduction)
                }
            }
        }
    }

    /**
     * single-selection gallery with camera, crop and compression; the result callback only
     * previews the image and records its cropped path
     */
    private fun selectImg() {
        PictureSelector.create(this@EditMineDataActivity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_default_style)
            .isWeChatStyle(true)
            .maxSelectNum(1)
            .minSelectNum(1)
            .imageSpanCount(4)
            .isReturnEmpty(false)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .isCamera(true)
            .isZoomAnim(true)
            .isEnableCrop(true)
            .isCompress(true)
            .synOrAsy(true)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(true)
            .cutOutQuality(90)
            .minimumCompressSize(100)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>) {
                    // selection is limited to one item, so this loop normally runs once; if
                    // several came back, the last cutPath would win
                    for (media in result) {
                        imgUrl = media.cutPath
                        Glide.with(mContext)
                            .load(imgUrl)
                            .apply(RequestOptions.bitmapTransform(CircleCrop()))
                            .into(findViewById<ImageView>(R.id.headImg))

                    }
                }

                // cancelling keeps any earlier imgUrl, so a previously picked avatar is still
                // saved
                override fun onCancel() {
                }
            })
    }

    /**
     * sends the delete request first and only then shows the notice, clears the token and pay
     * status and restarts at MainActivity
     */
    private fun logOut() {
        lifecycleScope.launch(Dispatchers.IO) {
            ContrastBackend.getInstance(mContext).deleteAccount()
            lifecycleScope.launch(Dispatchers.Main) {
                ToastUtil.showShort(mContext, "账号注销申请已提交，24小时内注销完毕，重新登录将会取消注销操作")
                SPUtil.save(mContext, "apptoken", "apptoken_key", null)
                SPUtil.save(mContext, "pay_status", "pay_status_key", "0")
                finish()
                ActivityManager.exit()
                MainActivity.startActivity(mContext)
            }
        }
    }

    /**
     * work alternates IO and Main: decode and write the image, read its bytes back, upload, then
     * toast and close
     */
    private fun saveData() {
        val token = SPUtil.getString(mContext, "apptoken", "apptoken_key")
        val username = findViewById<EditText>(R.id.usernameEdit).text.toString()
        val signature = findViewById<EditText>(R.id.signatureEdit).text.toString()
        lifecycleScope.launch(Dispatchers.IO) {
            // decoding and scaling happen on IO; a 1024x768 crop becomes a 256x256 bitmap, so the
            // aspect ratio is not kept
            val drawImag = BitmapFactory.decodeFile(imgUrl)
            // no avatar chosen: nothing to scale or save
            val newBitmap = drawImag?.let { Bitmap.createScaledBitmap(it, 256, 256, true) }
            // millisecond timestamp names the saved file so a later save does not reuse the same
            // name
            val fileName = System.currentTimeMillis().toString()
            if (newBitmap != null) {
                SaveUtils.savePhotoToSDCard(mContext, newBitmap, App.outPutPath, fileName)
            }
            lifecycleScope.launch(Dispatchers.Main) {
                if (!File(App.outPutPath).exists()) {
                    File(App.outPutPath).mkdirs()
                }
                // reads back the file written under App.outPutPath with the same timestamp name
                // plus .png; this depends on savePhotoToSDCard having used that path
                val fileByteArr = if (imgUrl != null) {
                    RecorderUtil.readFile(File(App.outPutPath + "/" + fileName + ".png"))
                } else {
                    ByteArray(0)
                }
                // the upload goes back to IO because it is a backend call and must not block the
                // main thread
                lifecycleScope.launch(Dispatchers.IO) {
                    val data =
                        ContrastBackend.getInstance(mContext)
                            .editUserInfo(token, username, fileByteArr, signature)
                    // whatever message the backend returns is shown and the screen closes, without
                    // checking whether the edit succeeded
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.showShort(mContext, data.message)
                        finish()
                    }
                }
            }
        }
    }
}
