// Stand-in for the Shadowsocks core's service connection (not served here): binds a callback to
// the stand-in service of Core.
package com.github.shadowsocks.aidl

import android.content.Context
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService

class ShadowsocksConnection(private val listenForDeath: Boolean) {
    var bandwidthTimeout = 0L
    private var callback: Callback? = null

    fun connect(context: Context, callback: Callback) {
        this.callback = callback
        Core.callbacks.add(callback)
        // Reports the service at once, inside connect; the Shadowsocks connection binds its
        // service and reports it later.
        callback.onServiceConnected(object : IShadowsocksService {
            override val state get() = Core.state.ordinal
        })
    }

    fun disconnect(context: Context) {
        callback?.let { Core.callbacks.remove(it) }
        callback = null
    }

    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun trafficUpdated(profileId: Long, stats: TrafficStats)
        fun trafficPersisted(profileId: Long)
        fun onServiceConnected(service: IShadowsocksService)
        fun onServiceDisconnected() {}
        fun onBinderDied() {}
    }
}

interface IShadowsocksService {
    val state: Int
}

class TrafficStats
