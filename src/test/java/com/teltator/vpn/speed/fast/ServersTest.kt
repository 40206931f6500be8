/*
 * Walks the server list: it checks row labels and icons for two groups, connects through a row and
 * sees its tick, finds that picking the same row again does nothing, reconnects through another
 * row, and leaves the list through an interstitial.
 */
package com.teltator.vpn.speed.fast

import android.view.View
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.preference.DataStore
import com.google.android.gms.ads.AdActivity
import com.teltator.vpn.speed.fast.activity.ResultActivity
import com.teltator.vpn.speed.fast.activity.main.MainActivity
import com.teltator.vpn.speed.fast.activity.server.ServersActivity
import com.teltator.vpn.speed.fast.databinding.ItemServerBinding
import com.teltator.vpn.speed.fast.vpn.VpnCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServersTest {
    @Test
    fun listPickReconnectTickAndBack() {
        AppRun.config(
            "remote_s" to AppRun.servers(Triple("United States", "US", listOf("127.0.0.1", "127.0.0.1")), Triple("Nowhere", "zz", listOf("127.0.0.2"))),
            "remote_d" to AppRun.ads(5, 30)
        )
        val app = AppRun()
        val main = app.main()
        // Opens the list from the location button each time and binds the RecyclerView's laid-out
        // children, so only rows on screen are returned.
        fun rows(): List<ItemServerBinding> {
            main.binding.connectView.binding.llLocation.performClick()
            app.run(100)
            val list = (app.top as ServersActivity).binding.recyclerView
            return (0 until list.childCount).map { ItemServerBinding.bind(list.getChildAt(it)) }
        }
        // Closes the interstitial, finishes the result screen, and checks that the stub's active
        // profile points at the expected address.
        fun connectedTo(ip: String) {
            assertTrue(app.runUntil { app.top is AdActivity })
            app.top.onBackPressed()
            app.run(600)
            app.top.finish()
            app.run(100)
            assertTrue(VpnCore.isConnected())
            assertEquals(ip, PrivateDatabase.profileDao.get(DataStore.profileId)!!.host)
        }

        var rows = rows()
        assertEquals(
            listOf("Smart Location", "United States - Local - 1", "United States - Local - 2", "Nowhere - Local"),
            rows.map { it.tvCountry.text.toString() }
        )
        assertEquals(
            listOf(R.drawable.ic_smart, R.drawable.united_states, R.drawable.united_states, R.drawable.ic_country_default),
            rows.map { shadowOf(it.ivCountry.drawable).createdFromResId }
        )
        assertTrue(rows.all { it.ivSelected.visibility == View.GONE })
        rows[3].root.performClick()
        connectedTo("127.0.0.2")
        assertEquals("Nowhere - Local", main.binding.connectView.binding.tvCountry.text)

        rows = rows()
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE), rows.map { it.ivSelected.visibility })
        // Picking the row that is already selected starts no connect, so the list stays on top.
        rows[3].root.performClick()
        app.run(100)
        assertTrue(app.top is ServersActivity)
        rows[1].root.performClick()
        connectedTo("127.0.0.1")
        // Each of the two connects went through one result screen.
        assertEquals(2, app.opened.count { it == ResultActivity::class.java })

        rows()
        // Leaving the list shows an interstitial before the main screen returns.
        app.top.onBackPressed()
        app.run(100)
        assertTrue(app.top is AdActivity)
        app.top.onBackPressed()
        app.run(100)
        assertTrue(app.top is MainActivity)
        assertTrue("smartShow2" in AppRun.events())
    }
}
