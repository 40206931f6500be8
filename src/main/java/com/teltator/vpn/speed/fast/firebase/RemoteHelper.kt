/*
 * Exposes Firebase Remote Config values as getters that are read again on each access, with a
 * built-in fallback when a key is empty.
 */
package com.teltator.vpn.speed.fast.firebase

import android.annotation.SuppressLint
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig

object RemoteHelper {
    @SuppressLint("StaticFieldLeak")
    val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    /**
     * True when install is empty or exactly "1"; any other value gives false.
     */
    val onlyInstall: Boolean
        get() = remoteConfig.getString("install").run { isEmpty() || this == "1" }
    /**
     * Fallback server list that remoteServers returns when remote_s is empty.
     */
    private const val DEFAULT_REMOTE_SERVER =
        "WwogIHsKICAgICJuYW1lIjogIlVuaXRlZCBTdGF0ZXMiLAogICAgImNvZGUiOiJ1cyIsCiAgICAic2VydmVycyI6IFsKICAgICAgewogICAgICAgICJpcCI6ICI0NS42NS45LjIwNSIsCiAgICAgICAgIm5hbWUiOiAiTG9zIEFuZ2VsZXMiCiAgICAgIH0KICAgIF0KICB9LAogIHsKICAgICJuYW1lIjogIlVuaXRlZCBTdGF0ZXMiLAogICAgImNvZGUiOiJ1cyIsCiAgICAic2VydmVycyI6IFsKICAgICAgewogICAgICAgICJpcCI6ICI4OS4yMjMuOTIuMTE3IiwKICAgICAgICAibmFtZSI6ICJBdGxhbnRhIgogICAgICB9CiAgICBdCiAgfQpd"

    val remoteServers: String
        get() = remoteConfig.getString("remote_s").ifEmpty { DEFAULT_REMOTE_SERVER }
}
