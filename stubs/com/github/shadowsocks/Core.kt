// Stand-in for the Shadowsocks core (not served here; a device-level tunnel service): a plain
// state machine of the tunnel service, with no tunnel, that tells each connected callback.
package com.github.shadowsocks

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.preference.DataStore
import kotlin.reflect.KClass

object Core {
    lateinit var app: Application
    lateinit var configureClass: KClass<out Any>
    var state = BaseService.State.Idle
    internal val callbacks = LinkedHashSet<ShadowsocksConnection.Callback>()
    private val handler = Handler(Looper.getMainLooper())

    fun init(app: Application, configureClass: KClass<out Any>) {
        this.app = app
        this.configureClass = configureClass
    }

    /**
     * Unlike the Shadowsocks core, which starts its tunnel service, this only posts Connecting
     * then Connected, or Stopped when there is no profile.
     */
    fun startService() {
        val profile = PrivateDatabase.profileDao.get(DataStore.profileId)
        if (profile == null) {
            moveTo(BaseService.State.Stopped, null, "No profile ${DataStore.profileId}")
        } else {
            moveTo(BaseService.State.Connecting, profile.name)
            moveTo(BaseService.State.Connected, profile.name)
        }
    }

    fun stopService() {
        moveTo(BaseService.State.Stopping)
        moveTo(BaseService.State.Stopped)
    }

    private fun moveTo(next: BaseService.State, profileName: String? = null, message: String? = null) {
        handler.post {
            state = next
            callbacks.toList().forEach { it.stateChanged(next, profileName, message) }
        }
    }
}
