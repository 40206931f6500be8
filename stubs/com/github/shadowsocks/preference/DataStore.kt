// Stand-in for the Shadowsocks core's settings (not served here): the active profile's id.
package com.github.shadowsocks.preference

object DataStore {
    var profileId = 0L
}
