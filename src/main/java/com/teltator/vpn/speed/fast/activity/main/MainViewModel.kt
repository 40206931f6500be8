/*
 * Picks and prepares a VPN server, shows the connect-position ad, and stops the VPN. getFastServer
 * pings candidate servers in parallel through pingServer, which writes each server's delayTime. It
 * then picks a random server that answered and saves a new Profile as the active profile in
 * DataStore. showConnectAd and disConnect run on viewModelScope and act through an activity or
 * callbacks instead of returning results. A server counts as reachable only while its delayTime is
 * above zero.
 */
package com.teltator.vpn.speed.fast.activity.main

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.shadowsocks.Core
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.preference.DataStore
import com.teltator.vpn.speed.fast.activity.ResultActivity
import com.teltator.vpn.speed.fast.ad.AdManagers
import com.teltator.vpn.speed.fast.ad.AdPosition
import com.teltator.vpn.speed.fast.ad.bean.ResultInterAd
import com.teltator.vpn.speed.fast.ad.bean.connect
import com.teltator.vpn.speed.fast.bean.ServerItem
import com.teltator.vpn.speed.fast.firebase.FireBaseHelper
import com.teltator.vpn.speed.fast.utils.isInFront
import com.teltator.vpn.speed.fast.utils.log
import com.teltator.vpn.speed.fast.vpn.VpnCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.coroutines.resume
import kotlin.random.Random

class MainViewModel : ViewModel() {

    suspend fun getFastServer(): ServerItem? = suspendCancellableCoroutine { continuation ->
        val servers = ArrayList<ServerItem>()
        // When the fast entry is selected, every server is tested; otherwise only the selected
        // server is pinged, so the result is that server or null.
        if (VpnCore.selectedServer.name == VpnCore.fastServer.name) {
            servers.addAll(VpnCore.servers)
        } else {
            servers.add(VpnCore.selectedServer)
        }
        viewModelScope.launch {
            // The block ends only when all its children finish. That takes at least 2300 ms
            // because of the delay job, and it also waits for the connect ad job to join, with
            // 15000 ms as the upper bound.
            withTimeoutOrNull(15000) {
                launch(Dispatchers.IO) {
                    servers.forEach {
                        launch {
                            pingServer(it)
                        }
                    }
                }
                launch {
                    delay(2300)
                }
                launch {
                    AdManagers.send(connect, null)?.join()
                }
            }

            val item =
                servers.filter { it.delayTime > 0 }.let { if (it.isEmpty()) null else it[Random.nextInt(it.size)] }
            if (item != null) {
                FireBaseHelper.logEvent("smartStartB", null)
                VpnCore.currentConnectedServer = item
                val profile = Profile().apply {
                    name = item.name
                    host = item.ip
                    password = "YOUR_SS_PASSWORD"
                    remotePort = listOf(801, 802, 803, 804, 805)[Random.nextInt(5)]
                    method = "chacha20-ietf-poly1305"
                    id = 0L
                    userOrder = PrivateDatabase.profileDao.nextOrder() ?: 0L
                }
                // The id returned by create replaces the placeholder 0 and becomes
                // DataStore.profileId.
                profile.id = PrivateDatabase.profileDao.create(profile)
                DataStore.profileId = profile.id
                log("ping", "final choose server: name:${item.name}  ip:${item.ip} delayTime:${item.delayTime}")
            }
            continuation.resume(item)
        }
    }

    fun showConnectAd(needToResult: Boolean, activity: AppCompatActivity) {
        viewModelScope.launch {
            delay(200)
            // The 200 ms pause and the RESUMED check keep the ad and navigation from running on an
            // activity that is no longer resumed.
            if (activity.lifecycle.currentState >= Lifecycle.State.RESUMED) {
                val connect = AdPosition.connect
                connect.cache.let {
                    // With an interstitial cached, ResultActivity opens from the ad's callback;
                    // otherwise it opens at once. In both cases it opens only when the app is in
                    // front and needToResult is true.
                    if (it is ResultInterAd) {
                        it.show(activity, connect) {
                            if (isInFront() && needToResult) {
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        ResultActivity::class.java
                                    )
                                )
                            }
                        }
                    } else {
                        if (isInFront() && needToResult) {
                            activity.startActivity(Intent(activity, ResultActivity::class.java))
                        }
                    }
                }
            }
        }
    }

    private fun pingServer(serverItem: ServerItem) {
        log("ping", "start name:${serverItem.name}  ip:${serverItem.ip}")
        FireBaseHelper.logEvent(
            "smartPA", mutableMapOf(
                "tunnel" to serverItem.ip
            )
        )
        // The -w 3 deadline (ping takes whole seconds) ends ping after 3 s even though -c 4 with
        // -i 3 asks for four replies 3 s apart.
        val process = Runtime.getRuntime().exec("ping -c 4  -i 3  -s 64  -w 3 ${serverItem.ip}")
        val bufferedReader = BufferedReader(InputStreamReader(process.inputStream, Charsets.UTF_8))
        val text = bufferedReader.use { it.readText() }
        // average round-trip time from the "rtt min/avg/max/mdev = a/b/c/d ms" line
        val averageTime = kotlin.runCatching {
            if (text.contains("avg")) {
                // For "rtt min/avg/max/mdev = 10.1/20.5/30.2/4.0 ms" the text after "=" splits on
                // "/" into " 10.1", "20.5", "30.2", "4.0 ms", and index 1 gives 20.5. Output
                // without "rtt" makes indexOf return -1, substring throws, and runCatching yields
                // 0.0.
                text.substring(text.indexOf("rtt")).let { it.substring(it.indexOf("=") + 1) }.split("/")[1]
            } else "0.0"
        }.getOrElse { "0.0" }
        // 0.0 marks an unreachable server, which the filter in getFastServer drops.
        serverItem.delayTime = averageTime.toDouble()
        if (serverItem.delayTime > 0) {
            FireBaseHelper.logEvent(
                "smartPB", mutableMapOf(
                    "tunnel" to serverItem.ip
                )
            )
        }
        log("ping", "start name:${serverItem.name}  ip:${serverItem.ip} delayTime:${serverItem.delayTime}")
    }

    fun disConnect(startAction: () -> Unit, errorAction: () -> Unit) {
        viewModelScope.launch {
            try {
                startAction()
                delay(2300)
                Core.stopService()
            } catch (e: Throwable) {
                if (VpnCore.isConnected()) {
                    errorAction()
                }
            }
        }
    }

}
