/*
 * Sends analytics events through Firebase and writes each one to the local log. The object's init
 * runs on first access: it sets the tunnelPlace user property, fires smartLauA once and sets
 * isColdLaunch.
 */
package com.teltator.vpn.speed.fast.firebase

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.teltator.vpn.speed.fast.utils.Store
import com.teltator.vpn.speed.fast.utils.log
import java.util.Locale

object FireBaseHelper {
    val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    var isColdLaunch = false

    init {
        // A stored value is used first; otherwise the locale's country is saved, so later launches
        // report the same value.
        var tunnelPlace = Store.userStore.decodeString("tunnelPlace", "")
        if (tunnelPlace.isNullOrEmpty()) {
            tunnelPlace = Locale.getDefault().country
            Store.userStore.encode("tunnelPlace", tunnelPlace)

        }
        firebaseAnalytics.setUserProperty("tunnelPlace", tunnelPlace)
        if (tunnelPlace != null) log("FireBase", "key:=tunnelPlace,value:=${tunnelPlace}")
        else log("FireBase", "key:=tunnelPlace")

        // The flag defaults to true, so only the first init logs this event.
        if (Store.userStore.decodeBool("smartLauA", true)) {
            logEvent("smartLauA")
            Store.userStore.encode("smartLauA", false)
        }
        isColdLaunch = true
    }

    fun logEvent(key: String, map: Map<String, String>? = null) {
        val sb = StringBuilder()
        // A null map sends the event with no parameters and leaves the log line's values part
        // empty.
        firebaseAnalytics.logEvent(key) {
            map?.forEach {
                param(it.key, it.value)
                sb.append("key=${it.key},value=${it.value} \t")
            }
        }
        log("FireBase", "key-->$key  values--->$sb")
    }
}
