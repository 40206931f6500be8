// Stand-in for MMKV (served, but its native library is built for Android's ABIs and can't load in
// the JVM): a key-value store backed by the SharedPreferences named by its id.
package com.tencent.mmkv

import android.annotation.SuppressLint
import android.content.Context

/**
 * Here mode goes to getSharedPreferences, not MMKV's process-mode flag.
 */
class MMKV private constructor(private val id: String, private val mode: Int) {
    /**
     * Context is read per call: without initialize, encode or decode fails, not mmkvWithID.
     */
    private val prefs get() = context.getSharedPreferences(id, mode)

    fun encode(key: String, value: Int) = prefs.edit().putInt(key, value).commit()
    fun encode(key: String, value: Long) = prefs.edit().putLong(key, value).commit()
    fun encode(key: String, value: String?) = prefs.edit().putString(key, value).commit()
    fun encode(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).commit()
    fun decodeInt(key: String, defaultValue: Int) = prefs.getInt(key, defaultValue)
    fun decodeLong(key: String, defaultValue: Long) = prefs.getLong(key, defaultValue)
    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)
    fun decodeBool(key: String, defaultValue: Boolean) = prefs.getBoolean(key, defaultValue)
    fun clearAll() {
        prefs.edit().clear().commit()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var context: Context

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            return context.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun mmkvWithID(id: String, mode: Int) = MMKV(id, mode)
    }
}
