/*
 * Checks the cold start and the splash screen. Start opens the loading screen, the ad and the main
 * screen in that order, and the splash ignores back. The ad store's showTimes is kept while
 * appOpenTime is under a day old, and it is reset once appOpenTime reaches a day.
 */
package com.teltator.vpn.speed.fast

import com.google.android.gms.ads.AdActivity
import com.teltator.vpn.speed.fast.activity.loading.LoadingActivity
import com.teltator.vpn.speed.fast.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val day = 24 * 60 * 60 * 1000L

    @Test
    fun startOpensMainScreenThroughLoadingAd() {
        AppRun.config("remote_d" to AppRun.ads(5, 30))
        val app = AppRun()
        val main = app.main()
        assertEquals(listOf(LoadingActivity::class.java, AdActivity::class.java, MainActivity::class.java), app.opened)
        assertTrue("Smart Location" in AppRun.texts(main.window.decorView))
        assertTrue("smartShow1" in AppRun.events())
    }

    @Test
    fun splashClearsDayOldAdStoreLogsLaunchesAndIgnoresBack() {
        AppRun.config("remote_d" to AppRun.ads(5, 30))
        val app = AppRun()
        val adStore = app.app.getSharedPreferences("fox_ad_store", 0)
        // One minute short of a day, so opening the splash keeps showTimes at 3.
        adStore.edit().putLong("appOpenTime", System.currentTimeMillis() - day + 60_000).putInt("showTimes", 3).commit()
        val splash = app.open(LoadingActivity::class.java)!!
        assertEquals(3, adStore.getInt("showTimes", 0))
        splash.onBackPressed()
        assertFalse(splash.isFinishing)

        // A full day old by the time it is read, so the return to the front clears showTimes and
        // stamps a fresh appOpenTime.
        adStore.edit().putLong("appOpenTime", System.currentTimeMillis() - day).commit()
        app.background()
        app.front()
        assertEquals(0, adStore.getInt("showTimes", 0))
        assertTrue(adStore.getLong("appOpenTime", 0) > System.currentTimeMillis() - day)
        // Each launch event is logged exactly once, smartLauB before smartLauC.
        assertEquals(listOf("smartLauB", "smartLauC"), AppRun.events().filter { it == "smartLauB" || it == "smartLauC" })
    }
}
