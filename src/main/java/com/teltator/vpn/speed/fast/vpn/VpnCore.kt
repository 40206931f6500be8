/*
 * Keeps the app-wide VPN state as a singleton callback for one ShadowsocksConnection and builds
 * the server list. Service callbacks update currentState, and only stateChanged also forwards the
 * new state to stateAction, so UI code can read isConnected at any time or register a listener.
 * selectedServer and servers are computed afresh on each access: the first from the JSON stored in
 * Store, the second from the Base64-encoded server list held by RemoteHelper.
 */
package com.teltator.vpn.speed.fast.vpn

import android.os.RemoteException
import android.util.Base64
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.google.gson.Gson
import com.teltator.vpn.speed.fast.R
import com.teltator.vpn.speed.fast.app.PowerApp
import com.teltator.vpn.speed.fast.bean.ServerItem
import com.teltator.vpn.speed.fast.firebase.RemoteHelper
import com.teltator.vpn.speed.fast.utils.Store
import com.teltator.vpn.speed.fast.utils.iconMap
import kotlinx.coroutines.Job

object VpnCore : ShadowsocksConnection.Callback {

    val connection = ShadowsocksConnection(false)

    /**
     * Returned by selectedServer when nothing is stored, and the starting value of
     * currentConnectedServer.
     */
    val fastServer = ServerItem("** ** *** ***", "Smart Location", "fast", R.drawable.ic_smart)

    var currentConnectedServer = fastServer
    var currentState = BaseService.State.Idle
    var clickJob: Job? = null
    var connectJob: Job? = null
    var stateAction:((BaseService.State) -> Unit)? = null
    var speedAction:((Pair<String, String>,Pair<String, String>) -> Unit)? = null

    /**
     * Rebinds by disconnecting and then connecting again with this object, so later service
     * callbacks keep arriving here.
     */
    override fun onBinderDied() {
        connection.disconnect(PowerApp.instance)
        connection.connect(PowerApp.instance, this)
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        currentState = try {
            // The service reports the state as an ordinal into BaseService.State; a
            // RemoteException while reading it falls back to Idle.
            BaseService.State.values()[service.state]
        } catch (_: RemoteException) {
            BaseService.State.Idle
        }
    }

    override fun onServiceDisconnected() {
        currentState = BaseService.State.Idle
    }

    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        // currentState is set before the listener runs, so isConnected already matches the state
        // the listener receives.
        currentState = state
        stateAction?.invoke(state)
    }

    override fun trafficUpdated(profileId: Long, stats: TrafficStats) {

    }

    override fun trafficPersisted(profileId: Long) {

    }

    /**
     * A new Gson parses the stored JSON on every read; a missing or empty value yields fastServer.
     */
    val selectedServer: ServerItem get() {
        val json =
            Store.vpnStore.decodeString("selectedServer", "")
        if (json.isNullOrEmpty()) {
            return fastServer
        }
        return Gson().fromJson(json, ServerItem::class.java)
    }

    fun isConnected():Boolean{
        return currentState == BaseService.State.Connected
    }

    /**
     * The payload is decoded as a JSON array of countries, each with name, code and a servers
     * array of ip and name. Entries that are not objects are skipped. runCatching swallows any
     * parse error and returns whatever was added before it, which may be an empty list.
     */
    val servers: MutableList<ServerItem> get() {
       val list = mutableListOf<ServerItem>()
        kotlin.runCatching {
            val countries = JSON.parseArray(Base64.decode(RemoteHelper.remoteServers, Base64.DEFAULT).toString(Charsets.UTF_8))
            countries.forEach { country ->
                if(country is JSONObject){
                    val name = country.getString("name").trim()
                    val code = country.getString("code").trim()
                    val servers = country.getJSONArray("servers")
                    servers.forEachIndexed { i, server ->
                        if(server is JSONObject){
                            val ip = server.getString("ip").trim()
                            var serverName = server.getString("name").trim()
                            // Servers sharing a display name get numeric suffixes; an earlier
                            // one that already has its suffix still counts as a match.
                            val sameName = Regex(Regex.escape("$name - $serverName") + "( - \\d+)?")
                            val sameNamed = list.filter { it.name.matches(sameName) }
                            if(sameNamed.isNotEmpty()){
                                // Example: country "US" lists two servers named "A". The first is
                                // added as "US - A". The second, at index 1, matches it, so the
                                // first is renamed "US - A - 1" and the second becomes "US - A -
                                // 2". A third, at index 2, finds no exact "US - A" and is added as
                                // "US - A - 3". The suffix comes from the array index, not from a
                                // count.
                                val existing = list.find { "$name - $serverName" == it.name }
                                existing?.name = "${existing?.name} - 1"
                                serverName = "$serverName - ${i+1}"
                            }
                            // The icon is looked up by the lowercased country code, with a default
                            // drawable when the code is not in iconMap.
                            list.add(ServerItem(ip, "$name - $serverName", code, iconMap[code.lowercase().trim()] ?: R.drawable.ic_country_default))
                        }
                    }
                }
            }
        }
        return list
    }
}
