/*
 * Checks the profile editor against the backend. A registered, logged-in user's name and signature
 * load into the form, and edits plus a picked image are saved to the account. The head view asks
 * for permissions before opening the gallery, exit clears the stored token and restarts the main
 * screen, and logout deletes the account. Every test starts with editor(), which also sets the
 * token field that later backend reads use.
 */
package com.gartadex.python

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import com.contrast.backend.ContrastBackend
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.python.activitys.EditMineDataActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class EditMineDataActivityTest : AppTestBase() {
    /**
     * A getter, so each use asks ContrastBackend.getInstance for the app anew.
     */
    private val backend get() = ContrastBackend.getInstance(app)
    private var token = ""

    private fun editor(): EditMineDataActivity {
        // The profile is set before the screen starts. The wait is needed because the name reaches
        // the field only after the screen has loaded the user.
        token = backend.register("13600000001", "pw").data!!.token
        backend.editUserInfo(token, "小蟒", null, "学习中")
        login(token)
        val editor = start(EditMineDataActivity::class.java)
        waitUntil("user data") { editor.text(R.id.usernameEdit) == "小蟒" }
        return editor
    }

    private fun EditMineDataActivity.text(id: Int) = findViewById<EditText>(id).text.toString()

    @Test
    fun showsAndSavesNameSignatureAndAvatar() {
        val editor = editor()
        assertEquals("学习中", editor.text(R.id.signatureEdit))
        val png = File(app.cacheDir, "picked.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Setting imgUrl directly skips the picker, so the save sends this 8 by 8 PNG file.
        editor.imgUrl = png.path
        editor.findViewById<EditText>(R.id.usernameEdit).setText("大蟒")
        editor.findViewById<EditText>(R.id.signatureEdit).setText("已入门")
        editor.findViewById<View>(R.id.saveClick).performClick()
        waitUntil("saved") { editor.isFinishing }
        val user = backend.obtainUserInfo(token).data!!
        assertEquals("大蟒" to "已入门", user.name to user.introduction)
        // The stored avatar must be a readable file whose first four bytes are the PNG signature,
        // showing that the picked image's content reached the account.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()),
            File(user.avatar).readBytes().copyOf(4))
    }

    @Test
    fun headAsksForPermissionsThenOpensTheGallery() {
        val editor = editor()
        editor.findViewById<View>(R.id.headClick).performClick()
        // The first click, before any grant, must request permissions that include CAMERA and
        // start the system permission request rather than the gallery.
        assertTrue(shadowOf(editor).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CAMERA))
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted()!!.action)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        editor.findViewById<View>(R.id.headClick).performClick()
        // After all three permissions are granted, a second click starts an activity from the
        // com.luck.picture.lib picker package.
        assertTrue(nextStarted()!!.component!!.className.startsWith("com.luck.picture.lib."))
    }

    @Test
    fun exitEmptiesTheToken() {
        val editor = editor()
        editor.findViewById<View>(R.id.exitClick).performClick()
        assertEquals("", SPUtil.getString(app, "apptoken", "apptoken_key"))
        assertTrue(editor.isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun logoutDeletesTheAccount() {
        val editor = editor()
        editor.findViewById<View>(R.id.logoutClick).performClick()
        waitUntil("logged out") { editor.isFinishing }
        // Logout must remove the account itself, so signing in with the same phone and password
        // then fails, and the local token is emptied as well.
        assertFalse(backend.login("13600000001", "pw").success)
        assertEquals("", SPUtil.getString(app, "apptoken", "apptoken_key"))
    }
}
