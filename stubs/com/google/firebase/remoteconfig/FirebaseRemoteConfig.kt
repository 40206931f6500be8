// Stand-in for Firebase Remote Config (a server, not served here): it serves the values given
// through setDefaultsAsync, and "" for any other key.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig internal constructor() {
    private val values = HashMap<String, String>()

    /**
     * A ByteArray default becomes its toString here; Firebase decodes its bytes.
     */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        values.clear()
        defaults.forEach { (key, value) -> values[key] = value.toString() }
        return Tasks.forResult(null)
    }

    fun getString(key: String): String = values[key] ?: ""

    /** Nothing to fetch: the task completes at once, and its listeners run on the main looper. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)
}
