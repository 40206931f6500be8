// Stand-in for the Shadowsocks core's profile store (not served here), kept in memory.
package com.github.shadowsocks.database

class Profile {
    var id = 0L
    var name: String? = null
    var host = ""
    var remotePort = 8388
    var password = ""
    var method = ""
    var userOrder = 0L
}

object PrivateDatabase {
    val profileDao = ProfileDao()

    /**
     * Unlike the real Room DAO, nothing here updates, deletes or lists profiles.
     */
    class ProfileDao {
        private val profiles = LinkedHashMap<Long, Profile>()

        fun create(profile: Profile): Long {
            profile.id = (profiles.keys.maxOrNull() ?: 0L) + 1
            profiles[profile.id] = profile
            return profile.id
        }

        fun get(id: Long): Profile? = profiles[id]

        fun nextOrder(): Long? = profiles.values.maxOfOrNull { it.userOrder }?.plus(1)
    }
}
