package com.gartadex.python

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.python.managers.AppStatusManager
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Runs the app's own classes under Robolectric, with the backend stand-in on this machine. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    val app: App get() = ApplicationProvider.getApplicationContext()

    @Before
    fun joinApp() {
        backendUrl
        // AppStatusManager is a singleton of the process: bind it to this test's Application
        AppStatusManager.mAppStatusManager = null
        AppStatusManager.init(app)
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent?.setClass(app, cls)).setup().get()

    /** Starts the activity the app asked for last. */
    fun <T : Activity> follow(cls: Class<T>): T {
        val intent = nextStarted()
        if (intent?.component?.className != cls.name) fail("expected ${cls.simpleName}, got $intent")
        return start(cls, intent)
    }

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds (the app works on IO threads and OkHttp). */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun waitForToast(text: String) = waitUntil("toast $text") { ShadowToast.getTextOfLatestToast() == text }

    fun login(token: String = "token-1") = SPUtil.save(app, "apptoken", "apptoken_key", token)

    companion object {
        /** The backend stand-in, started once; Request is pointed at it by the setting. */
        val backendUrl: String by lazy {
            BackendServer.start().url().also { System.setProperty("backend.url", it) }
        }

        /** The texts a screen shows, in layout order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun texts(activity: Activity) = texts(activity.window.decorView)

        /** Row [position] of a list, laid out large enough for every row to exist. */
        fun row(list: RecyclerView, position: Int): View {
            val size = View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY)
            list.measure(size, size)
            list.layout(0, 0, 10_000, 10_000)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
    }
}
