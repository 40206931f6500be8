/*
 * Checks what going to the background does: a full-screen ad that is showing is finished, a
 * connect still in progress is cancelled, and coming back to the front afterwards opens the
 * loading screen again.
 */
package com.teltator.vpn.speed.fast

import com.google.android.gms.ads.AdActivity
import com.teltator.vpn.speed.fast.activity.loading.LoadingActivity
import com.teltator.vpn.speed.fast.vpn.VpnCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifeTest {
    @Test
    fun backgroundClosesAdScreen() {
        AppRun.config("remote_d" to AppRun.ads(5, 30))
        val app = AppRun()
        app.open(LoadingActivity::class.java)
        // Polls, with no limit, until the loading screen has brought up the full-screen activity
        // of the Ads stub.
        while (app.top !is AdActivity) app.run(100)
        app.background()
        assertTrue(app.top.isFinishing)
    }

    @Test
    fun backgroundCancelsConnectAndFrontOpensSplash() {
        AppRun.config("remote_s" to AppRun.servers(Triple("Local", "us", listOf("127.0.0.1"))), "remote_d" to AppRun.ads(5, 30))
        val app = AppRun()
        val main = app.main()
        main.binding.connectView.binding.ivState.performClick()
        val connecting = VpnCore.connectJob!!
        app.background()
        assertTrue(connecting.isCancelled)
        // Counted before front(), so the check below reads the first activity opened after the
        // return.
        val opened = app.opened.size
        app.front()
        app.follow()
        assertEquals(LoadingActivity::class.java, app.opened[opened])
    }
}
