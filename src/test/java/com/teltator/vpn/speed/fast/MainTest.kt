/*
 * Drives the connect button on the main screen through the Shadowsocks and Ads stubs. A connect or
 * a disconnect ends on an interstitial and then a result screen. A blank address or a missing
 * network ends in a toast, with the state left at Disconnect. A VPN consent dialog holds the
 * connect until its result is handed back. start() configures one Local group with the given
 * addresses and reaches the main screen, and checkResult() takes the app from the interstitial
 * through the result screen back to main.
 */
package com.teltator.vpn.speed.fast

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.view.View
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.preference.DataStore
import com.google.android.gms.ads.AdActivity
import com.teltator.vpn.speed.fast.activity.ResultActivity
import com.teltator.vpn.speed.fast.activity.main.MainActivity
import com.teltator.vpn.speed.fast.app.PowerApp
import com.teltator.vpn.speed.fast.databinding.ActivityResultBinding
import com.teltator.vpn.speed.fast.vpn.VpnCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class MainTest {
    private fun start(vararg ips: String): Pair<AppRun, MainActivity> {
        AppRun.config("remote_s" to AppRun.servers(Triple("Local", "us", ips.toList())), "remote_d" to AppRun.ads(5, 30))
        val app = AppRun()
        return app to app.main()
    }

    private fun MainActivity.state() = binding.connectView.binding.tvState

    /** Closes the connect ad and checks the result screen, then closes it too. */
    private fun AppRun.checkResult(icon: Int, text: String) {
        // Back finishes the stub's ad activity, whose onDestroy then reports the dismissal; the
        // cast below expects the result screen to be on top after that.
        assertTrue(runUntil { top is AdActivity })
        top.onBackPressed()
        run(600)
        val result = (top as ResultActivity).binding
        assertEquals(icon, shadowOf(result.ivResultStatus.drawable).createdFromResId)
        assertEquals(text, result.tvResultStatus.text)
        // The stub heads every native ad with its unit id, so this text in the container shows
        // that a native ad was shown there.
        assertTrue("r_n-1" in AppRun.texts(result.adContainer))
        result.ivResultClose.performClick()
        run(100)
        assertTrue(top is MainActivity)
    }

    @Test
    fun connectThenDisconnect() {
        val (app, main) = start("127.0.0.1", "127.0.0.2")
        main.binding.connectView.binding.ivState.performClick()
        assertEquals("Connecting", main.state().text)
        app.checkResult(R.drawable.ic_result_successful, "Connected")
        assertTrue(VpnCore.isConnected())
        assertEquals("Connected", main.state().text)
        assertEquals(Color.parseColor("#06AA43"), main.state().currentTextColor)
        // Which of the two addresses is picked is not fixed, so either one passes.
        assertTrue(PrivateDatabase.profileDao.get(DataStore.profileId)!!.host in listOf("127.0.0.1", "127.0.0.2"))

        main.binding.connectView.binding.ivState.performClick()
        val progress = main.binding.connectView.binding.progress
        assertEquals(View.VISIBLE, progress.visibility)
        assertFalse(main.binding.connectView.isEnabled)
        app.run(1000)
        // The bar, shown while disconnecting, is back at zero once the disconnect settles.
        assertEquals(0, progress.progress)
        app.checkResult(R.drawable.ic_result_disconnected, "Disconnected")
        assertFalse(VpnCore.isConnected())
        assertEquals("Disconnect", main.state().text)
    }

    @Test
    fun noAnsweringServerOrNoNetworkKeepsNormalView() {
        // With only a blank address the connect ends in the failure toast, and the state falls
        // back to Disconnect.
        val (app, main) = start("")
        main.binding.connectView.binding.ivState.performClick()
        assertTrue(app.runUntil { ShadowToast.getTextOfLatestToast() == "Connection failed,Try again." })
        app.run(1000)
        assertEquals("Disconnect", main.state().text)
        assertFalse(VpnCore.isConnected())

        val manager = app.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).setActiveNetworkInfo(null)
        main.binding.connectView.binding.ivState.performClick()
        app.run(100)
        assertEquals("No network connection.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun consentDialogThenConnect() {
        val (app, main) = start("127.0.0.1")
        // A non-null prepare result makes VpnService.prepare ask for consent, so the click starts
        // that intent outside the app instead of connecting.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        main.binding.connectView.binding.ivState.performClick()
        app.run(100)
        assertEquals(1, app.outside.size)
        // The dialog covers the app; coming back from it opens no splash.
        app.background()
        app.front()
        app.follow()
        assertEquals(1, app.stack.size)

        ShadowVpnService.setPrepareResult(null)
        // Handing RESULT_OK for that intent back to the main screen, with consent no longer
        // pending, resumes the connect.
        shadowOf(main).receiveResult(app.outside[0], Activity.RESULT_OK, null)
        assertFalse(PowerApp.instance.isSkipSplashActivity)
        app.checkResult(R.drawable.ic_result_successful, "Connected")
        // Only events after smartAthA are searched. If smartAthA was never logged, indexOf gives
        // -1 and drop throws, which fails the test.
        assertFalse("smartShow1" in AppRun.events().drop(AppRun.events().indexOf("smartAthA")))
    }
}
