/*
 * Robolectric tests of the ad layer, driven through AppRun. They check how CfgReader reads caps
 * and slots from remote_d, and how AdManagers.send loads a slot into its cache. They also check
 * how AdPosition.cache hands out cached ads. Shows and clicks are counted in the "fox_ad_store"
 * preferences and stop loading and showing once a cap is reached. Each test sets its remote config
 * first and builds AppRun after that, with the stored counts set through the same preferences.
 */
package com.teltator.vpn.speed.fast

import android.util.Base64
import android.view.ViewGroup
import com.google.android.gms.ads.AdActivity
import com.teltator.vpn.speed.fast.activity.ResultActivity
import com.teltator.vpn.speed.fast.activity.loading.LoadingActivity
import com.teltator.vpn.speed.fast.ad.AdManagers
import com.teltator.vpn.speed.fast.ad.AdPosition
import com.teltator.vpn.speed.fast.ad.CfgReader
import com.teltator.vpn.speed.fast.ad.bean.AdItem
import com.teltator.vpn.speed.fast.ad.bean.ResultNativeAd
import com.teltator.vpn.speed.fast.ad.bean.home
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Encodes the JSON as Base64 without line breaks and sets it as the remote_d default.
     */
    private fun remoteD(json: String) = AppRun.config("remote_d" to Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP))

    /**
     * Adds a home ad that is already loaded, with createTime lying age ms in the past; type 2
     * matches the native entries in the configs.
     */
    private fun cached(id: String, priority: Int, age: Long = 0) =
        AdPosition.home.cacheList.add(ResultNativeAd(AdItem(id, priority, 2)).apply { createTime = System.currentTimeMillis() - age })

    @Test
    fun configLoadsByPriorityOnceAndHandsEachAdOutOnce() {
        AppRun.config()
        CfgReader.getAd()
        // With no remote_d given, CfgReader still ends up with a positive show cap and a filled
        // loading slot.
        assertTrue(CfgReader.showTimes > 0 && AdPosition.loading.list.isNotEmpty())
        // Given before the remote config fetch completes, remote_d is what CfgReader then holds.
        remoteD("""{"clickTimes":2,"showTimes":3,"h_n":[{"id":"b","priority":2,"type":2},"junk",{"id":"a","priority":1,"type":2},{"id":"x","priority":0,"type":9}]}""")
        val app = AppRun()
        assertEquals(2 to 3, CfgReader.clickTimes to CfgReader.showTimes)
        // Entries are ordered by priority from high to low, and the string "junk" is dropped. x is
        // kept even with type 9.
        assertEquals(listOf("b", "a", "x"), AdPosition.home.list.map { it.id })
        // The new config has no loading slot, so that slot's list is empty rather than left over
        // from before.
        assertTrue(AdPosition.loading.list.isEmpty())

        var calls = 0
        AdManagers.send(home) { calls++ }
        app.run(100)
        // After one send only a is cached, and the callback has run once.
        assertEquals(listOf("a"), AdPosition.home.cacheList.map { it.adItem.id })
        assertEquals(1, calls)
        AdManagers.send(home) { calls++ }
        app.run(100)
        assertEquals(2, calls)
        // The second send calls back again but leaves the cache at one ad.
        assertEquals(1, AdPosition.home.cacheList.size)

        // Example: 3000 * 1000 + 1 ms is one millisecond over 3000 s, and the cache never hands
        // this ad out.
        cached("stale", 0, 3000 * 1000 + 1)
        cached("d", 3)
        // Each read hands out one ad and removes it, so the third read finds nothing.
        assertEquals(listOf("a", "d", null), List(3) { AdPosition.home.cache?.adItem?.id })
    }

    @Test
    fun capsStopLoadingAndShowing() {
        remoteD("""{"clickTimes":1,"showTimes":2,"h_n":[{"id":"a","priority":1,"type":2}]}""")
        val app = AppRun()
        val adStore = app.app.getSharedPreferences("fox_ad_store", 0)
        // The stored show count 2 equals the cap of 2, so send calls back without loading
        // anything.
        adStore.edit().putInt("showTimes", 2).commit()
        var calls = 0
        AdManagers.send(home) { calls++ }
        app.run(100)
        assertEquals(1, calls)
        assertTrue(AdPosition.home.cacheList.isEmpty())
        cached("a", 1)
        // A cached ad is withheld while shows are at their cap.
        assertNull(AdPosition.home.cache)
        adStore.edit().putInt("showTimes", 1).putInt("clickTimes", 1).commit()
        // Shows are now under the cap, but clicks at 1 of 1 still withhold the ad.
        assertNull(AdPosition.home.cache)
        adStore.edit().putInt("clickTimes", 0).commit()
        // With both counts under their caps, the cached ad is handed out.
        assertNotNull(AdPosition.home.cache)
    }

    @Test
    fun shownAdsCountImpressionsAndClicks() {
        // Each slot gets one ad, with caps of 5 clicks and 30 shows.
        AppRun.config("remote_d" to AppRun.ads(5, 30))
        val app = AppRun()
        val adStore = app.app.getSharedPreferences("fox_ad_store", 0)
        fun counts() = adStore.getInt("showTimes", 0) to adStore.getInt("clickTimes", 0)
        app.open(LoadingActivity::class.java)
        // Steps until the loading ad's full-screen activity is on top.
        while (app.top !is AdActivity) app.run(100)
        app.top.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick()
        // One click on the shown ad counts one show and one click.
        assertEquals(1 to 1, counts())
        app.top.onBackPressed()
        app.run(1000)

        app.open(ResultActivity::class.java)
        app.run(1000)
        // The native ad on the result screen adds a show but no click.
        assertEquals(2 to 1, counts())
        app.top.findViewById<ViewGroup>(R.id.nativeAd)!!.performClick()
        // Clicking the native ad then adds the click.
        assertEquals(2 to 2, counts())
    }
}
