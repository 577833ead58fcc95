/*
 * Calls the app's Api against the backend and records what reaches the error callback. A missing
 * course gives code 0 with the backend's message and a toast, and an unreachable server gives code
 * -1. A request without a token gives 401, which by default starts the login screen instead of
 * reaching the callback.
 */
package com.gartadex.python

import com.gartadex.lib_base.funinterfaces.IBaseRequestImp
import com.gartadex.python.activitys.login.LoginActivity
import com.gartadex.python.beans.CollectBean
import com.gartadex.python.beans.PlayDetailBean
import com.gartadex.python.net.Api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.net.ServerSocket

/** Session expiry and Request's branches, through the app's Api and the backend stand-in. */
class RequestTest : AppTestBase() {

    /**
     * Keeps the last error as code and message. Success is ignored, so a null error means the
     * error callback was not reached.
     */
    private class Answer<T> : IBaseRequestImp<T> {
        var error: Pair<Int, String>? = null
        override fun onRequestSuccess(t: T) {}
        override fun onRequestError(code: Int, msg: String) { error = code to msg }
    }

    @Test
    fun backendAndNetworkFailuresReachTheErrorCallback() {
        val missing = Answer<PlayDetailBean>()
        Api(app).playDetail("999", missing)
        waitUntil("the error") { missing.error != null }
        assertEquals(0 to "课程不存在", missing.error)
        waitForToast("课程不存在")

        // Binding port 0 picks a free port and use closes it at once, so a connection there is
        // refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("backend.url", "http://127.0.0.1:$closedPort")
        try {
            val unreachable = Answer<PlayDetailBean>()
            Api(app).playDetail("304", unreachable)
            waitUntil("the network error") { unreachable.error != null }
            assertEquals(-1, unreachable.error!!.first)
        } finally {
            // The base URL is restored even if the assertions fail, so later requests reach the
            // backend again.
            System.setProperty("backend.url", backendUrl)
        }
    }

    @Test
    fun aRefusedTokenSendsTheUserToLoginUnlessRedirectIsOff() {
        val redirected = Answer<CollectBean>()
        Api(app).collectData(1, redirected)
        var login: String? = null
        // The lambda saves the started class name so it can be compared after the wait.
        waitUntil("the login screen") { login = nextStarted()?.component?.className; login != null }
        assertEquals(LoginActivity::class.java.name, login)
        assertNull(redirected.error)

        val quiet = Answer<CollectBean>()
        // With redirect off, the refusal comes back as 401 and no screen is started.
        Api(app).apply { setRedirect(false) }.collectData(1, quiet)
        waitUntil("the refusal") { quiet.error != null }
        assertEquals(401, quiet.error!!.first)
        assertNull(nextStarted())
    }
}
