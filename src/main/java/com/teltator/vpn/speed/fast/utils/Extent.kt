/*
 * Shared helpers: log throws its arguments away, isInFront reads PowerApp's flag for the loading
 * screen's checks, and iconMap maps short codes to flag drawables.
 */
package com.teltator.vpn.speed.fast.utils

import com.teltator.vpn.speed.fast.R
import com.teltator.vpn.speed.fast.app.PowerApp

// Intentionally a no-op.
inline fun log(tag: String, msg: String) {
}

/**
 * Reads PowerApp.instance on each access.
 */
fun isInFront(): Boolean = PowerApp.instance.isInFront

/**
 * A code missing from the map gives null from get; the "unknown" entry comes back only when asked
 * for by that key.
 */
val iconMap = mapOf(
    "fr" to R.drawable.france,
    "ge" to R.drawable.germany,
    "jp" to R.drawable.japan,
    "sg" to R.drawable.singapore,
    "smart" to R.drawable.ic_smart,
    "uk" to R.drawable.united_kingdom,
    "us" to R.drawable.united_states,
    "unknown" to R.drawable.ic_country_default

)
