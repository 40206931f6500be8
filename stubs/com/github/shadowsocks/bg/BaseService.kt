// Stand-in for the Shadowsocks core's service states (not served here).
package com.github.shadowsocks.bg

object BaseService {
    enum class State { Idle, Connecting, Connected, Stopping, Stopped }
}
