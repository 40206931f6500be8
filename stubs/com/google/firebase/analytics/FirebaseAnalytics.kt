// Stand-in for Firebase Analytics (not served here): writes each event and user property to
// Logcat under the tag "FirebaseAnalytics".
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {
    /**
     * Names go unchecked; Firebase Analytics rejects invalid or reserved ones.
     */
    fun logEvent(name: String, params: Bundle?) {
        val text = params?.keySet()?.sorted()?.joinToString(", ") { "$it=${params.get(it)}" } ?: ""
        Log.i(TAG, "event $name {$text}")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.i(TAG, "user property $name=$value")
    }

    companion object {
        const val TAG = "FirebaseAnalytics"
    }
}
