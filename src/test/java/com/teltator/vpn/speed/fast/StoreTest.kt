/*
 * Checks that starting under a new version clears the vpn store: a server saved under versionCode
 * 10000 is dropped, the main screen falls back to Smart Location, and versionCode becomes 20000.
 */
package com.teltator.vpn.speed.fast

import com.google.gson.Gson
import com.teltator.vpn.speed.fast.bean.ServerItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    @Test
    fun otherVersionCodeClearsVpnStore() {
        AppRun.config("remote_d" to AppRun.ads(5, 30))
        val app = AppRun()
        val vpnStore = app.app.getSharedPreferences("fox_vpn_store", 0)
        val server = ServerItem("127.0.0.9", "Far - Away", "fr", R.drawable.france)
        vpnStore.edit().putInt("versionCode", 10000).putString("selectedServer", Gson().toJson(server)).commit()
        val main = app.main()
        // The saved Far - Away server is not shown, so it was not restored.
        assertEquals("Smart Location", main.binding.connectView.binding.tvCountry.text)
        assertEquals(20000, vpnStore.getInt("versionCode", 0))
    }
}
